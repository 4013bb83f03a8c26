/*
 * Starts the inherited SNMP support when the bundle starts and shuts it down when the bundle
 * stops, logging before and after each step under the plugin's thread log prefix.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.core.AbstractSnmpActivator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractSnmpActivator
{
	private final static String LOG4J_CATEGORY = "Polaris.Knuerr.Plugin";
	
	@Override
	public void start(BundleContext context) throws Exception 
	{
		// The prefix is pushed before any logging and popped in finally, so the thread's prefix
		// stack stays balanced even when activateSnmp or deactivateSnmp throws.
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		try
		{
			ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Activating");
			activateSnmp();
			ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Activated");
		}
		finally
		{
			ThreadLogger.popPrefix();
		}
	}
	
	@Override
	public void stop(BundleContext context) throws Exception 
	{
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		try
		{
			ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Deactivating");
			deactivateSnmp();
			ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Deactivated");
		}
		finally
		{
			ThreadLogger.popPrefix();
		}
	}
}
