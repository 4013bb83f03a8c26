/*
 * Stand-in for the Polaris host's plug-in API: the host could not read or write its stored data.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class PluginApiPersistenceException extends Exception
{
}
