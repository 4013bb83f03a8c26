/*
 * Polls the loopback PduAgent with Poller and checks the PduDescriptor it builds: unit fields from
 * the system group values, one inlet whose poles are L1, L2, L3 and NEUTRAL, and one current
 * reading per phase from the meter branch that the proxy index selects. Other tests cover a silent
 * PDU, missing model name, credentials or proxy index, and the readings-only poll.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseTypes;
import com.cydavik.polaris.plugins.pdu.api.data.Constants.PollStatusEnum;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;

import java.util.List;

import org.junit.jupiter.api.Test;

class PollerTest extends PduAgentTestBase
{
	private static final String MODEL = "Knuerr PDU 3-phase";
	private static final String METER = "1.3.6.1.4.1.2769.1.1.3.";

	private final Poller m_poller = new Poller();

	/**
	 * The model name goes onto the identity before polling; null is passed through to test the
	 * failure without one.
	 */
	private PollResults poll(Integer proxyIndex, String community, String modelName)
	{
		Identity id = identity(s_agent, proxyIndex, community);
		id.setModelName(modelName);
		return m_poller.doPoll(id);
	}

	private static List<InletPole> poles(PduDescriptor pdu)
	{
		// An empty inlet list would throw here rather than fail an assertion.
		return pdu.getInlets().getInlet().get(0).getPoles().getPole();
	}

	private static void assertReading(String oid, InletPole pole)
	{
		CurrentMeter meter = pole.getMeters().getCurrentMeter();
		assertEquals(true, meter.isAvailable());
		// A stored value of 123 must come back as a reading of 12.3, within 1e-9.
		assertEquals(Double.parseDouble(value(oid)) / 10, meter.getReadingValues().get(0).getValue(), 1e-9);
	}

	@Test
	void pollsTheDefaultModelsPhasesFromTheMeterOfItsProxyIndex()
	{
		PollResults results = poll(2, COMMUNITY, MODEL);
		assertEquals(PollStatusEnum.Success, results.getPollStatus());
		Unit unit = results.getPduDescriptor().getUnit();
		assertEquals(MODEL, unit.getModel());
		// Name, contact and location come from sysName, sysContact and sysLocation; the
		// description and the SNMP.ModelName property both come from sysDescr.
		assertEquals(value("1.3.6.1.2.1.1.5.0"), unit.getName());
		assertEquals(value("1.3.6.1.2.1.1.4.0"), unit.getContact());
		assertEquals(value("1.3.6.1.2.1.1.6.0"), unit.getLocation());
		assertEquals(value("1.3.6.1.2.1.1.1.0"), unit.getDescription());
		assertEquals("SNMP.ModelName", unit.getProperty().get(0).getName());
		assertEquals(value("1.3.6.1.2.1.1.1.0"), unit.getProperty().get(0).getValue());
		assertEquals(OperationalStatusTypes.OK, unit.getOperationalStatus());
		assertEquals(PhaseTypes.THREE_PHASE, unit.getPhase());

		List<InletPole> poles = poles(results.getPduDescriptor());
		assertEquals(List.of(LineIdentifiers.L1, LineIdentifiers.L2, LineIdentifiers.L3, LineIdentifiers.NEUTRAL),
				poles.stream().map(InletPole::getLine).toList());
		for (int phase = 1; phase <= 3; phase++)
		{
			assertReading(METER + "2.1." + phase + ".0", poles.get(phase - 1));
		}
	}

	@Test
	void marksThePhasesThatTheProxyIndexMeterLacksUnavailable()
	{
		// Proxy index 1 is expected to give a reading for phase 1 only, so this test depends on
		// what the values file holds under that index.
		List<InletPole> poles = poles(poll(1, COMMUNITY, MODEL).getPduDescriptor());
		assertReading(METER + "1.1.1.0", poles.get(0));
		assertEquals(false, poles.get(1).getMeters().getCurrentMeter().isAvailable());
		assertEquals(false, poles.get(2).getMeters().getCurrentMeter().isAvailable());
	}

	@Test
	void aPduThatDoesNotAnswerIsPolledAsLostCommunication()
	{
		// The agent never answers "private", yet the poll reports Success; the failure shows only
		// as LOSTCOMM and no inlets.
		PollResults results = poll(2, "private", MODEL);
		assertEquals(PollStatusEnum.Success, results.getPollStatus());
		assertEquals(OperationalStatusTypes.LOSTCOMM, results.getPduDescriptor().getUnit().getOperationalStatus());
		assertNull(results.getPduDescriptor().getInlets());
	}

	@Test
	void failsWithoutModelNameCredentialsOrProxyIndex()
	{
		assertEquals(PollStatusEnum.Failed, poll(2, COMMUNITY, null).getPollStatus());
		assertEquals(PollStatusEnum.Failed_NoCredentials, poll(2, null, MODEL).getPollStatus());
		// Proxy index 0 fails but still yields a descriptor whose unit status is UNKNOWN.
		PollResults results = poll(0, COMMUNITY, MODEL);
		assertEquals(PollStatusEnum.Failed, results.getPollStatus());
		assertEquals(OperationalStatusTypes.UNKNOWN, results.getPduDescriptor().getUnit().getOperationalStatus());
	}

	@Test
	void doesNoReadingsOnlyPoll()
	{
		assertNull(m_poller.doReadingsOnlyPoll(identity(s_agent, 2, COMMUNITY)));
	}
}
