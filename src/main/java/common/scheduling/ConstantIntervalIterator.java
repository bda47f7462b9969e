/*
 * Yields run times a fixed number of seconds apart; the calendar starts at construction time and
 * each next() first advances it, so the first result is one interval later.
 */
package common.scheduling;

import java.util.Calendar;
import java.util.Date;

public class ConstantIntervalIterator implements ScheduleIterator {

	private int intervalSeconds;

	private final Calendar next = Calendar.getInstance();

	public ConstantIntervalIterator(int intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
	}

	public Date next() {
		next.add(Calendar.SECOND, intervalSeconds);
		return next.getTime();
	}
}
