/*
 * Stand-in for the Polaris host's plug-in API: the host's account factory, reading the
 * credentials that each Identity holds.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public abstract class AbstractAccountFactory implements AccountFactory
{
	private static final AccountFactory s_instance = new AbstractAccountFactory() {};

	public static AccountFactory getInstance()
	{
		return s_instance;
	}

	@Override
	public Credentials getCredentials(AccountType type, Identity id)
	{
		return id.getCredentials(type);
	}
}
