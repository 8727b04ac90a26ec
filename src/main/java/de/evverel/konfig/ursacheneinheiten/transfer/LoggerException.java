/*
 * An exception that carries a log level and logs itself through a shared Debug logger: ERROR logs
 * as an error, WARNING as a warning, and any other value as fine.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.sys.funclib.debug.Debug;

public class LoggerException extends Exception
{
	private static final long serialVersionUID = 5728439329058687450L;

	public static final int ERROR = 0;

	public static final int WARNING = 1;

	public static final int OTHER = 2;

	private static final Debug debug = Debug.getLogger();

	/**
	 * Only ERROR and WARNING are matched, so OTHER and any unknown number are logged at fine.
	 */
	private int logLevel;


	public LoggerException(String message, int logLevel)
	{
		super(message);
		this.logLevel = logLevel;
	}

	public LoggerException(String message, Throwable cause, int logLevel)
	{
		super(message, cause);
		this.logLevel = logLevel;
	}


	public LoggerException(Throwable cause, int logLevel)
	{
		super(cause);
		this.logLevel = logLevel;
	}

	/**
	 * Wraps ex as the cause and takes over its level.
	 */
	public LoggerException(LoggerException ex)
	{
		super(ex);
		this.logLevel = ex.logLevel;

	}

	public void log()
	{

		log(getMessage());
	}

	public void log(String msg)
	{
		switch(logLevel)
		{
			case ERROR:
				// Only this branch passes the exception itself, so only errors log it along with
				// the message.
				debug.error(msg, this);
				break;
			case WARNING:
				debug.warning(msg);
				break;
			default:
				debug.fine(msg);
				break;
		}

	}

	public int getLogLevel()
	{
		return logLevel;
	}

	/**
	 * Has no exception to attach, so errors log the message alone.
	 */
	public static void log(String msg, int level)
	{
		switch(level)
		{
			case ERROR:
				debug.error(msg);
				break;
			case WARNING:
				debug.warning(msg);
				break;
			default:
				debug.fine(msg);
				break;
		}
	}

}
