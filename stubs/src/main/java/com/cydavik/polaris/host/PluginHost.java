/*
 * Stand-in for the Polaris host's part: starts the Knuerr plug-in and runs each of its jobs
 * against one PDU, as the host does, printing what each job gives back.
 */
package com.cydavik.polaris.host;

import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConfig;
import com.cydavik.polaris.data.db.event.EventConstants;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpProtocolException;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.pdu.core.IPduCapabilities;
import com.cydavik.polaris.plugins.pdu.core.IPduTrap;
import com.cydavik.polaris.plugins.pdu.knuerr.Activator;
import com.cydavik.polaris.plugins.pdu.knuerr.Capabilities;
import com.cydavik.polaris.plugins.pdu.knuerr.Discovery;
import com.cydavik.polaris.plugins.pdu.knuerr.MetaData;
import com.cydavik.polaris.plugins.pdu.knuerr.Poller;
import com.cydavik.polaris.plugins.pdu.knuerr.Trap;

import java.lang.reflect.Method;
import java.util.Map;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class PluginHost
{
	private static final int PDU_HANDLE = 1;

	public static void main(String[] args) throws Exception
	{
		if (args.length < 3 || args.length > 4)
		{
			System.err.println("usage: PluginHost <host/port> <community> <proxy index> [trap port]");
			System.exit(2);
		}
		Activator activator = new Activator();
		activator.start(null);
		try
		{
			Identity id = new Identity(PDU_HANDLE, args[0], Integer.valueOf(args[2]));
			id.setCredentials(AccountType.SNMP, new Credentials(args[1]));
			if (discoverAndPoll(id) && args.length == 4)
			{
				listenForTraps(id, Integer.parseInt(args[3]));
			}
		}
		finally
		{
			activator.stop(null);
		}
	}

	private static boolean discoverAndPoll(Identity id) throws Exception
	{
		Credentials credentials = id.getCredentials(AccountType.SNMP);
		Discovery discovery = new Discovery();
		String sysObjectId = readSysObjectId(id.getIpAddress(), credentials);
		if (sysObjectId != null)
		{
			System.out.println("sysObjectID " + sysObjectId + " supported: " + discovery.supportsSystemObjectId(sysObjectId));
		}
		DiscoverResults discovered = discovery.discover(id, sysObjectId);
		System.out.println("discover: " + discovered.getStatus() + ", supported " + discovered.isSupported()
				+ ", model " + discovered.getModelName()
				+ ", status " + discovered.getOperationalStatus());
		if (discovered.getStatus() != Constants.DiscoverStatusEnum.Success)
		{
			return false;
		}
		id.setModelName(discovered.getModelName());

		PollResults polled = new Poller().doPoll(id);
		System.out.println("poll: " + polled.getPollStatus());
		if (polled.getPduDescriptor() != null)
		{
			Marshaller marshaller = JAXBContext.newInstance(PduDescriptor.class).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(polled.getPduDescriptor(), System.out);
		}

		IPduCapabilities capabilities = new Capabilities();
		for (Method query : IPduCapabilities.class.getMethods())
		{
			System.out.println("capability " + query.getName() + ": " + query.invoke(capabilities, id));
		}

		new MetaData().logMetaData(id.getIpAddress(), credentials);
		return true;
	}

	private static String readSysObjectId(String address, Credentials credentials)
	{
		VariableBinding sysObjectId = new VariableBinding(SnmpConstants.sysObjectID);
		try
		{
			return new SnmpUtils(Activator.getInstance().getSnmpSessionManager().getSnmpSession())
					.collectScalarData(address, credentials, new VariableBinding[] { sysObjectId },
							Map.of(sysObjectId, "sysObjectID"), 0, false)
					.get("sysObjectID");
		}
		catch (SnmpProtocolException e)
		{
			System.out.println("sysObjectID not read: " + e.getMessage());
			return null;
		}
	}

	private static void listenForTraps(Identity id, int port) throws Exception
	{
		IPduTrap trap = new Trap();
		Snmp trapSession = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
		trapSession.addCommandResponder(new CommandResponder()
		{
			@Override
			public <A extends Address> void processPdu(CommandResponderEvent<A> trapEvent)
			{
				try
				{
					Event event = trap.trapToEvent(id, trapEvent.getPDU());
					if (event == null)
					{
						System.out.println("trap discarded");
						return;
					}
					EventConfig config = eventConfig(event.getEventConfigId());
					System.out.println("event " + config.getName() + " (config " + event.getEventConfigId() + ") of PDU "
							+ event.getPduId() + ", trap OID " + event.getTrapOid() + ", created " + event.getCreatedAt()
							+ ", params " + event.getEventParams() + "; clears active events regardless of threshold: "
							+ trap.clearActiveEventsRegardlessOfThresholdTypeAndSeverity(config));
				}
				catch (PluginApiPersistenceException | PluginApiActionException e)
				{
					System.out.println("trap not converted: " + e);
				}
			}
		});
		trapSession.listen();
		System.out.println("listening for SNMPv2 traps on 127.0.0.1/" + port + "; press Enter to stop");
		System.in.read();
		trapSession.close();
	}

	private static EventConfig eventConfig(int configId)
	{
		for (EventConstants.Name name : EventConstants.Name.values())
		{
			if (name.getConfigId() == configId)
			{
				return new EventConfig(name.name());
			}
		}
		return null;
	}
}
