/*
 * Hands the inherited SNMP metadata support an SnmpUtils bound to the plugin's shared SNMP
 * session, together with the plugin's log category.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.utils.AbstractSnmpMetaData;

public class MetaData extends AbstractSnmpMetaData
{
	private final static String LOG4J_CATEGORY = "Polaris.Knuerr.Plugin";
	
	public MetaData()
	{
		super(new SnmpUtils( Activator.getInstance().getSnmpSessionManager().getSnmpSession() ), LOG4J_CATEGORY);
	}

}
