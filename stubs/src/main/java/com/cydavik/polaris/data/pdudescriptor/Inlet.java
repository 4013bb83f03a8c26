/*
 * Stand-in for the Polaris host's plug-in API: one inlet of a PDU descriptor.
 */
package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.InletType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Inlet
{
	@XmlElement(name = "ordinal")
	private int m_ordinal;
	@XmlElement(name = "label")
	private String m_label;
	@XmlElement(name = "type")
	private InletType m_type;
	@XmlElement(name = "poles")
	private InletPoles m_poles;

	public void setOrdinal(int ordinal)
	{
		m_ordinal = ordinal;
	}

	public void setLabel(String label)
	{
		m_label = label;
	}

	public void setType(InletType type)
	{
		m_type = type;
	}

	public InletPoles getPoles()
	{
		return m_poles;
	}

	public void setPoles(InletPoles poles)
	{
		m_poles = poles;
	}
}
