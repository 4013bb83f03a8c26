/*
 * Stand-in for the Polaris host's plug-in API: the label of a pole.
 */
package com.cydavik.polaris.data.pdudescriptor.types;

public enum PoleLabel
{
	P1, P2, P3, GND
}
