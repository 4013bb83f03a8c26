/*
 * Polls a power distribution unit by building a PduDescriptor from a bundled XML model and filling
 * it with values collected over SNMP. doPoll looks up the model name, credentials and proxy index
 * for an Identity, then gets a descriptor from getDynamicPduDescriptor, which starts from
 * getStaticPduDescriptor's cached XML. It then collects system level info as a string map and
 * passes that map to populatePduDescriptor. For default-model descriptors, getDynamicPduDescriptor
 * builds one inlet whose phase poles follow which per-phase current keys appear in the map.
 * populateInletInfo later copies the values for the unit's proxy index into those poles' current
 * meters.
 */
package com.cydavik.polaris.plugins.pdu.knuerr;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Property;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.types.InletType;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;
import com.cydavik.polaris.data.pdudescriptor.utils.PduDescriptorHelper;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractPduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;
import com.cydavik.polaris.plugins.pdu.core.AbstractPduPoller;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Poller for Knuerr PDUs
 */
public class Poller extends AbstractPduPoller {
    /**
     * Pushed as the thread log prefix by doPoll, getStaticPduDescriptor and
     * getDynamicPduDescriptor and popped in their finally blocks, so nested calls stack and unwind
     * the prefix in order.
     */
    private static final String LOG4J_CATEGORY = "Polaris.Knuerr.Plugin";

