/*
 * Stand-in for the Polaris host's plug-in API: one pole of an inlet and the line it carries.
 */
package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class InletPole
{
	@XmlElement(name = "ordinal")
	private int m_ordinal;
	@XmlElement(name = "label")
	private PoleLabel m_label;
	@XmlElement(name = "line")
	private LineIdentifiers m_line;
	@XmlElement(name = "meters")
	private InletPoleMeters m_meters;

	public void setOrdinal(int ordinal)
	{
		m_ordinal = ordinal;
	}

	public void setLabel(PoleLabel label)
	{
		m_label = label;
	}

	public LineIdentifiers getLine()
	{
		return m_line;
	}

	public void setLine(LineIdentifiers line)
	{
		m_line = line;
	}

	public InletPoleMeters getMeters()
	{
		return m_meters;
	}

	public void setMeters(InletPoleMeters meters)
	{
		m_meters = meters;
	}
}
