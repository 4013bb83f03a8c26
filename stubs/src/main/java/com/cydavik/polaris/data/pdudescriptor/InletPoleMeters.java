/*
 * Stand-in for the Polaris host's plug-in API: the meters of an inlet pole.
 */
package com.cydavik.polaris.data.pdudescriptor;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class InletPoleMeters
{
	@XmlElement(name = "currentMeter")
	private CurrentMeter m_currentMeter;

	public CurrentMeter getCurrentMeter()
	{
		return m_currentMeter;
	}

	public void setCurrentMeter(CurrentMeter currentMeter)
	{
		m_currentMeter = currentMeter;
	}
}
