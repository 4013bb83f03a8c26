/*
 * Stand-in for the Polaris host's plug-in API: one reading of a meter.
 */
package com.cydavik.polaris.data.pdudescriptor;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ReadingValue
{
	@XmlElement(name = "value")
	private double m_value;

	public double getValue()
	{
		return m_value;
	}

	public void setValue(double value)
	{
		m_value = value;
	}
}
