/*
 * Stand-in for the Polaris host's plug-in API: the unit a PDU descriptor describes.
 */
package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseTypes;

import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Unit
{
	@XmlElement(name = "manufacturer")
	private String m_manufacturer;
	@XmlElement(name = "model")
	private String m_model;
	@XmlElement(name = "isDefaultModel")
	private boolean m_isDefaultModel;
	@XmlElement(name = "phase")
	private PhaseTypes m_phase;
	@XmlElement(name = "ipAddress")
	private String m_ipAddress;
	@XmlElement(name = "proxyIndex")
	private Integer m_proxyIndex;
	@XmlElement(name = "operationalStatus")
	private OperationalStatusTypes m_operationalStatus;
	@XmlElement(name = "property")
	private List<Property> m_property;
	@XmlElement(name = "name")
	private String m_name;
	@XmlElement(name = "contact")
	private String m_contact;
	@XmlElement(name = "location")
	private String m_location;
	@XmlElement(name = "description")
	private String m_description;
	@XmlElement(name = "firmwareRevision")
	private String m_firmwareRevision;

	public String getManufacturer()
	{
		return m_manufacturer;
	}

	public String getModel()
	{
		return m_model;
	}

	public void setModel(String model)
	{
		m_model = model;
	}

	public boolean isIsDefaultModel()
	{
		return m_isDefaultModel;
	}

	public PhaseTypes getPhase()
	{
		return m_phase;
	}

	public void setPhase(PhaseTypes phase)
	{
		m_phase = phase;
	}

	public void setIpAddress(String ipAddress)
	{
		m_ipAddress = ipAddress;
	}

	public void setProxyIndex(Integer proxyIndex)
	{
		m_proxyIndex = proxyIndex;
	}

	public OperationalStatusTypes getOperationalStatus()
	{
		return m_operationalStatus;
	}

	public void setOperationalStatus(OperationalStatusTypes operationalStatus)
	{
		m_operationalStatus = operationalStatus;
	}

	public List<Property> getProperty()
	{
		return m_property;
	}

	public void setProperty(List<Property> property)
	{
		m_property = property;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getContact()
	{
		return m_contact;
	}

	public void setContact(String contact)
	{
		m_contact = contact;
	}

	public String getLocation()
	{
		return m_location;
	}

	public void setLocation(String location)
	{
		m_location = location;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public void setFirmwareRevision(String firmwareRevision)
	{
		m_firmwareRevision = firmwareRevision;
	}
}
