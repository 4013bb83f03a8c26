/*
 * Stand-in for the Polaris host's plug-in API: the host's event configs and event parameter keys.
 */
package com.cydavik.polaris.data.db.event;

public class EventConstants
{
	public enum Name
	{
		inletOverCurrentCritical(1), inletUnderCurrentCritical(2), inletOverCurrentCriticalClear(3);

		private final int m_configId;

		Name(int configId)
		{
			m_configId = configId;
		}

		public int getConfigId()
		{
			return m_configId;
		}
	}

	public enum ParamKey
	{
	}
}
