/*
 * Converts SNMP traps carried in a PDU into Polaris Event objects for the plugin's trap interface.
 * trapToEvent dispatches on the PDU type and hands SNMPv2 traps to convertV2Trap. convertV2Trap
 * reads the trap OID from the varbind at index 2, takes sub-identifier 12 of that OID as the trap
 * type, and picks one of three decode methods. Each decode method sets the event config id for its
 * trap type and attaches params that varBindsToEventParams builds from the static OID-to-param
 * map. Unsupported PDU types, short varbind arrays and unknown trap types yield null rather than
 * an exception.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConfig;
import com.cydavik.polaris.data.db.event.EventConstants;
import com.cydavik.polaris.data.db.event.EventParam;
import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpTrapUtils;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.pdu.core.IPduTrap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Holds no instance state; the only shared state is the static OID map, which every decode call
 * reads.
 */
public class Trap implements IPduTrap {

    private static final String LOG4J_CATEGORY = "Polaris.Knuerr.Plugin";

    /**
     * These trap type numbers are compared with sub-identifier 12 of the trap OID in
     * convertV2Trap.
     */
    private static final int PDU_INLET_ABOVE_CRITICAL_TRAP = 3;
    private static final int PDU_INLET_UNDER_CRITICAL_TRAP = 2;
    private static final int PDU_CLEAR_TRAP = 4;

    /**
     * Maps varbind OIDs to event param keys for all three decode methods; its keys alone decide
     * which varbinds become event params.
     */
    private static final Map<OID, EventConstants.ParamKey> s_oidToParamMapV2 = new HashMap<>();

