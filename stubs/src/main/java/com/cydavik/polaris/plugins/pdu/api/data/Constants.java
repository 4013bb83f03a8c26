/*
 * Stand-in for the Polaris host's plug-in API: the status values of discovery and polling.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

public class Constants
{
	public enum DiscoverStatusEnum
	{
		Success, Failed, Failed_NoCredentials
	}

	public enum PollStatusEnum
	{
		Unknown, Success, Failed, Failed_NoCredentials
	}
}
