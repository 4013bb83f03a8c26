/*
 * Decides whether an SNMP target belongs to this plugin and, if so, reports its model.
 * supportsSystemObjectId is a prefix filter on an object id the caller already holds. discover
 * looks up SNMPv3 credentials with an SNMP v1 fallback and checks the identity's proxy index. It
 * then reads the system object id and description through KnuerrDataCollector and checks the
 * prefix again on the value the device itself returned. Each stage that can fail returns its own
 * DiscoverResults status and operational status, and all logging runs under the plugin's thread
 * log prefix.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.AbstractPduDiscovery;

import java.util.Map;

public class Discovery extends AbstractPduDiscovery
{
	private final static String LOG4J_CATEGORY = "Polaris.Knuerr.Plugin";
	/**
	 * Matched as a plain string prefix, both against the caller's id in supportsSystemObjectId and
	 * against the id read back from the device in isKnuerr.
	 */
	private final static String KNUERR_SYSTEM_OID_PREFIX = "1.3.6.1.4.1.2769.1.1";

	@Override
	public boolean requiresSnmpProtocol()
	{
	    return true;
	}
	
	@Override
	public boolean supportsSystemObjectId( final String sysObjectId )
	{
		// Example: "1.3.6.1.4.1.2769.1.1.4" starts with the prefix and returns true, while the
		// MIB-2 id "1.3.6.1.2.1.1.2" returns false.
		if ( sysObjectId.startsWith( KNUERR_SYSTEM_OID_PREFIX ) )
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns Success only when credentials exist, the proxy index is at least 1, the device
	 * answers, its own sysObjectID carries the prefix and a sysDescr came back; every other path
	 * returns Failed or Failed_NoCredentials.
	 */
	public DiscoverResults discover( final Identity id, final String sysObjectId )
	{
        // Popped in the finally block, so every return path, the early failure returns included,
        // leaves the thread's prefix stack as it found it.
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);
		try
		{
			final ThreadLogger log = ThreadLogger.getLogger(getClass());
			if ( log.isInfoEnabled() )
			{
				log.info( "discover: " + Discovery.class.getName() + ".discover() for target " + id.toString() + " : " + AbstractIdentityFactory.getInstance().getIpAddress(id ) );
			}
			
			Credentials deviceCredentials = null;
			AccountFactory accountFactory = AbstractAccountFactory.getInstance();
			try
			{
				// SNMPv3 is tried first; only a null result falls through to the SNMP v1 account.
				deviceCredentials = accountFactory.getCredentials( AccountFactory.AccountType.SNMPV3, id );
				if ( deviceCredentials == null )
				{
					if( log.isDebugEnabled() )
					{
						log.debug( "Failed to find SNMPv3 credentials for " + id + " falling back to SNMPv1" );
					}
					
					deviceCredentials = accountFactory.getCredentials( AccountFactory.AccountType.SNMP, id );
					// A v1 account with no user name is treated the same as no account, so both
					// cases reach the NoCredentials return below.
					if ( deviceCredentials == null || deviceCredentials.getUserName() == null )
					{
						log.warn( "The SNMPv1 credentials were null" );
						deviceCredentials = null;
					}
				}
				
				if ( deviceCredentials == null )
				{
					log.error( "Failed to retrieve computer system info via SNMP, reason: Failed to retrieve credentials" );
					
	                return new DiscoverResults( Constants.DiscoverStatusEnum.Failed_NoCredentials, false, null, OperationalStatusTypes.NOAUTH );
				}
				
				log.info( "discover: successfully retrieved SNMP credentials for system " + id.toString() );
			}
			catch( final PluginApiPersistenceException e )
			{
				log.error( "PersistenceException while attempting to perform discovery of system " + id.toString(), e );
				return new DiscoverResults( Constants.DiscoverStatusEnum.Failed_NoCredentials, false, null, OperationalStatusTypes.NOAUTH );
			}
			
			IdentityFactory identityFactory = AbstractIdentityFactory.getInstance();
			KnuerrDataCollector collector = new KnuerrDataCollector();
            // Checked before any SNMP traffic: a null, zero or negative proxy index, e.g. 0, ends
            // discovery as Failed with NOCONTACT.
            Integer proxyIndex = identityFactory.getProxyIndex( id );
            if ( proxyIndex == null || proxyIndex < 1 )
            {
                log.warn( "discover: proxy identifier is not available or is less than 1, can't be an Knuerr PDU..." );

                return new DiscoverResults( Constants.DiscoverStatusEnum.Failed, false, null, OperationalStatusTypes.NOCONTACT );
            }
            
            if ( log.isDebugEnabled() )
            {
            	log.debug( "discover: proxy identifier=" + proxyIndex.toString() );
            }
            
            // The collector turns SNMP protocol errors into an empty map, so the empty check below
            // also covers a device that did not answer.
            Map< String, String > values = collector.getDiscoveryInfo(AbstractIdentityFactory.getInstance().getIpAddress(id), deviceCredentials);
            if ( log.isDebugEnabled() )
            {
            	log.debug( "discover: back from KnuerrDataCollector.getDiscoveryInfo()..." );
            }            
            if ( values == null || values.isEmpty() )
            {
                return new DiscoverResults( Constants.DiscoverStatusEnum.Failed, false, null, OperationalStatusTypes.NOCONTACT );
            }
            // Classification uses the sysObjectID the device returned, not the id the caller
            // passed in.
            boolean knuerr = isKnuerr( values );
            if ( knuerr )
            {
            	log.info( "discover: Found a Knuerr Device at IP address " + identityFactory.getIpAddress( id ) );
            }
            else
            {
            	log.warn( "discover: Manufacturer id unavailable, unable to classify system." );

                // The device did answer, so the operational status stays OK even though discovery
                // failed.
                return new DiscoverResults( Constants.DiscoverStatusEnum.Failed, false, null, OperationalStatusTypes.OK );
            }
            // sysDescr becomes the model name reported on success; without it the result is Failed
            // but still OK operationally.
            String modelName = values.get( KnuerrDataCollector.KEY_MIB2_SYSTEM_DESC );
            if ( modelName != null )
            {
            	log.info( "discover: Retrieved model name=" + modelName );
                return new DiscoverResults( Constants.DiscoverStatusEnum.Success, true, modelName, OperationalStatusTypes.OK );
            }
            log.info( "discover: " + " Model Name not Found" );
            return new DiscoverResults( Constants.DiscoverStatusEnum.Failed, false, null, OperationalStatusTypes.OK );
		}
		finally
		{
            ThreadLogger.popPrefix();
		}	
	}
    /**
     * At debug level every returned key and value is dumped before the check; a result without the
     * sysObjectID key yields false.
     */
    private boolean isKnuerr( Map< String, String > values )
    {
        final ThreadLogger log = ThreadLogger.getLogger( getClass() );
        if ( log.isDebugEnabled() )
        {
            log.debug( "isKnuerr: Map values: " );
            for( final String key : values.keySet() )
            {
                log.debug( "          " + key + "=" + values.get(key) );
            }
        }
		if( values.containsKey( KnuerrDataCollector.KEY_MIB2_SYSTEM_OBJECT_ID ) )
		{
			final String retrievedSysObjId = values.get( KnuerrDataCollector.KEY_MIB2_SYSTEM_OBJECT_ID );
			if ( retrievedSysObjId.startsWith( Discovery.KNUERR_SYSTEM_OID_PREFIX ) )
			{
				return true;
			}
		}
       
        return false;
    }
}
