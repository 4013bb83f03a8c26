/*
 * Feeds hand-built SNMP PDUs to Trap.trapToEvent and checks which ones become events. Only a v2
 * TRAP whose third binding has BOUND_OID plus a known last number (2, 3 or 4) maps to an event
 * config. Other numbers, v1 traps, informs and traps without such a binding give null. It also
 * checks that only the clear event clears active events regardless of threshold type and severity.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConfig;
import com.cydavik.polaris.data.db.event.EventConstants.Name;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

class TrapTest
{
	private static final String BOUND_OID = "1.3.6.1.4.1.2769.1.1.2.1.1.";

	private final Trap m_trap = new Trap();
	private final Identity m_id = new Identity(42, "127.0.0.1/161", 1);

	/**
	 * Builds the usual v2 trap layout: sysUpTime, snmpTrapOID, then the binding whose OID ends in
	 * trapType.
	 */
	private static PDU trap(PDU pdu, int pduType, int trapType)
	{
		pdu.setType(pduType);
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(1200)));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID("1.3.6.1.4.1.2769.1.1.0.1")));
		pdu.add(new VariableBinding(new OID(BOUND_OID + trapType), new Integer32(215)));
		return pdu;
	}

	@Test
	void turnsEachKnownTrapTypeIntoItsEvent() throws Exception
	{
		Map<Integer, Name> types = Map.of(2, Name.inletUnderCurrentCritical, 3, Name.inletOverCurrentCritical,
				4, Name.inletOverCurrentCriticalClear);
		for (Map.Entry<Integer, Name> type : types.entrySet())
		{
			Event event = m_trap.trapToEvent(m_id, trap(new PDU(), PDU.TRAP, type.getKey()));
			assertEquals(type.getValue().getConfigId(), event.getEventConfigId());
			// The event keeps the third binding's OID, not the snmpTrapOID value.
			assertEquals(BOUND_OID + type.getKey(), event.getTrapOid());
			// The PDU id is the first Identity argument, 42.
			assertEquals(42, event.getPduId());
			assertNotNull(event.getCreatedAt());
		}
	}

	@Test
	void discardsOtherTrapTypesV1TrapsAndInforms() throws Exception
	{
		assertNull(m_trap.trapToEvent(m_id, trap(new PDU(), PDU.TRAP, 5)));
		// A PDUv1 typed V1TRAP carries the same bindings but is still discarded, as is an INFORM
		// of a known type.
		assertNull(m_trap.trapToEvent(m_id, trap(new PDUv1(), PDU.V1TRAP, 3)));
		assertNull(m_trap.trapToEvent(m_id, trap(new PDU(), PDU.INFORM, 3)));
	}

	@Test
	void discardsTrapsWithoutATypedThirdBinding() throws Exception
	{
		PDU coldStart = new PDU();
		coldStart.setType(PDU.TRAP);
		coldStart.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(1200)));
		coldStart.add(new VariableBinding(SnmpConstants.snmpTrapOID, SnmpConstants.coldStart));
		// With two bindings there is no third to read; adding snmpTrapEnterprise as the third
		// still gives null, because its OID lies outside BOUND_OID.
		assertNull(m_trap.trapToEvent(m_id, coldStart));
		coldStart.add(new VariableBinding(SnmpConstants.snmpTrapEnterprise, new OID("1.3.6.1.4.1.2769.1.1")));
		assertNull(m_trap.trapToEvent(m_id, coldStart));
	}

	@Test
	void onlyTheClearEventClearsActiveEventsRegardlessOfThreshold()
	{
		assertTrue(m_trap.clearActiveEventsRegardlessOfThresholdTypeAndSeverity(new EventConfig(Name.inletOverCurrentCriticalClear.name())));
		assertFalse(m_trap.clearActiveEventsRegardlessOfThresholdTypeAndSeverity(new EventConfig(Name.inletOverCurrentCritical.name())));
		assertFalse(m_trap.clearActiveEventsRegardlessOfThresholdTypeAndSeverity(new EventConfig(Name.inletUnderCurrentCritical.name())));
	}
}