    /**
     * Fallback resource name, loaded from pduDescriptors/ when no XML file exists for the
     * requested model name.
     */
    public static final String PDU_DEFAULT_MODEL_NAME   = "KNUERR-Default";
         
    
    /* (non-Javadoc)
     * @see com.cydavik.polaris.plugins.pdu.core.AbstractPduPoller#doPoll(com.cydavik.polaris.plugins.pdu.api.data.Identity)
     */
    @Override
    public PollResults doPoll(Identity id) {
        // Runs one full poll and always returns a PollResults; each early exit sets its own status
        // first. A missing model name, missing descriptor or bad proxy index gives Failed, and
        // missing credentials give Failed_NoCredentials. An empty SNMP answer still gives Success,
        // but the descriptor is marked LOSTCOMM. The finally block pops the prefix on every path,
        // including exceptions.
        ThreadLogger.pushPrefix( LOG4J_CATEGORY );
        try{
            PollResults pollResults = new PollResults();
            pollResults.setPollStatus(Constants.PollStatusEnum.Unknown);
            
            IdentityFactory idFactory = AbstractIdentityFactory.getInstance();
            String ipAddress = idFactory.getIpAddress(id);
                        
            ThreadLogger log = ThreadLogger.getLogger( this.getClass() );
            if( log.isInfoEnabled() )
                log.info("doPoll: " + Poller.class.getName() + ".doPoll() for target " + id.toString() + " : " + ipAddress);
            
            // Without a model name no descriptor can be chosen, so the result carries no
            // descriptor at all.
            String modelName = idFactory.getModelName(id);
            if(modelName == null) {
                log.error("Failed to perform poll of system " + id.toString() + " reason: Unable to retrieve model name");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                return pollResults;
            }
            
            AccountFactory accountFactory = AbstractAccountFactory.getInstance();
            Credentials creds = null;
            // SNMPv3 credentials are preferred and plain SNMP is the fallback. A persistence
            // exception is only logged and leaves creds null, so it ends in the
            // Failed_NoCredentials branch below.
            try {
                creds = accountFactory.getCredentials( AccountFactory.AccountType.SNMPV3,id );
                if(creds == null) {
                    creds = accountFactory.getCredentials( AccountFactory.AccountType.SNMP,id );
                }
            }
            catch( PluginApiPersistenceException e ) {
                log.error("PluginApiPersistenceException while attempting to retreive PDU " + AccountFactory.AccountType.SNMP + " credentials",e);
            }
            if(creds == null) {
                log.error("Failed to perform poll of system " + id.toString() + " reason: Failed to retrieve credentials");
                pollResults.setPollStatus( Constants.PollStatusEnum.Failed_NoCredentials );
                return pollResults;
            }
            log.info("doPoll: successfully retrieved credentials for system " + id.toString());
            
            // For default models this call already queries the unit once over SNMP to build
            // inlets, so such polls collect system level info twice: here and again below.
            PduDescriptor pdu = getDynamicPduDescriptor(modelName,id);
            if(pdu == null) {
                log.error("Failed to perform poll of system " + id.toString() + " reason: Failed to retrieve system's PduDescriptor");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                return pollResults;
            }
            if(log.isInfoEnabled())
                log.info("doPoll: Have base PDU descriptor, manufacturer: " + pdu.getUnit().getManufacturer() + ", model: " + pdu.getUnit().getModel());
            
            KnuerrDataCollector collector = new KnuerrDataCollector();

                        

            // The proxy index picks which of the four per-meter key sets (M1 to M4)
            // populateInletInfo reads. Rejecting null here matters because populateInletInfo
            // switches on the unboxed value.
            Integer proxyIndex = idFactory.getProxyIndex(id);
            
            // This failure still attaches the descriptor, with the address set and status UNKNOWN,
            // so callers receive a unit record even though nothing was read.
            if( proxyIndex == null || proxyIndex.intValue() < 1 ) {
                log.error("Unable to proceed with poll of " + ipAddress + ", reason: missing or invalid proxy id");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                pdu.getUnit().setIpAddress(ipAddress);
                pdu.getUnit().setOperationalStatus( OperationalStatusTypes.UNKNOWN );
                pollResults.setPduDescriptor(pdu);
                return pollResults;
            }
            
            Map<String,String> systemLevelInfo = collector.collectSystemLevelInfo(ipAddress,creds);
            
            // A null or empty map is treated as lost communication rather than as a poll failure.
            if( systemLevelInfo == null || systemLevelInfo.size() <= 0 ) {
                log.error("Failed to retrieve system level info from " + ipAddress + ", assuming lost communication");
                pollResults.setPollStatus(Constants.PollStatusEnum.Success);
                // The dynamic descriptor is replaced by the static one for the model. Only
                // address, proxy index and LOSTCOMM status are set on it; no readings are added.
                pdu = getStaticPduDescriptor(modelName);
                pdu.getUnit().setIpAddress(ipAddress);
                pdu.getUnit().setProxyIndex(proxyIndex);
                pdu.getUnit().setOperationalStatus( OperationalStatusTypes.LOSTCOMM );
                pollResults.setPduDescriptor(pdu);
                return pollResults;
            }
            
            // Set the address and proxy index of the unit
            pdu.getUnit().setIpAddress(ipAddress);
            pdu.getUnit().setProxyIndex(proxyIndex);

            // Address and proxy index are set before this call. It adds poll time, OK status,
            // identity fields and current readings.
            populatePduDescriptor(id,pdu,systemLevelInfo);            
            pollResults.setPduDescriptor(pdu);
            pollResults.setPollStatus(Constants.PollStatusEnum.Success);
            log.info("Poll of PDU at " + ipAddress + " completed successfully.");
            return pollResults;
        }finally{
            ThreadLogger.popPrefix();
        }
        
    }    

 

    /**
     * Readings-only polls are not implemented. The error is logged and callers receive null
     * instead of a PollResults.
     */
    @Override
    public PollResults doReadingsOnlyPoll(Identity identity) {
        ThreadLogger log = ThreadLogger.getLogger(Poller.class);
        log.error("Plugin does not support 'readings-only' polls");
        return null;
    }


