/*
 * Stand-in for the Polaris host's plug-in API: the host's per-thread prefixed logger, written
 * through java.util.logging.
 */
package com.cydavik.ccnoc.common.java;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadLogger
{
	private static final ThreadLocal<Deque<String>> s_prefixes = ThreadLocal.withInitial(ArrayDeque::new);

	private final Logger m_logger;

	private ThreadLogger(Logger logger)
	{
		m_logger = logger;
	}

	public static void pushPrefix(String prefix)
	{
		s_prefixes.get().push(prefix);
	}

	public static void popPrefix()
	{
		s_prefixes.get().poll();
	}

	public static ThreadLogger getLogger(Class<?> cls)
	{
		return new ThreadLogger(Logger.getLogger(cls.getName()));
	}

	public boolean isDebugEnabled()
	{
		return m_logger.isLoggable(Level.FINE);
	}

	public boolean isInfoEnabled()
	{
		return m_logger.isLoggable(Level.INFO);
	}

	public void debug(String message)
	{
		log(Level.FINE, message, null);
	}

	public void info(String message)
	{
		log(Level.INFO, message, null);
	}

	public void warn(String message)
	{
		log(Level.WARNING, message, null);
	}

	public void warn(String message, Throwable t)
	{
		log(Level.WARNING, message, t);
	}

	public void error(String message)
	{
		log(Level.SEVERE, message, null);
	}

	public void error(String message, Throwable t)
	{
		log(Level.SEVERE, message, t);
	}

	private void log(Level level, String message, Throwable t)
	{
		String prefix = s_prefixes.get().peek();
		m_logger.log(level, prefix == null ? message : "[" + prefix + "] " + message, t);
	}
}
