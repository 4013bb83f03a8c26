/*
 * Stand-in for the Polaris host's plug-in API: the host's identity factory, reading the record
 * that each Identity holds.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public abstract class AbstractIdentityFactory implements IdentityFactory
{
	private static final IdentityFactory s_instance = new AbstractIdentityFactory() {};

	public static IdentityFactory getInstance()
	{
		return s_instance;
	}

	@Override
	public String getIpAddress(Identity id)
	{
		return id.getIpAddress();
	}

	@Override
	public Integer getProxyIndex(Identity id)
	{
		return id.getProxyIndex();
	}

	@Override
	public String getModelName(Identity id)
	{
		return id.getModelName();
	}
}
