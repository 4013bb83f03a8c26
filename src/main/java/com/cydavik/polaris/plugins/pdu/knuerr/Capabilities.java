/*
 * Answers every feature query in IPduCapabilities with false for any identity, so none of the
 * optional PDU features are offered for these devices, such as outlet power control, firmware
 * upgrades, renaming or data logging. No method reads its Identity argument, so the answer never
 * varies by device and a null identity is accepted.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.IPduCapabilities;

public class Capabilities implements IPduCapabilities {
	
	@Override
	public boolean supportsSingleSignOn(Identity id) {
		return false;
	}

	@Override
	public boolean supportsFirmwareUpgrades(Identity id) {
		return false;
	}

	@Override
	public boolean supportsBulkConfiguration(Identity id) {
		return false;
	}

	@Override
	public boolean supportsOutletPowerControl(Identity id) {
		return false;
	}

	@Override
	public boolean supportsOutletRenaming(Identity id) {
		return false;
	}

	@Override
	public boolean supportsReadingsOnlyPoll(Identity id) {
		return false;
	}

	@Override
	public boolean supportsDataLogging(Identity id) {
		return false;
	}

	/**
	 * The declared PluginApiPersistenceException is never thrown here, since nothing is looked up.
	 */
	@Override
	public boolean supportsEnvironmentalSensorRenaming(Identity id)
			throws PluginApiPersistenceException {
		return false;
	}

	@Override
	public boolean supportsAdminCredentialCheck(Identity id) throws PluginApiPersistenceException {
		return false;
	}
	
	@Override
	public boolean supportsInletLevelCurrentAndVoltage(Identity id)
			throws PluginApiPersistenceException {
		return false;
	}
}
