/*
 * Stand-in for the Polaris host's plug-in API: a unit's phase type.
 */
package com.cydavik.polaris.data.pdudescriptor.types;

public enum PhaseTypes
{
	SINGLE_PHASE, THREE_PHASE
}