    /**
     * Returns the descriptor for a model from the factory cache, loading it from the classpath on
     * a miss. It returns null when neither the model's XML nor the default XML is bundled, or when
     * the factory yields nothing.
     */
    public PduDescriptor getStaticPduDescriptor(String modelName) {
        ThreadLogger.pushPrefix( LOG4J_CATEGORY );
        try {
            ThreadLogger log = ThreadLogger.getLogger( this.getClass() );
            
            PduDescriptorFactory factory = AbstractPduDescriptorFactory.getInstance();
            
            // The cache is keyed by the requested model name, not by the XML file actually used.
            PduDescriptor pdu = factory.getCachedStaticPduDescriptor(modelName);
            
            if(pdu == null) {
                // Resources are resolved as pduDescriptors/<modelName>.xml through this class's
                // class loader.
                InputStream st = this.getClass().getClassLoader().getResourceAsStream("pduDescriptors/" + modelName + ".xml");
            
                if( st == null ) {
                    log.info("Plugin does not contain a PDU descriptor XML document for model " + modelName + ", checking for default descriptor");
                    st = this.getClass().getClassLoader().getResourceAsStream("pduDescriptors/" + PDU_DEFAULT_MODEL_NAME + ".xml");
                    if( st == null )
                        log.error("Plugin does not contain a PDU descriptor XML document for model " + PDU_DEFAULT_MODEL_NAME);
                    else
                        log.warn("Using default PDU descriptor for PDU model " + modelName);
                }
    
                if( st != null ) {
                    // Even when the default XML was read, the result is cached under the requested
                    // model name. Later calls for that model then hit the cache and skip the
                    // resource lookup and the fallback warning.
                    pdu = factory.updateStaticPduDescriptorCacheFromStream(modelName, st);
                }
            }
            // A descriptor flagged as the default model gets the requested name as its model. For
            // example, a model with no XML of its own reports its own name rather than the default
            // descriptor's model name.
            if(pdu != null && pdu.getUnit().isIsDefaultModel()) {
                pdu.getUnit().setModel(modelName);
            }
            return pdu;
        }finally{
            ThreadLogger.popPrefix();
        }
    }
 
