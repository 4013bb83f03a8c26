/*
 * Stand-in for the Polaris host's plug-in API: a unit's operational status.
 */
package com.cydavik.polaris.data.pdudescriptor.types;

public enum OperationalStatusTypes
{
	OK, NOAUTH, NOCONTACT, UNKNOWN, LOSTCOMM
}
