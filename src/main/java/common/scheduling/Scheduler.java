package common.scheduling;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks on one daemon timer thread at the times their iterators give.
 */
public class Scheduler {

	private final Timer timer = new Timer(true);

	/**
	 * Runs task at iterator.next(), then again at each following next(); a null next() ends the
	 * schedule.
	 */
	public void schedule(final SchedulerTask task, final ScheduleIterator iterator) {
		Date time = iterator.next();
		if (time == null) {
			return;
		}
		timer.schedule(new TimerTask() {
			public void run() {
				task.run();
				schedule(task, iterator);
			}
		}, time);
	}

	/**
	 * Ends the schedules of this scheduler; a task that is running finishes.
	 */
	public void cancel() {
		timer.cancel();
	}
}
