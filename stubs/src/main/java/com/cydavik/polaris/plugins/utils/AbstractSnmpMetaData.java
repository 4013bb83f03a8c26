/*
 * Stand-in for the Polaris host's plug-in API: the host's generic SNMP metadata logging, which
 * logs a PDU's MIB-2 system group under a plug-in's category.
 */
package com.cydavik.polaris.plugins.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpProtocolException;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.VariableBinding;

public abstract class AbstractSnmpMetaData
{
	private static final Map<VariableBinding, String> s_systemGroup = new LinkedHashMap<>();

	static
	{
		s_systemGroup.put(new VariableBinding(SnmpConstants.sysDescr), "sysDescr");
		s_systemGroup.put(new VariableBinding(SnmpConstants.sysObjectID), "sysObjectID");
		s_systemGroup.put(new VariableBinding(SnmpConstants.sysUpTime), "sysUpTime");
		s_systemGroup.put(new VariableBinding(SnmpConstants.sysContact), "sysContact");
		s_systemGroup.put(new VariableBinding(SnmpConstants.sysName), "sysName");
		s_systemGroup.put(new VariableBinding(SnmpConstants.sysLocation), "sysLocation");
	}

	private final SnmpUtils m_snmpUtils;
	private final String m_category;

	protected AbstractSnmpMetaData(SnmpUtils snmpUtils, String category)
	{
		m_snmpUtils = snmpUtils;
		m_category = category;
	}

	public void logMetaData(String ipAddress, Credentials credentials)
	{
		ThreadLogger.pushPrefix(m_category);
		try
		{
			ThreadLogger log = ThreadLogger.getLogger(getClass());
			VariableBinding[] varbinds = s_systemGroup.keySet().toArray(new VariableBinding[0]);
			Map<String, String> values = m_snmpUtils.collectScalarData(ipAddress, credentials, varbinds, s_systemGroup, 0, false);
			for (String name : s_systemGroup.values())
			{
				if (values.containsKey(name))
				{
					log.info("metadata of " + ipAddress + ": " + name + "=" + values.get(name));
				}
			}
		}
		catch (SnmpProtocolException e)
		{
			ThreadLogger.getLogger(getClass()).warn("metadata of " + ipAddress + " not read: " + e.getMessage());
		}
		finally
		{
			ThreadLogger.popPrefix();
		}
	}
}
