/*
 * Checks that Capabilities answers false to every query that IPduCapabilities declares.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.IPduCapabilities;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class CapabilitiesTest
{
	@Test
	void offersNoneOfItsTenFeatures() throws Exception
	{
		IPduCapabilities capabilities = new Capabilities();
		Identity id = new Identity(1, "127.0.0.1/161", 1);
		Method[] queries = IPduCapabilities.class.getMethods();
		// getMethods also lists queries inherited from superinterfaces, so any new query breaks
		// this count of 10.
		assertEquals(10, queries.length);
		for (Method query : queries)
		{
			// Each query is invoked with just the Identity, so each must take exactly that
			// argument.
			assertEquals(false, query.invoke(capabilities, id), query.getName());
		}
	}
}
