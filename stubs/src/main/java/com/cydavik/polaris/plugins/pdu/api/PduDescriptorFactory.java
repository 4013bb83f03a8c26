/*
 * Stand-in for the Polaris host's plug-in API: parses, caches and inspects PDU descriptors.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseTypes;

import java.io.InputStream;

public interface PduDescriptorFactory
{
	PduDescriptor updateStaticPduDescriptorCacheFromStream(String modelName, InputStream stream);

	PduDescriptor getCachedStaticPduDescriptor(String modelName);

	PhaseTypes determinePhaseTypeFromInletInfo(PduDescriptor pdu);
}
