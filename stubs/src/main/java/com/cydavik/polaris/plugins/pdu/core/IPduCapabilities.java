/*
 * Stand-in for the Polaris host's plug-in API: the optional features a PDU plug-in may offer.
 */
package com.cydavik.polaris.plugins.pdu.core;

import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface IPduCapabilities
{
	boolean supportsSingleSignOn(Identity id);

	boolean supportsFirmwareUpgrades(Identity id);

	boolean supportsBulkConfiguration(Identity id);

	boolean supportsOutletPowerControl(Identity id);

	boolean supportsOutletRenaming(Identity id);

	boolean supportsReadingsOnlyPoll(Identity id);

	boolean supportsDataLogging(Identity id);

	boolean supportsEnvironmentalSensorRenaming(Identity id) throws PluginApiPersistenceException;

	boolean supportsAdminCredentialCheck(Identity id) throws PluginApiPersistenceException;

	boolean supportsInletLevelCurrentAndVoltage(Identity id) throws PluginApiPersistenceException;
}
