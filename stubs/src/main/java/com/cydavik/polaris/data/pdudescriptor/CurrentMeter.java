/*
 * Stand-in for the Polaris host's plug-in API: a current meter and its readings.
 */
package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class CurrentMeter
{
	@XmlElement(name = "decimalDigits")
	private int m_decimalDigits;
	@XmlElement(name = "available")
	private Boolean m_available;
	@XmlElement(name = "readingValues")
	private List<ReadingValue> m_readingValues = new ArrayList<>();

	public void setDecimalDigits(int decimalDigits)
	{
		m_decimalDigits = decimalDigits;
	}

	public Boolean isAvailable()
	{
		return m_available;
	}

	public void setAvailable(Boolean available)
	{
		m_available = available;
	}

	public List<ReadingValue> getReadingValues()
	{
		return m_readingValues;
	}

	public void addReadingValues(ReadingValue readingValue)
	{
		m_readingValues.add(readingValue);
	}
}
