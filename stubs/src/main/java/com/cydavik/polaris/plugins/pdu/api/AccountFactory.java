/*
 * Stand-in for the Polaris host's plug-in API: reads the credentials the host stores for a PDU.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface AccountFactory
{
	enum AccountType
	{
		SNMP, SNMPV3
	}

	Credentials getCredentials(AccountType type, Identity id) throws PluginApiPersistenceException;
}
