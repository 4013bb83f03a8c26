/*
 * Stand-in for the Polaris host's plug-in API: the base of an SNMP plug-in's bundle activator,
 * which owns the plug-in's SNMP session.
 */
package com.cydavik.polaris.plugins.pdu.core;

import java.io.IOException;

import org.osgi.framework.BundleActivator;
import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public abstract class AbstractSnmpActivator implements BundleActivator
{
	private static AbstractSnmpActivator s_instance;

	private SnmpSessionManager m_snmpSessionManager;

	protected void activateSnmp() throws IOException
	{
		Snmp session = new Snmp(new DefaultUdpTransportMapping());
		session.listen();
		m_snmpSessionManager = new SnmpSessionManager(session);
		s_instance = this;
	}

	protected void deactivateSnmp() throws IOException
	{
		m_snmpSessionManager.getSnmpSession().close();
	}

	public static AbstractSnmpActivator getInstance()
	{
		return s_instance;
	}

	public SnmpSessionManager getSnmpSessionManager()
	{
		return m_snmpSessionManager;
	}
}
