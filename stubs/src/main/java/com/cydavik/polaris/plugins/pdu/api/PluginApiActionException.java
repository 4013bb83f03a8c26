/*
 * Stand-in for the Polaris host's plug-in API: a plug-in action could not be carried out.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class PluginApiActionException extends Exception
{
}
