/*
 * Runs Discovery and MetaData against the loopback PduAgent from PduAgentTestBase, whose answers
 * come from the shared values file. The tests fix which DiscoverStatusEnum and
 * OperationalStatusTypes pair comes back for a matching PDU, a PDU with another sysObjectID,
 * missing credentials or proxy index, and a silent PDU. They also check that sysDescr becomes the
 * model name and reaches the log.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.host.PduAgent;
import com.cydavik.polaris.plugins.pdu.api.data.Constants.DiscoverStatusEnum;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class DiscoveryTest extends PduAgentTestBase
{
	private static final String SYS_DESCR = "1.3.6.1.2.1.1.1.0";
	private static final String SYS_OBJECT_ID = "1.3.6.1.2.1.1.2.0";

	private final Discovery m_discovery = new Discovery();

	/**
	 * Both halves are checked because one status, such as Failed, comes with different operational
	 * statuses depending on whether the PDU answered.
	 */
	private static void assertResult(DiscoverStatusEnum status, OperationalStatusTypes operationalStatus, DiscoverResults results)
	{
		assertEquals(status, results.getStatus());
		assertEquals(operationalStatus, results.getOperationalStatus());
	}

	@Test
	void discoversAKnuerrPduWithItsSysDescrAsModelName()
	{
		DiscoverResults results = m_discovery.discover(identity(s_agent, 1, COMMUNITY), value(SYS_OBJECT_ID));
		assertResult(DiscoverStatusEnum.Success, OperationalStatusTypes.OK, results);
		assertEquals(value(SYS_DESCR), results.getModelName());
	}

	@Test
	void anotherVendorsPduAnswersButIsNotDiscovered() throws Exception
	{
		// Copies every value and changes only sysObjectID, so the second agent answers like the
		// first but reports an OID the test treats as another vendor's; port 0 lets the OS pick a
		// free port.
		Properties values = new Properties();
		values.putAll(s_values);
		values.setProperty(SYS_OBJECT_ID, "1.3.6.1.4.1.318.1.3.4");
		try (PduAgent other = new PduAgent(0, COMMUNITY, values))
		{
			assertResult(DiscoverStatusEnum.Failed, OperationalStatusTypes.OK,
					m_discovery.discover(identity(other, 1, COMMUNITY), "1.3.6.1.4.1.318.1.3.4"));
		}
	}

	@Test
	void failsBeforeAskingThePduWithoutCredentialsOrProxyIndex()
	{
		// A null community leaves the identity without SNMP credentials; proxy index 0 is refused
		// as well.
		assertResult(DiscoverStatusEnum.Failed_NoCredentials, OperationalStatusTypes.NOAUTH,
				m_discovery.discover(identity(s_agent, 1, null), value(SYS_OBJECT_ID)));
		assertResult(DiscoverStatusEnum.Failed, OperationalStatusTypes.NOCONTACT,
				m_discovery.discover(identity(s_agent, 0, COMMUNITY), value(SYS_OBJECT_ID)));
	}

	@Test
	void aPduThatDoesNotAnswerIsNotContacted()
	{
		// PduAgent drops requests with another community, so "private" gets no reply and discovery
		// must report NOCONTACT.
		assertResult(DiscoverStatusEnum.Failed, OperationalStatusTypes.NOCONTACT,
				m_discovery.discover(identity(s_agent, 1, "private"), value(SYS_OBJECT_ID)));
	}

	@Test
	void supportsOnlyTheKnuerrSubtree()
	{
		assertTrue(m_discovery.supportsSystemObjectId(value(SYS_OBJECT_ID)));
		assertFalse(m_discovery.supportsSystemObjectId("1.3.6.1.4.1.318.1.3.4"));
	}

	@Test
	void metaDataLogsTheSysDescrUnderThePluginCategory()
	{
		List<String> messages = new CopyOnWriteArrayList<>();
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				messages.add(record.getMessage());
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		// The handler goes on the java.util.logging logger named after MetaData, where
		// ThreadLogger writes, and the finally block removes it even when logging throws.
		Logger logger = Logger.getLogger(MetaData.class.getName());
		logger.addHandler(handler);
		try
		{
			new MetaData().logMetaData(s_agent.getAddress(), new Credentials(COMMUNITY));
		}
		finally
		{
			logger.removeHandler(handler);
		}
		// ThreadLogger writes a pushed prefix as "[prefix] ", so MetaData must log under the
		// prefix Polaris.Knuerr.Plugin.
		assertTrue(messages.stream().anyMatch(m -> m.startsWith("[Polaris.Knuerr.Plugin]") && m.contains(value(SYS_DESCR))),
				messages.toString());
	}
}
