/*
 * Stand-in for the Polaris host's plug-in API: the host's PDU descriptor factory. The cache keeps
 * each model's descriptor XML and hands out a fresh parse of it on every call.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseTypes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

public abstract class AbstractPduDescriptorFactory implements PduDescriptorFactory
{
	private static final PduDescriptorFactory s_instance = new AbstractPduDescriptorFactory() {};

	private final Map<String, byte[]> m_staticDescriptorXml = new ConcurrentHashMap<>();

	public static PduDescriptorFactory getInstance()
	{
		return s_instance;
	}

	@Override
	public PduDescriptor updateStaticPduDescriptorCacheFromStream(String modelName, InputStream stream)
	{
		try (stream)
		{
			byte[] xml = stream.readAllBytes();
			PduDescriptor pdu = parse(xml);
			m_staticDescriptorXml.put(modelName, xml);
			return pdu;
		}
		catch (IOException | JAXBException e)
		{
			ThreadLogger.getLogger(getClass()).error("Failed to read the PDU descriptor of model " + modelName, e);
			return null;
		}
	}

	@Override
	public PduDescriptor getCachedStaticPduDescriptor(String modelName)
	{
		byte[] xml = m_staticDescriptorXml.get(modelName);
		try
		{
			return xml == null ? null : parse(xml);
		}
		catch (JAXBException e)
		{
			ThreadLogger.getLogger(getClass()).error("Failed to read the cached PDU descriptor of model " + modelName, e);
			return null;
		}
	}

	@Override
	public PhaseTypes determinePhaseTypeFromInletInfo(PduDescriptor pdu)
	{
		Set<LineIdentifiers> phases = EnumSet.noneOf(LineIdentifiers.class);
		if (pdu.getInlets() != null)
		{
			for (Inlet inlet : pdu.getInlets().getInlet())
			{
				if (inlet.getPoles() != null)
				{
					for (InletPole pole : inlet.getPoles().getPole())
					{
						phases.add(pole.getLine());
					}
				}
			}
		}
		phases.retainAll(EnumSet.of(LineIdentifiers.L1, LineIdentifiers.L2, LineIdentifiers.L3));
		if (phases.isEmpty())
		{
			return null;
		}
		return phases.size() == 3 ? PhaseTypes.THREE_PHASE : PhaseTypes.SINGLE_PHASE;
	}

	private static PduDescriptor parse(byte[] xml) throws JAXBException
	{
		return (PduDescriptor) JAXBContext.newInstance(PduDescriptor.class).createUnmarshaller()
				.unmarshal(new ByteArrayInputStream(xml));
	}
}
