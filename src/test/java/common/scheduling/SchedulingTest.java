package common.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Iterators started in the past run next at the current period's time, offset periods later.
 */
public class SchedulingTest {

	private static final Date LONG_AGO = new Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000);

	@Test
	public void constantIntervalStepsBySeconds() {
		long before = System.currentTimeMillis();
		ConstantIntervalIterator it = new ConstantIntervalIterator(90);
		Date first = it.next();
		assertTrue(first.getTime() >= before + 90000 && first.getTime() < before + 95000);
		assertEquals(first.getTime() + 90000, it.next().getTime());
	}

	@Test
	public void dailyRunsAtItsTimeOfDay() {
		DailyIterator it = new DailyIterator(LONG_AGO, 8, 30, 0, 2);
		Calendar next = next(it, Calendar.DAY_OF_YEAR, 2);
		assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, next.get(Calendar.MINUTE));
		assertEquals(0, next.get(Calendar.SECOND));
	}

	@Test
	public void hourlyRunsAtItsMinute() {
		HourIterator it = new HourIterator(LONG_AGO, 15, 5, 3);
		Calendar next = next(it, Calendar.HOUR_OF_DAY, 3);
		assertEquals(15, next.get(Calendar.MINUTE));
		assertEquals(5, next.get(Calendar.SECOND));
	}

	@Test
	public void monthlyRunsOnItsDay() {
		MonthlyIterator it = new MonthlyIterator(LONG_AGO, 5, 8, 0, 0, 1);
		Calendar next = next(it, Calendar.MONTH, 1);
		assertEquals(5, next.get(Calendar.DAY_OF_MONTH));
		assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, next.get(Calendar.MINUTE));
	}

	@Test
	public void iteratorsWithoutAStartDateRunAtTheirNextTime() {
		Calendar now = Calendar.getInstance();
		int hour = (now.get(Calendar.HOUR_OF_DAY) + 12) % 24;
		int minute = (now.get(Calendar.MINUTE) + 30) % 60;
		int day = now.get(Calendar.DAY_OF_MONTH) % 28 + 1;
		assertEquals(hour, first(new DailyIterator(hour, 0, 0), Calendar.DAY_OF_YEAR).get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, first(new HourIterator(minute, 0), Calendar.HOUR_OF_DAY).get(Calendar.MINUTE));
		assertEquals(day, first(new MonthlyIterator(day, 0, 0, 0), Calendar.MONTH).get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The first time lies after now and within one period.
	 */
	private static Calendar first(ScheduleIterator it, int unit) {
		Calendar first = Calendar.getInstance();
		first.setTime(it.next());
		Calendar limit = Calendar.getInstance();
		assertTrue(first.after(limit));
		limit.add(unit, 1);
		assertTrue(first.before(limit));
		return first;
	}

	/**
	 * The first time lies after now and at most offset + 1 periods ahead; the second is offset
	 * periods after the first.
	 */
	private static Calendar next(ScheduleIterator it, int unit, int offset) {
		Calendar now = Calendar.getInstance();
		Calendar first = Calendar.getInstance();
		first.setTime(it.next());
		assertTrue(first.after(now));
		Calendar limit = (Calendar) now.clone();
		limit.add(unit, offset + 1);
		assertTrue(first.before(limit));
		Calendar second = (Calendar) first.clone();
		second.add(unit, offset);
		assertEquals(second.getTime(), it.next());
		return first;
	}
}
