/*
 * Stand-in for the Polaris host's plug-in API: the PDU descriptor, the host's XML description of one PDU.
 */
package com.cydavik.polaris.data.pdudescriptor;

import java.util.Date;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "pduDescriptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class PduDescriptor
{
	@XmlElement(name = "unit")
	private Unit m_unit;
	@XmlElement(name = "inlets")
	private Inlets m_inlets;
	@XmlElement(name = "pollTime")
	private Date m_pollTime;

	public Unit getUnit()
	{
		return m_unit;
	}

	public Inlets getInlets()
	{
		return m_inlets;
	}

	public void setInlets(Inlets inlets)
	{
		m_inlets = inlets;
	}

	public void setPollTime(Date pollTime)
	{
		m_pollTime = pollTime;
	}
}
