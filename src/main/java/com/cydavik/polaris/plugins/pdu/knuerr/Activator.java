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
		// The prefix pushed here is popped at the end; an exception from activateSnmp skips the
		// pop, leaving the prefix on this thread.
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Activating");
		activateSnmp();
		ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Activated");
		ThreadLogger.popPrefix();
	}
	
	@Override
	public void stop(BundleContext context) throws Exception 
	{
		// Same push/pop pairing as start; an exception from deactivateSnmp skips the pop.
		ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Deactivating");
		deactivateSnmp();
		ThreadLogger.getLogger(getClass()).info("Knuerr Plugin Deactivated");
		ThreadLogger.popPrefix();
	}
}
