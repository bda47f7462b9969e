/*
 * Produces run times every offset hours at a fixed minute and second, with an offset below 1
 * raised to 1. The constructor sets the first run and leaves the shared calendar on it; each
 * next() returns that run, then advances the calendar by offset hours.
 */
package common.scheduling;

import common.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class HourIterator implements ScheduleIterator {

	private final int offset;

	private final Calendar calendar = Calendar.getInstance();

	private Date next;

	public HourIterator(int minute, int second) {
		this(null, minute, second, 1);
	}

	public HourIterator(int minute, int second, int offset) {
		this(null, minute, second, offset);
	}

	public HourIterator(Date date, int minute, int second, int offset) {
		if (offset < 1) {
			offset = 1;
		}
		this.offset = offset;
		// Example with no date, minute 30, offset 1, built at 10:45: now is 10:45:10, 10:30 is
		// before it, so the calendar moves to 11:30 before DateUtil.calMaxDateByHour adjusts it.
		calendar.add(Calendar.SECOND, OFFSET_SECONDS);
		Date now = calendar.getTime();
		if (date != null) {
			calendar.setTime(date);
		}
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		if (date == null) {
			// without a start date the first run is the configured time of the current hour
			date = calendar.getTime();
		}
		next = date;

		if (date.before(now)) {
			calendar.add(Calendar.HOUR_OF_DAY, offset);
			// 判断偏移小时后，是否跳越了当前时间，若跳越，则取当前时间加上偏移小时的最大时间
			calendar.setTime(DateUtil.calMaxDateByHour(calendar.getTime(), now, offset));
			next = calendar.getTime();
		}

	}

	public Date next() {
		Date t = next;
		calendar.add(Calendar.HOUR_OF_DAY, offset);
		next = calendar.getTime();
		return t;
	}
}
