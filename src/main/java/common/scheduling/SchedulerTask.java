package common.scheduling;

/**
 * A task that a Scheduler runs at each time its ScheduleIterator gives; subclasses override run().
 */
public abstract class SchedulerTask implements Runnable {

}