    /*
     * Converts a trap to a polaris event. The pdu id of the event is taken
     * from the given identity. Only SNMPv2 traps produce an event.
     */
    @Override
    public Event trapToEvent(final Identity id, final PDU pdu)
            throws PluginApiPersistenceException, PluginApiActionException {
        // The prefix pushed here is popped in the finally block, so every return or exception in
        // the switch leaves the thread's logger prefix stack balanced.
        ThreadLogger.pushPrefix(LOG4J_CATEGORY);
        final ThreadLogger logger = ThreadLogger.getLogger(this.getClass());

        try {
            if (logger.isDebugEnabled()) {
                logger.debug("trapToEvent: converting trap from  pdu id " + id.getPduHandle());
            }

            // Only PDU.TRAP reaches conversion; V1 traps, informs and any other type return null,
            // so callers must handle a null event.
            switch (pdu.getType()) {
            case PDU.V1TRAP:
                logger.info("Received Trap and invoking convertV1Trap");
                // SNMPv1 traps are not converted
                return null;
            case PDU.TRAP:
                logger.info("Received Trap and invoking convertV2Trap");
                return convertV2Trap(id, pdu);
            case PDU.INFORM:
                logger.info("trapToEvent: SNMPv2c/v3 informs not currently supported, discarding...");
                return null;
            default:
                logger.info("trapToEvent: Invalid PDU type received (type=" + pdu.getType() + "), discarding.");
                return null;
            }
        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /*
     * Active events are cleared regardless of threshold type and severity
     * only for the inlet over current critical clear event.
     */
    @Override
    public boolean clearActiveEventsRegardlessOfThresholdTypeAndSeverity(EventConfig econfig) {
        // Compares by enum name, so only a config whose name equals inletOverCurrentCriticalClear
        // exactly returns true.
        if(econfig.getName().equals(EventConstants.Name.inletOverCurrentCriticalClear.name())) {
            return true;
        }
        return false;
    }

    private Event convertV2Trap(final Identity id, final PDU pdu) {
        final ThreadLogger logger = ThreadLogger.getLogger(this.getClass());

        if (logger.isDebugEnabled()) {
            logger.debug("convertV2Trap: entering...");
        }

        // A null identifier means the PDU had fewer than three varbinds; the trap is dropped
        // before any event is created.
        final String trapOidString = getSnmpV2TrapIdentifier(pdu.toArray());
        if (trapOidString == null) {
            return null;
        }

        OID trapOid = new OID(trapOidString);
        // The thirteenth sub-identifier (index 12) of the trap OID selects the trap type. For
        // example, if that value is 3, the trap decodes as inlet above critical. A trap OID with
        // fewer than 13 sub-identifiers gets -1 and is discarded below.
        final int trapIndex = trapOid.size() > 12 ? trapOid.get(12) : -1;

        if (logger.isDebugEnabled()) {
            logger.debug("convertV2Trap: trapIndex=" + trapIndex);
        }

        // Common fields are filled before the type switch, so each decode method only has to add
        // its config id and params.
        Event event = new Event();

        event.setCreatedAt(new Date());
        event.setTrapOid(trapOidString);
        event.setPduId(id.getPduHandle());
        event.setSource(1);

        // For example, a trap OID whose sub-identifier 12 is 4 decodes as a clear; any other
        // value, including the -1 fallback, discards the event already built.
        switch (trapIndex) {
        case PDU_INLET_UNDER_CRITICAL_TRAP:
            event = decodePduInletUnderCriticalTrap(event, pdu);
            break;
        case PDU_INLET_ABOVE_CRITICAL_TRAP:
            event = decodePduInletAboveCriticalTrap(event, pdu);
            break;
        case PDU_CLEAR_TRAP:
            event = decodePduClearTrap(event, pdu);
            break;
        default:
            logger.info("Unsupported trap index (" + trapIndex + ") encountered, discarding...");
            event = null;
        }

        return event;

    }

    /**
     * Utility method that extracts the trap identifier from the varbind array,
     * taken as the OID of the varbind at index 2.
     *
     * @return the trap oid as a string, or null when there is no varbind at index 2
     */
    private static String getSnmpV2TrapIdentifier(VariableBinding[] varbinds) {
        if(varbinds == null) {
            // This exception is thrown because otherwise we would do a null pointer check everywhere varbinds is used
            throw new IllegalStateException("VariableBinding array is null, unable to determine SNMP trap OID");
        }

        // With fewer than three varbinds there is no index 2, so null is returned instead of an
        // out-of-bounds access; a null array, by contrast, throws above.
        if(varbinds.length < 3) {
            ThreadLogger.getLogger(SnmpTrapUtils.class).warn(
                    "VariableBinding array is shorter than it should be...SNMP trap oid should be third variable binding");
            return null;
        }

        // The OID of the varbind at index 2 identifies the trap
        VariableBinding snmpTrapOidVb = varbinds[2];

        // Returns the varbind's OID, not its value, in string form, which convertV2Trap parses
        // back into an OID.
        return snmpTrapOidVb.getOid().toString();
    }


    private Event decodePduInletAboveCriticalTrap(Event event, PDU varpdu) {
        final ThreadLogger logger = ThreadLogger.getLogger(this.getClass());
        int snmpVersion = 2;

        if (logger.isDebugEnabled())
            logger.debug("decodePduInletAboveCriticalTrap: processing snmpv" + snmpVersion + " 'all' trap...");

        if (logger.isDebugEnabled())
            logger.debug("decodePduInletAboveCriticalTrap: iterating over varbinds...");

        // Maps this trap to the raise config; params are appended to the event passed in, which is
        // the same object returned.
        event.setEventConfigId(EventConstants.Name.inletOverCurrentCritical.getConfigId());
        List<EventParam> params = varBindsToEventParams(varpdu.toArray(), s_oidToParamMapV2);

        for (EventParam param : params) {
            event.addEventParam(param);
        }

        return event;
    }

    private Event decodePduInletUnderCriticalTrap(Event event, PDU varpdu) {
        final ThreadLogger logger = ThreadLogger.getLogger(this.getClass());
        int snmpVersion = 2;

        if (logger.isDebugEnabled())
            logger.debug("decodePduInletUnderCriticalTrap: processing snmpv" + snmpVersion
                    + " 'all' trap...");

        if (logger.isDebugEnabled())
            logger.debug("decodePduInletUnderCriticalTrap: iterating over varbinds...");

        // Same steps as the above-critical decode, differing only in the config id set here.
        event.setEventConfigId(EventConstants.Name.inletUnderCurrentCritical.getConfigId());
        List<EventParam> params = varBindsToEventParams(varpdu.toArray(), s_oidToParamMapV2);

        for (EventParam param : params) {
            event.addEventParam(param);
        }

        return event;
    }

    private Event decodePduClearTrap(Event event, PDU varpdu) {
        final ThreadLogger logger = ThreadLogger.getLogger(this.getClass());
        int snmpVersion = 2;

        if (logger.isDebugEnabled())
            logger.debug("decodePduClearTrap: processing snmpv" + snmpVersion + " 'all' trap...");

        if (logger.isDebugEnabled())
            logger.debug("decodePduClearTrap: iterating over varbinds...");

        // This clear config id is the one for which
        // clearActiveEventsRegardlessOfThresholdTypeAndSeverity returns true.
        event.setEventConfigId(EventConstants.Name.inletOverCurrentCriticalClear.getConfigId());
        List<EventParam> params = varBindsToEventParams(varpdu.toArray(), s_oidToParamMapV2);

        for (EventParam param : params) {
            event.addEventParam(param);
        }

        return event;
    }

    /**
     * Builds one param per map OID found among the varbinds, keyed by the ParamKey's string form;
     * varbinds whose OIDs are not map keys are ignored.
     */
    private static List<EventParam> varBindsToEventParams(final VariableBinding[] varbinds,
            Map<OID, EventConstants.ParamKey> oidToParamMap) {
        List<EventParam> params = new ArrayList<EventParam>();

        // Iterates the map rather than the varbinds, and the map is a HashMap, so param order
        // follows its iteration order, not varbind order.
        for (OID oid : oidToParamMap.keySet()) {
            final Variable variable = SnmpUtils.getVariableFromArray(varbinds, oid);
            if (variable != null) {
                // Absent variables and those that render as an empty string are skipped, so an
                // empty map or no matching varbinds yields an empty list, never null.
                if (variable.toString().length() > 0) {
                    final EventParam param = new EventParam();
                    param.setParamKey(oidToParamMap.get(oid).toString());
                    param.setParamValue(variable.toString());
                    params.add(param);
                }
            }
        }

        return params;
    }

}
