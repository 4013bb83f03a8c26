/*
 * Starts one plug-in Activator and one loopback PduAgent per test class and stops them afterwards,
 * giving subclasses the loaded OID values and helpers to read them and build identities.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.polaris.host.PduAgent;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

abstract class PduAgentTestBase
{
	static final String COMMUNITY = "public";
	static Properties s_values;
	static PduAgent s_agent;
	private static Activator s_activator;

	@BeforeAll
	static void startPluginAndAgent() throws Exception
	{
		s_activator = new Activator();
		s_activator.start(null);
		// The path is relative to the working directory, so the tests must run from the directory
		// that holds stubs.
		s_values = PduAgent.loadValues(Path.of("stubs/knuerr-pdu.properties"));
		s_agent = new PduAgent(0, COMMUNITY, s_values);
	}

	@AfterAll
	static void stopPluginAndAgent() throws Exception
	{
		// The agent is closed before the plug-in stops, the reverse of start order.
		s_agent.close();
		s_activator.stop(null);
	}

	static String value(String oid)
	{
		return s_values.getProperty(oid);
	}

	static Identity identity(PduAgent agent, Integer proxyIndex, String community)
	{
		Identity id = new Identity(7, agent.getAddress(), proxyIndex);
		// A null community leaves the identity without SNMP credentials, which the failure tests
		// rely on.
		if (community != null)
		{
			id.setCredentials(AccountType.SNMP, new Credentials(community));
		}
		return id;
	}
}
