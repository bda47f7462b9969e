/*
 * Supplies successive run times; OFFSET_SECONDS pads now in the daily, hourly and monthly
 * iterators.
 */
package common.scheduling;

import java.util.Date;

public interface ScheduleIterator {

	public static final int OFFSET_SECONDS = 10;

	public Date next();

}
