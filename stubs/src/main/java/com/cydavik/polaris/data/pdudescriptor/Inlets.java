/*
 * Stand-in for the Polaris host's plug-in API: a PDU descriptor's inlets.
 */
package com.cydavik.polaris.data.pdudescriptor;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Inlets
{
	@XmlElement(name = "inlet")
	private List<Inlet> m_inlet = new ArrayList<>();

	public List<Inlet> getInlet()
	{
		return m_inlet;
	}

	public void addInlet(Inlet inlet)
	{
		m_inlet.add(inlet);
	}
}
