/*
 * Stand-in for the Polaris host's plug-in API: hands out the SNMP session that the plug-in's
 * activator opened.
 */
package com.cydavik.polaris.plugins.pdu.core;

import org.snmp4j.Snmp;

public class SnmpSessionManager
{
	private final Snmp m_snmpSession;

	SnmpSessionManager(Snmp snmpSession)
	{
		m_snmpSession = snmpSession;
	}

	public Snmp getSnmpSession()
	{
		return m_snmpSession;
	}
}
