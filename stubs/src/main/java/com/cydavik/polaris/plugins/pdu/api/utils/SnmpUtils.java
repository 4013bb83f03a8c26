/*
 * Stand-in for the Polaris host's plug-in API: SNMP v2c requests on a plug-in's session.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpUtils
{
	private static final long TIMEOUT_MILLIS = 1000;
	private static final int RETRIES = 1;
	private static final String DEFAULT_PORT = "161";

	private final Snmp m_snmpSession;

	public SnmpUtils(Snmp snmpSession)
	{
		m_snmpSession = snmpSession;
	}

	/**
	 * One GET for all bindings; the answer to each is named by what names maps its binding to.
	 * The int argument is not read by this stand-in.
	 */
	public Map<String, String> collectScalarData(String address, Credentials credentials, VariableBinding[] varbinds,
			Map<VariableBinding, String> names, int reserved, boolean appendScalarInstance) throws SnmpProtocolException
	{
		String hostAndPort = address.contains("/") ? address : address + "/" + DEFAULT_PORT;
		CommunityTarget<Address> target = new CommunityTarget<>(GenericAddress.parse("udp:" + hostAndPort),
				new OctetString(credentials.getUserName()));
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(TIMEOUT_MILLIS);
		target.setRetries(RETRIES);

		PDU request = new PDU();
		request.setType(PDU.GET);
		for (VariableBinding varbind : varbinds)
		{
			OID oid = new OID(varbind.getOid());
			if (appendScalarInstance)
			{
				oid.append(0);
			}
			request.add(new VariableBinding(oid));
		}

		ResponseEvent<Address> event;
		try
		{
			event = m_snmpSession.send(request, target);
		}
		catch (IOException e)
		{
			throw new SnmpProtocolException("GET to " + address + " failed: " + e.getMessage());
		}
		PDU response = event.getResponse();
		if (response == null)
		{
			throw new SnmpProtocolException("GET to " + address + " timed out");
		}
		if (response.getErrorStatus() != PDU.noError)
		{
			throw new SnmpProtocolException("GET to " + address + " failed: " + response.getErrorStatusText());
		}

		Map<String, String> values = new HashMap<>();
		for (int i = 0; i < varbinds.length && i < response.size(); i++)
		{
			VariableBinding answer = response.get(i);
			if (!answer.isException())
			{
				values.put(names.get(varbinds[i]), answer.getVariable().toString());
			}
		}
		return values;
	}

	public static Variable getVariableFromArray(VariableBinding[] varbinds, OID oid)
	{
		for (VariableBinding varbind : varbinds)
		{
			if (varbind.getOid().equals(oid))
			{
				return varbind.getVariable();
			}
		}
		return null;
	}
}
