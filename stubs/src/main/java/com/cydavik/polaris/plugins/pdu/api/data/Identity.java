/*
 * Stand-in for the Polaris host's plug-in API: the host's stored record of one PDU.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;

import java.util.EnumMap;
import java.util.Map;

public class Identity
{
	private final int m_pduHandle;
	private final String m_ipAddress;
	private final Integer m_proxyIndex;
	private String m_modelName;
	private final Map<AccountType, Credentials> m_credentials = new EnumMap<>(AccountType.class);

	public Identity(int pduHandle, String ipAddress, Integer proxyIndex)
	{
		m_pduHandle = pduHandle;
		m_ipAddress = ipAddress;
		m_proxyIndex = proxyIndex;
	}

	public int getPduHandle()
	{
		return m_pduHandle;
	}

	public String getIpAddress()
	{
		return m_ipAddress;
	}

	public Integer getProxyIndex()
	{
		return m_proxyIndex;
	}

	public String getModelName()
	{
		return m_modelName;
	}

	public void setModelName(String modelName)
	{
		m_modelName = modelName;
	}

	public Credentials getCredentials(AccountType type)
	{
		return m_credentials.get(type);
	}

	public void setCredentials(AccountType type, Credentials credentials)
	{
		m_credentials.put(type, credentials);
	}

	@Override
	public String toString()
	{
		return "PDU " + m_pduHandle + " (" + m_ipAddress + ", proxy " + m_proxyIndex + ")";
	}
}
