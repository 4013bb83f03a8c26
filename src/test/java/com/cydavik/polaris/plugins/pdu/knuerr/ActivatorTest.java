/*
 * Checks the plug-in life cycle: start makes this activator the one getInstance returns and opens
 * an SNMP session whose transport listens, and stop closes that transport.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;

class ActivatorTest
{
	@Test
	void startOpensTheSessionThatGetInstanceHandsOutAndStopClosesIt() throws Exception
	{
		Activator activator = new Activator();
		// A null context is passed, so start and stop must work without one.
		activator.start(null);
		assertSame(activator, Activator.getInstance());
		Snmp session = Activator.getInstance().getSnmpSessionManager().getSnmpSession();
		TransportMapping<?> transport = session.getMessageDispatcher().getTransportMappings().iterator().next();
		assertTrue(transport.isListening());

		activator.stop(null);
		assertFalse(transport.isListening());
	}
}
