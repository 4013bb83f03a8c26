/*
 * Stand-in for the Polaris host's plug-in API: reads the host's stored record of a PDU.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface IdentityFactory
{
	String getIpAddress(Identity id);

	Integer getProxyIndex(Identity id);

	String getModelName(Identity id);
}
