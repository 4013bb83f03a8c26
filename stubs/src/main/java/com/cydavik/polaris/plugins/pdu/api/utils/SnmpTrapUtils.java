/*
 * Stand-in for the Polaris host's plug-in API: the host's trap helpers; plug-ins name it only as a
 * logger's class.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

public class SnmpTrapUtils
{
}
