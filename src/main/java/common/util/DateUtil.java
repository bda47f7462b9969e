package common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * next when it is not before now; otherwise now's hour with next's minutes and seconds, offset
	 * hours later.
	 */
	public static Date calMaxDateByHour(Date next, Date now, int offset) {
		return calMaxDate(next, now, Calendar.HOUR_OF_DAY, offset, new int[] { Calendar.MINUTE });
	}

	/**
	 * next when it is not before now; otherwise now's day with next's time of day, offset days
	 * later.
	 */
	public static Date calMaxDateByDay(Date next, Date now, int offset) {
		return calMaxDate(next, now, Calendar.DAY_OF_YEAR, offset, new int[] { Calendar.HOUR_OF_DAY,
				Calendar.MINUTE });
	}

	/**
	 * next when it is not before now; otherwise now's month with next's day of month and time,
	 * offset months later.
	 */
	public static Date calMaxDateByMonth(Date next, Date now, int offset) {
		return calMaxDate(next, now, Calendar.MONTH, offset, new int[] { Calendar.DAY_OF_MONTH,
				Calendar.HOUR_OF_DAY, Calendar.MINUTE });
	}

	private static Date calMaxDate(Date next, Date now, int unit, int offset, int[] fields) {
		if (!next.before(now)) {
			return next;
		}
		Calendar from = Calendar.getInstance();
		from.setTime(next);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		for (int field : fields) {
			calendar.set(field, from.get(field));
		}
		calendar.set(Calendar.SECOND, from.get(Calendar.SECOND));
		calendar.set(Calendar.MILLISECOND, from.get(Calendar.MILLISECOND));
		calendar.add(unit, offset);
		return calendar.getTime();
	}
}
