/*
 * Stand-in for the Polaris host's plug-in API: builds the parts of a PDU descriptor.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

public class PduDescriptorHelper
{
	public static InletPole createInletPole(int ordinal, PoleLabel label, LineIdentifiers line)
	{
		InletPole pole = new InletPole();
		pole.setOrdinal(ordinal);
		pole.setLabel(label);
		pole.setLine(line);
		return pole;
	}
}
