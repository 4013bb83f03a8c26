/*
 * Stand-in for the Polaris host's plug-in API: the host's configuration of one kind of event.
 */
package com.cydavik.polaris.data.db.event;

public class EventConfig
{
	private final String m_name;

	public EventConfig(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}
}
