/*
 * Stand-in for the Polaris host's plug-in API: the poles of an inlet.
 */
package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class InletPoles
{
	@XmlElement(name = "pole")
	private List<InletPole> m_pole = new ArrayList<>();

	public List<InletPole> getPole()
	{
		return m_pole;
	}

	public void addPole(InletPole pole)
	{
		m_pole.add(pole);
	}
}
