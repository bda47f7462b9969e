/*
 * Produces run times every offset days at a fixed time of day, with an offset below 1 raised to 1.
 * The constructor sets the first run and leaves the shared calendar on it; each next() returns
 * that run and then moves the calendar on by offset days.
 */
package common.scheduling;

import common.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DailyIterator implements ScheduleIterator {

	private final int offset;

	private final Calendar calendar = Calendar.getInstance();

	private Date next;

	public DailyIterator(int hourOfDay, int minute, int second) {
		this(null, hourOfDay, minute, second, 1);
	}

	public DailyIterator(int hourOfDay, int minute, int second, int offset) {
		this(null, hourOfDay, minute, second, offset);
	}

	public DailyIterator(Date date, int hourOfDay, int minute, int second, int offset) {
		if (offset < 1) {
			offset = 1;
		}
		this.offset = offset;
		// Now is padded by OFFSET_SECONDS (10 s), so a run due within ten seconds counts as past.
		// Example: built at 09:00 with hour 8 and no date, today's 08:00 is before 09:00:10, so
		// the calendar moves to tomorrow's 08:00 before DateUtil.calMaxDateByDay adjusts it.
		calendar.add(Calendar.SECOND, OFFSET_SECONDS);
		Date now = calendar.getTime();
		if (date != null) {
			calendar.setTime(date);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		if (date == null) {
			// without a start date the first run is the configured time of the current day
			date = calendar.getTime();
		}
		next = date;

		if (date.before(now)) {
			calendar.add(Calendar.DAY_OF_YEAR, offset);
			// 判断偏移一天时间后，是否跳越了当前时间，若调越，则取当前天加上偏移天的最大时间
			calendar.setTime(DateUtil.calMaxDateByDay(calendar.getTime(), now, offset));
			next = calendar.getTime();
		}
	}

	public Date next() {
		Date d = next;
		calendar.add(Calendar.DAY_OF_YEAR, offset);
		next = calendar.getTime();
		return d;
	}
}
