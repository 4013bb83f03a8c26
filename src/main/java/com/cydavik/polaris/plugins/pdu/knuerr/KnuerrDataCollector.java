/*
 * Reads fixed sets of SNMP scalar objects and returns their values keyed by readable names. A
 * static table pairs each VariableBinding with a KEY_ string, and both request methods pass that
 * same table to SnmpUtils.collectScalarData over the session taken from the Activator. Adding an
 * object therefore needs a binding, a key and a put in loadOidToNameMapping. getDiscoveryInfo
 * fetches just the system object id and description for Discovery, while collectSystemLevelInfo
 * fetches the twelve per-phase current readings plus four system group strings. SNMP protocol
 * errors are caught and returned as an empty map.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpProtocolException;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

class KnuerrDataCollector {
    /**
     * Map keys under which collected values are returned; each is bound to its VariableBinding in
     * loadOidToNameMapping, and Discovery looks values up through these constants.
     */
    static final String KEY_MIB2_SYSTEM_OBJECT_ID = "sysobjectID";
    static final String KEY_MIB2_SYSTEM_NAME = "sysName";
    static final String KEY_MIB2_SYSTEM_DESC = "sysDescr";
    static final String KEY_MIB2_SYSTEM_CONTACT = "sysContact";
    static final String KEY_MIB2_SYSTEM_LOCATION = "sysLocation";
    static final String KEY_APC_FIRMWARE_VERSION = "firmwareVersion";
    
    /**
     * Key names follow the pattern pdu-M<n>ValPh<p> with n from 1 to 4 and p from 1 to 3, matching
     * the VB_M<n>_PHASE<p> bindings below.
     */
    static final String KEY_M1_PHASE1_CURRENT = "pdu-M1ValPh1";
    static final String KEY_M1_PHASE2_CURRENT = "pdu-M1ValPh2";
    static final String KEY_M1_PHASE3_CURRENT = "pdu-M1ValPh3";

    static final String KEY_M2_PHASE1_CURRENT = "pdu-M2ValPh1";
    static final String KEY_M2_PHASE2_CURRENT = "pdu-M2ValPh2";
    static final String KEY_M2_PHASE3_CURRENT = "pdu-M2ValPh3";

    static final String KEY_M3_PHASE1_CURRENT = "pdu-M3ValPh1";
    static final String KEY_M3_PHASE2_CURRENT = "pdu-M3ValPh2";
    static final String KEY_M3_PHASE3_CURRENT = "pdu-M3ValPh3";

    static final String KEY_M4_PHASE1_CURRENT = "pdu-M4ValPh1";
    static final String KEY_M4_PHASE2_CURRENT = "pdu-M4ValPh2";
    static final String KEY_M4_PHASE3_CURRENT = "pdu-M4ValPh3";
    
	// MIB-2 system group: object id, name, description, contact, location
	private final static VariableBinding VB_SYS_OBJECT_ID       = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 2, 1, 1, 2 } ) );
	private final static VariableBinding VB_SYS_OBJECT_NAME     = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 2, 1, 1, 5 } ) );
	private final static VariableBinding VB_SYS_OBJECT_DESC      = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 2, 1, 1, 1 } ) );
	private final static VariableBinding VB_SYS_OBJECT_CONTACT   = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 2, 1, 1, 4 } ) );
	private final static VariableBinding VB_SYS_OBJECT_LOCATION  = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 2, 1, 1, 6 } ) );
	
	/**
	 * The twelve current bindings share one base and differ only in two arcs: the arc after the 3
	 * selects M1 to M4 and the final arc selects phase 1 to 3, e.g. VB_M2_PHASE3_CURRENT ends in
	 * 3, 2, 1, 3.
	 */
	private final static VariableBinding VB_M1_PHASE1_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 1, 1, 1 } ) );
	private final static VariableBinding VB_M1_PHASE2_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 1, 1, 2 } ) );
	private final static VariableBinding VB_M1_PHASE3_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 1, 1, 3 } ) );

	private final static VariableBinding VB_M2_PHASE1_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 2, 1, 1 } ) );
	private final static VariableBinding VB_M2_PHASE2_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 2, 1, 2 } ) );
	private final static VariableBinding VB_M2_PHASE3_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 2, 1, 3 } ) );

	private final static VariableBinding VB_M3_PHASE1_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 3, 1, 1 } ) );
	private final static VariableBinding VB_M3_PHASE2_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 3, 1, 2 } ) );
	private final static VariableBinding VB_M3_PHASE3_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 3, 1, 3 } ) );

	private final static VariableBinding VB_M4_PHASE1_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 4, 1, 1 } ) );
	private final static VariableBinding VB_M4_PHASE2_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 4, 1, 2 } ) );
	private final static VariableBinding VB_M4_PHASE3_CURRENT    = new VariableBinding( new OID( new int[] { 1, 3, 6, 1, 4, 1, 2769, 1, 1, 3, 4, 1, 3 } ) );

	/**
	 * Registers all seventeen bindings, those sent by getDiscoveryInfo and collectSystemLevelInfo
	 * alike, in the one shared map; it is called only from the static block below.
	 */
	private static void loadOidToNameMapping() {
		s_varbindToNameMapping.put( KnuerrDataCollector.VB_SYS_OBJECT_ID, KnuerrDataCollector.KEY_MIB2_SYSTEM_OBJECT_ID );
	    
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M1_PHASE1_CURRENT, KnuerrDataCollector.KEY_M1_PHASE1_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M1_PHASE2_CURRENT, KnuerrDataCollector.KEY_M1_PHASE2_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M1_PHASE3_CURRENT, KnuerrDataCollector.KEY_M1_PHASE3_CURRENT );
        
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M2_PHASE1_CURRENT, KnuerrDataCollector.KEY_M2_PHASE1_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M2_PHASE2_CURRENT, KnuerrDataCollector.KEY_M2_PHASE2_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M2_PHASE3_CURRENT, KnuerrDataCollector.KEY_M2_PHASE3_CURRENT );
        
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M3_PHASE1_CURRENT, KnuerrDataCollector.KEY_M3_PHASE1_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M3_PHASE2_CURRENT, KnuerrDataCollector.KEY_M3_PHASE2_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M3_PHASE3_CURRENT, KnuerrDataCollector.KEY_M3_PHASE3_CURRENT );
        
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M4_PHASE1_CURRENT, KnuerrDataCollector.KEY_M4_PHASE1_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M4_PHASE2_CURRENT, KnuerrDataCollector.KEY_M4_PHASE2_CURRENT );
        s_varbindToNameMapping.put( KnuerrDataCollector.VB_M4_PHASE3_CURRENT, KnuerrDataCollector.KEY_M4_PHASE3_CURRENT );

		
		s_varbindToNameMapping.put( KnuerrDataCollector.VB_SYS_OBJECT_NAME, KnuerrDataCollector.KEY_MIB2_SYSTEM_NAME );
		
		s_varbindToNameMapping.put( KnuerrDataCollector.VB_SYS_OBJECT_DESC, KnuerrDataCollector.KEY_MIB2_SYSTEM_DESC );
		
		s_varbindToNameMapping.put( KnuerrDataCollector.VB_SYS_OBJECT_CONTACT, KnuerrDataCollector.KEY_MIB2_SYSTEM_CONTACT );
		
		s_varbindToNameMapping.put( KnuerrDataCollector.VB_SYS_OBJECT_LOCATION, KnuerrDataCollector.KEY_MIB2_SYSTEM_LOCATION );
	}
	
	/**
	 * This initializer must stay above the static block: static initializers run in text order, so
	 * moving the block earlier would call loadOidToNameMapping while this field is still null and
	 * class loading would fail.
	 */
	private static Map< VariableBinding, String > s_varbindToNameMapping = new HashMap<>();
	
	static {
		// initialize the static variable
		loadOidToNameMapping();
	}
	
	/**
	 * Each collector fetches the session from the Activator's session manager as it is built, and
	 * m_snmpUtils relies on this field being declared first, since instance fields are initialized
	 * in declaration order.
	 */
	private Snmp m_snmpSession = Activator.getInstance().getSnmpSessionManager().getSnmpSession();
	private SnmpUtils m_snmpUtils = new SnmpUtils( m_snmpSession );
	
	public KnuerrDataCollector() {
	    
	}
	
	/**
	 * Requests only the system object id and description, the two values Discovery inspects.
	 */
	Map<String, String> getDiscoveryInfo( final String ipAddress, final Credentials credentials ) {
		VariableBinding[] varbinds = new VariableBinding[]{  KnuerrDataCollector.VB_SYS_OBJECT_ID, KnuerrDataCollector.VB_SYS_OBJECT_DESC };
		
		Map< String, String > values = null;
		try{
			// The shared name map is what lets Discovery read the result by KEY_ strings rather
			// than by OID.
			values = m_snmpUtils.collectScalarData( ipAddress, credentials, varbinds, KnuerrDataCollector.s_varbindToNameMapping, -95, true );
		}
		catch( final SnmpProtocolException e ) {  
			// Callers see a protocol failure only as an empty map; Discovery turns that into
			// Failed with NOCONTACT.
			values = new HashMap<>();
		}
		return values;
	}

    /**
     * Reads the twelve current values plus name, description, contact and location, sixteen
     * bindings in one call; the system object id is not requested here, so its key is not among
     * the requested values.
     */
    Map<String, String> collectSystemLevelInfo(final String ipAddress, final Credentials credentials) {
        VariableBinding[] varbinds = new VariableBinding[]{  
        		KnuerrDataCollector.VB_M1_PHASE1_CURRENT, KnuerrDataCollector.VB_M1_PHASE2_CURRENT, KnuerrDataCollector.VB_M1_PHASE3_CURRENT,
        		KnuerrDataCollector.VB_M2_PHASE1_CURRENT, KnuerrDataCollector.VB_M2_PHASE2_CURRENT, KnuerrDataCollector.VB_M2_PHASE3_CURRENT,
        		KnuerrDataCollector.VB_M3_PHASE1_CURRENT, KnuerrDataCollector.VB_M3_PHASE2_CURRENT, KnuerrDataCollector.VB_M3_PHASE3_CURRENT,
				KnuerrDataCollector.VB_M4_PHASE1_CURRENT, KnuerrDataCollector.VB_M4_PHASE2_CURRENT, KnuerrDataCollector.VB_M4_PHASE3_CURRENT,
        		KnuerrDataCollector.VB_SYS_OBJECT_NAME, KnuerrDataCollector.VB_SYS_OBJECT_DESC
        		, KnuerrDataCollector.VB_SYS_OBJECT_CONTACT
        		, KnuerrDataCollector.VB_SYS_OBJECT_LOCATION
        		
        		};
        
        Map< String, String > values = null;
        try{
            values = m_snmpUtils.collectScalarData( ipAddress, credentials, varbinds, KnuerrDataCollector.s_varbindToNameMapping, -95, true );
        }
        catch( final SnmpProtocolException e ) {  
            // Same fallback as getDiscoveryInfo: a protocol error gives an empty map, and nothing
            // gathered before the exception is kept.
            values = new HashMap<>();
        }
        
        return values;
    }
}
