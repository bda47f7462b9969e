/*
 * Hands out two counters through the shared instance: a process-wide increasing number, and a
 * serial number that restarts at 1 whenever the calendar's day of month changes between calls.
 */
package common.util;

import java.util.Calendar;

public class NumberGenerator
{
	private final static NumberGenerator instance = new NumberGenerator();

	public static NumberGenerator getInstance()
	{
		return instance;
	}

	private NumberGenerator()
	{
	}

	/**
	 * 自增数字
	 */
	private static int inc = 0;
	
	public static synchronized int inc()
	{
		return ++inc;
	}

	private volatile int lastGenerateDay;
	private Object SerierNumberByDateLock = new Object();
	private volatile int serierNumber = 1;

	/**
	 * 按天生成流水号，每天从1开始
	 */
	public int generateSerierNumberByDate()
	{
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// lastGenerateDay starts at 0, which no day of month equals, so the first call resets. The
		// check is repeated under the lock so that only one thread performs the reset.
		if (this.lastGenerateDay != today)
		{
			synchronized (this.SerierNumberByDateLock)
			{
				if (this.lastGenerateDay != today)
				{
					this.lastGenerateDay = today;
					this.serierNumber = 1;
				}
			}
		}
		synchronized (this.SerierNumberByDateLock)
		{
			return this.serierNumber++;
		}
	}
}
