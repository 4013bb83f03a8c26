/*
 * Stand-in for the Polaris host's plug-in API: an SNMP request got no usable answer.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

public class SnmpProtocolException extends Exception
{
	public SnmpProtocolException(String message)
	{
		super(message);
	}
}
