/*
 * Stand-in for a Knuerr PDU: a plain SNMP v2c agent on loopback that answers GETs for one
 * community from a file of OID=value lines, and noSuchObject for every other OID.
 */
package com.cydavik.polaris.host;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class PduAgent implements CommandResponder, AutoCloseable
{
	private final byte[] m_community;
	private final Map<OID, Variable> m_values = new HashMap<>();
	private final DefaultUdpTransportMapping m_transport;
	private final Snmp m_snmp;

	public PduAgent(int port, String community, Properties values) throws IOException
	{
		m_community = community.getBytes();
		for (String oid : values.stringPropertyNames())
		{
			m_values.put(new OID(oid), toVariable(values.getProperty(oid).trim()));
		}
		m_transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port));
		m_snmp = new Snmp(m_transport);
		m_snmp.addCommandResponder(this);
		m_snmp.listen();
	}

	public static Properties loadValues(Path file) throws IOException
	{
		Properties values = new Properties();
		try (Reader reader = Files.newBufferedReader(file))
		{
			values.load(reader);
		}
		return values;
	}

	public String getAddress()
	{
		return m_transport.getListenAddress().toString();
	}

	private static Variable toVariable(String value)
	{
		// The type comes from the text's shape, not a MIB, so a display string made only of digits
		// comes back as Integer32, unlike a real agent.
		if (value.matches("-?\\d+"))
		{
			return new Integer32(Integer.parseInt(value));
		}
		if (value.matches("\\d+(\\.\\d+)+"))
		{
			return new OID(value);
		}
		return new OctetString(value);
	}

	@Override
	public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
	{
		PDU request = event.getPDU();
		// Only v2c GETs with the matching community get a reply; GETNEXT, GETBULK and SET are
		// dropped unanswered, unlike a standard SNMP agent.
		if (request == null || request.getType() != PDU.GET
				|| event.getMessageProcessingModel() != MessageProcessingModel.MPv2c
				|| !Arrays.equals(m_community, event.getSecurityName()))
		{
			return;
		}
		PDU response = new PDU();
		response.setType(PDU.RESPONSE);
		response.setRequestID(request.getRequestID());
		for (VariableBinding asked : request.getVariableBindings())
		{
			Variable value = m_values.get(asked.getOid());
			response.add(new VariableBinding(asked.getOid(), value == null ? Null.noSuchObject : value));
		}
		event.setProcessed(true);
		try
		{
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
		}
		catch (MessageException e)
		{
			System.err.println("PduAgent: response not sent: " + e.getMessage());
		}
	}

	@Override
	public void close() throws IOException
	{
		m_snmp.close();
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 3)
		{
			System.err.println("usage: PduAgent <port> <community> <values file>");
			System.exit(2);
		}
		PduAgent agent = new PduAgent(Integer.parseInt(args[0]), args[1], loadValues(Path.of(args[2])));
		System.out.println("PduAgent listening on " + agent.getAddress());
		Thread.currentThread().join();
	}
}