    /**
     * Returns the static descriptor, enriched with an SNMP-derived inlet only when it is flagged
     * as the default model. It returns null when the static descriptor, credentials or identity
     * factory cannot be obtained. It falls back to the plain static descriptor when SNMP
     * collection yields nothing.
     */
    public PduDescriptor getDynamicPduDescriptor(String modelName, Identity pduIdentity) {
       ThreadLogger.pushPrefix(LOG4J_CATEGORY);

       try {
         ThreadLogger log = ThreadLogger.getLogger(this.getClass());

         if (log.isDebugEnabled()) {
          log.debug("getDynamicPduDescriptor: model name: " + modelName);
         }

         PduDescriptor pdu = getStaticPduDescriptor(modelName);
         
         if(pdu == null) {
             log.error("Failed to unmarshall static PDU descriptor XML file for model: " + modelName);
             return null;
         }
         
         if(log.isInfoEnabled())
             log.info("doPoll: Have static PDU descriptor, manufacturer: " + pdu.getUnit().getManufacturer() + ", model: " + pdu.getUnit().getModel());

         if (log.isDebugEnabled()) {
           log.debug("getDynamicPduDescriptor: successfully generated base " +
                     "pdu descriptor...");
         }

         // Non-default models are returned as loaded from XML, without contacting the unit.
         if (!pdu.getUnit().isIsDefaultModel()) {
           return pdu;
         }
         
         AccountFactory accountFactory = AbstractAccountFactory.getInstance();
         Credentials creds = null;
         // Same credential order as doPoll: SNMPv3 first, SNMP if none. A persistence exception is
         // logged and leads to the null return below.
         try {
           creds = accountFactory.getCredentials(AccountFactory.AccountType.SNMPV3,
                                                 pduIdentity);

           if (creds == null) {
             creds = accountFactory.getCredentials(AccountFactory.AccountType.SNMP,
                                                   pduIdentity);
           }
         } catch (PluginApiPersistenceException e) {
           log.error(
                     "PluginApiPersistenceException while attempting to retreive PDU " +
                     AccountFactory.AccountType.SNMP + " credentials", e);
         }
         
         if (creds == null) {
             log.error("Failed to retrieve credentials.");
             return null;
         }

         if (log.isInfoEnabled()) {
           log.info(
                    "getDynamicPduDescriptor: successfully retrieved credentials for system " +
                    pduIdentity.toString());
         }
         
         IdentityFactory idFactory = AbstractIdentityFactory.getInstance();
         
         if(idFactory == null) {
             log.error("Failed to get IdentityFactory");
             return null;
         }

         String ipAddress = AbstractIdentityFactory.getInstance().getIpAddress(pduIdentity);

         KnuerrDataCollector collector = new KnuerrDataCollector();

         // This collection only shapes the inlet layout here; doPoll collects again for the actual
         // readings.
         Map<String, String> systemLevelInfo = collector.collectSystemLevelInfo(ipAddress,
                                                                                creds);

         if ( (systemLevelInfo == null) || (systemLevelInfo.size() <= 0) ) {
             log.error("getDynamicPduDescriptor: Failed to retrieve system level information " +
                       "via SNMP.");

          return pdu; // Return the static descriptor without inlets.
         }
         
         if(log.isInfoEnabled())
             log.info("getDynamicPduDescriptor: Have static PDU descriptor, manufacturer: " + pdu.getUnit().getManufacturer() + ", model: " + pdu.getUnit().getModel());

         if (log.isDebugEnabled()) {
           log.debug("getDynamicPduDescriptor: successfully generated base " +
                     "pdu descriptor...");
         }
         
         // Add the inlets, then derive the phase from them if not set
         if(log.isDebugEnabled()) {
             log.debug("getDynamicPduDescriptor: adding inlets to dynamic PDU descriptor...");
         }

         log.info("Calling add inlets to pdu descriptor");
         // Inlets must be in place before the phase is derived, because the factory works it out
         // from the inlet info. An explicit phase from the XML is kept as is.
         addInletsToDynamicPduDescriptor(pdu, systemLevelInfo);

         if(pdu.getUnit().getPhase() == null) {
             pdu.getUnit().setPhase(AbstractPduDescriptorFactory.getInstance().determinePhaseTypeFromInletInfo(pdu));
         }
         
         return pdu;

       } finally {
         ThreadLogger.popPrefix();
       }
     }

    
    /**
     * Replaces the descriptor's inlets with a single inlet, ordinal 1 and labelled I1, whose poles
     * mirror the phases the unit reported. A phase pole is created when its current key is present
     * for any of the four meters, not only the one the proxy index will later select. A neutral
     * pole always closes the list.
     */
    private void addInletsToDynamicPduDescriptor(PduDescriptor pdu, 
                                                 Map<String, String> collectedSystemInfo) {
      // Create the inlet.
      Inlets inlets = new Inlets();
      Inlet inlet = new Inlet();
      inlet.setOrdinal(1);
      inlet.setLabel("I1");
      inlet.setType(InletType.UNKNOWN);

      InletPoles poles = new InletPoles();
      // Tracks the ordinal after the highest phase pole so the neutral pole lands right after the
      // phase poles. With phases 1 and 2 present, i ends at 3 and neutral gets ordinal 3; with no
      // phases, neutral gets ordinal 1.
      int i = 1;
      // Pole ordinals are fixed by phase, not by how many phases were found. With only phases 1
      // and 3 present, the poles get ordinals 1 and 3, and i ends at 4 for neutral.
      if ((collectedSystemInfo.get(KnuerrDataCollector.KEY_M1_PHASE1_CURRENT) != null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M2_PHASE1_CURRENT)!= null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M3_PHASE1_CURRENT)!= null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M4_PHASE1_CURRENT)!= null)) {
          InletPole p = PduDescriptorHelper.createInletPole(1, PoleLabel.P1, LineIdentifiers.L1);
          i = 2;
          // Each phase pole needs a CurrentMeter here. populateInletInfo only records a reading on
          // a pole that already has one, so without it the pole's current is dropped. Readings are
          // shown with 2 decimal digits.
          InletPoleMeters ipMeters = new InletPoleMeters();
          CurrentMeter m = new CurrentMeter();
          m.setDecimalDigits(2);
          ipMeters.setCurrentMeter(m);
          p.setMeters(ipMeters);
          poles.addPole(p);
      }

      if ((collectedSystemInfo.get(KnuerrDataCollector.KEY_M1_PHASE2_CURRENT) != null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M2_PHASE2_CURRENT)!= null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M3_PHASE2_CURRENT)!= null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M4_PHASE2_CURRENT)!= null)) {
          InletPole p = PduDescriptorHelper.createInletPole(2, PoleLabel.P2, LineIdentifiers.L2);
          i = 3;
          InletPoleMeters ipMeters = new InletPoleMeters();
          CurrentMeter m = new CurrentMeter();
          m.setDecimalDigits(2);
          ipMeters.setCurrentMeter(m);
          p.setMeters(ipMeters);
          poles.addPole(p);
      }
      if ((collectedSystemInfo.get(KnuerrDataCollector.KEY_M1_PHASE3_CURRENT) != null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M2_PHASE3_CURRENT)!= null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M3_PHASE3_CURRENT)!= null)
              || (collectedSystemInfo.get(KnuerrDataCollector.KEY_M4_PHASE3_CURRENT)!= null)) {
          InletPole p = PduDescriptorHelper.createInletPole(3, PoleLabel.P3, LineIdentifiers.L3);
          i = 4;
          InletPoleMeters ipMeters = new InletPoleMeters();
          CurrentMeter m = new CurrentMeter();
          m.setDecimalDigits(2);
          ipMeters.setCurrentMeter(m);
          p.setMeters(ipMeters);
          poles.addPole(p);
      }

      // The neutral pole gets no meters; populateInletInfo skips NEUTRAL lines anyway.
      InletPole neutral = PduDescriptorHelper.createInletPole(i,
                                                              PoleLabel.GND,
                                                              LineIdentifiers.NEUTRAL);
      poles.addPole(neutral);
      inlet.setPoles(poles);
      inlets.addInlet(inlet);
      pdu.setInlets(inlets);
    }

    /**
     * Fills a descriptor after a successful collection: it stamps the current time as poll time,
     * marks the unit OK, copies the identity fields from the map, then adds current readings. Any
     * key absent from the map yields null for that field.
     */
    private void populatePduDescriptor(Identity id, PduDescriptor pdu, Map<String,String> collectedSystemInfo) {
        ThreadLogger log = ThreadLogger.getLogger( this.getClass() );
        if(log.isDebugEnabled())
            log.debug("populatePduDescriptor: collected system info map: " + collectedSystemInfo);
        
        Date currentTime = new Date();
        
        pdu.setPollTime(currentTime);
        
        pdu.getUnit().setOperationalStatus(OperationalStatusTypes.OK);
        
        // The system description value is used twice: as the single SNMP.ModelName property and as
        // the unit description. setProperty replaces any properties from the XML.
        List<Property> properties = new ArrayList<Property>(1);
        Property modelNumberProperty = new Property();
        modelNumberProperty.setName("SNMP.ModelName");
        modelNumberProperty.setValue(collectedSystemInfo.get(KnuerrDataCollector.KEY_MIB2_SYSTEM_DESC));
        properties.add(modelNumberProperty);
        
        pdu.getUnit().setProperty(properties);
        pdu.getUnit().setName(collectedSystemInfo.get(KnuerrDataCollector.KEY_MIB2_SYSTEM_NAME));
        pdu.getUnit().setContact(collectedSystemInfo.get(KnuerrDataCollector.KEY_MIB2_SYSTEM_CONTACT));
        pdu.getUnit().setLocation(collectedSystemInfo.get(KnuerrDataCollector.KEY_MIB2_SYSTEM_LOCATION));
        pdu.getUnit().setDescription(collectedSystemInfo.get(KnuerrDataCollector.KEY_MIB2_SYSTEM_DESC));
        pdu.getUnit().setFirmwareRevision(collectedSystemInfo.get(KnuerrDataCollector.KEY_APC_FIRMWARE_VERSION));

        // Populate inlet info and assign it to the inlets in our PduDescriptor
        populateInletInfo(id, collectedSystemInfo, pdu);        
        
        
    }


    /**
     * Walks every pole of every inlet and copies the current value for the pole's line from the
     * map into its CurrentMeter. The key set used is the one matching the unit's proxy index.
     */
    private static void populateInletInfo(Identity id, Map<String,String>
                                          collectedSystemInfo,
                                          PduDescriptor pduDescriptor) {
      ThreadLogger log = ThreadLogger.getLogger(Poller.class);

      if(log.isDebugEnabled())
          log.debug("populateInletInfo: populating inlet info...");
      
      IdentityFactory idFactory = AbstractIdentityFactory.getInstance();
      
      if(idFactory == null)
          log.error("Failed to get IdentityFactory");
    
      // doPoll reaches this method only after checking the proxy index is non-null and at least 1.
      // An index above 4 matches no switch case, so value stays null and every phase meter is
      // marked unavailable.
      Integer proxyIndex = idFactory.getProxyIndex(id);
      
      // For default models these are the inlets built by addInletsToDynamicPduDescriptor. For
      // other models they are whatever the static XML defined.
      List<Inlet> inlets = pduDescriptor.getInlets().getInlet();
                                                               
      // There can be multiple inlets, but in this case we only have one.
      for (Inlet inlet : inlets) {

        InletPoles inletPoles = inlet.getPoles();

        if (inletPoles != null) {
          for (InletPole inletPole : inletPoles.getPole()) {
            Double current = null;
            String value = null;
            // Each phase branch has the same shape: choose the key for this line and proxy index,
            // then parse it. An absent key leaves current null.
            if (inletPole.getLine().equals(LineIdentifiers.L1)) {
              switch (proxyIndex) {
              case 1:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M1_PHASE1_CURRENT);
                break;
              case 2:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M2_PHASE1_CURRENT);
                break;
              case 3:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M3_PHASE1_CURRENT);
                break;
              case 4:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M4_PHASE1_CURRENT);
                break;
              }
              // A parse failure skips this pole with continue, so its meter is neither marked
              // available nor unavailable and keeps its previous state.
              if (value != null) {
                try {
                  current = Double.parseDouble(value);
                  log.info("Current " + current);
                } catch (NumberFormatException nfe) {
                  log.warn("Invalid number in L1 current, setting default value=0.0",
                           nfe);
                  continue;
                }
              }
            } else if (inletPole.getLine().equals(LineIdentifiers.L2)) {
              switch (proxyIndex) {
              case 1:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M1_PHASE2_CURRENT);
                break;
              case 2:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M2_PHASE2_CURRENT);
                break;
              case 3:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M3_PHASE2_CURRENT);
                break;
              case 4:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M4_PHASE2_CURRENT);
                break;
              }
              if (value != null) {
                try {
                  current = Double.parseDouble(value);
                } catch (NumberFormatException nfe) {
                  log.warn("Invalid number in L2 current, setting default value=0.0",
                           nfe);
                  continue;
                }
              }
            } else if (inletPole.getLine().equals(LineIdentifiers.L3)) {
              switch (proxyIndex) {
              case 1:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M1_PHASE3_CURRENT);
                break;
              case 2:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M2_PHASE3_CURRENT);
                break;
              case 3:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M3_PHASE3_CURRENT);
                break;
              case 4:
                value = collectedSystemInfo.get(KnuerrDataCollector.KEY_M4_PHASE3_CURRENT);
                break;
              }
              if (value != null) {
                try {
                  current = Double.parseDouble(value);
                } catch (NumberFormatException nfe) {
                  log.warn("Invalid number in L3 current, setting default value=0.0",
                           nfe);
                  continue;
                }
              }
            } else if (inletPole.getLine().equals(LineIdentifiers.NEUTRAL)) {
              continue;
            } else if (inletPole.getLine().equals(LineIdentifiers.GND)) {
              continue;
           } else {
             // Any other line identifier is logged and skipped.
             log.warn("Unexpected PDU line identifier, skipping line: "
                                    + inletPole.getLine());
              continue;
            }
          // Poles without meters or without a CurrentMeter are passed over silently, even when a
          // value was parsed.
          InletPoleMeters inletPoleMeters = inletPole.getMeters();
          if(inletPoleMeters != null) {
              CurrentMeter currentMeter = inletPoleMeters.getCurrentMeter();
              if(currentMeter != null) {
                  if(current != null) {
                      if(log.isDebugEnabled())
                          log.debug("populateInletInfo: Found Meter.. Setting Current to " + current + " Amps");
                      currentMeter.setAvailable(true); 
                      ReadingValue crValue = new ReadingValue();
                      // The parsed value is divided by 10 before it is stored; a collected string
                      // "153" becomes a reading of 15.3. Readings are appended, so each call adds
                      // one more entry to the meter.
                      crValue.setValue(current / 10);
                      currentMeter.addReadingValues(crValue);
                  }
                  else {                      
                      // No value for this line and proxy index marks the meter unavailable and
                      // adds no reading.
                      currentMeter.setAvailable(false);
                  }
                }
            }
          }
        }
      }
    }


}
