/*
 * Stand-in for the Polaris host's plug-in API: the type of an inlet.
 */
package com.cydavik.polaris.data.pdudescriptor.types;

public enum InletType
{
	UNKNOWN
}
