package common.cdr.impl;

import common.cdr.CachableTimeRollingWriter;
import common.cdr.CdrConfiguration;
import common.cdr.CdrLogger;
import common.cdr.CdrLoggerFactory;
import common.cdr.CdrWriter;
import common.cdr.upload.CdrFileUploadTask;
import common.scheduling.ConstantIntervalIterator;
import common.scheduling.ScheduleIterator;
import common.scheduling.Scheduler;
import common.scheduling.SchedulerTask;

/**
 * Factory for the default CDR logger.
 */
public class DefaultCdrLoggerFactory extends CdrLoggerFactory 
{
	private DefaultCdrLogger cdrLogger;

	private CdrConfiguration configuration;

	private Scheduler scheduler;

	@Override
	protected CdrLogger getCdrLogger() {
		return cdrLogger;
	}

	/**
	 * Builds the writer and logger from the configuration and schedules the CDR upload task.
	 */
	@Override
	protected CdrLoggerFactory doConfigure(CdrConfiguration configuration) 
	{
		// close the writer of an existing logger
		if(cdrLogger != null && cdrLogger.getCdrWriter() != null)
		{
			// Closes the old writer so a reconfigure does not leave its file open.
			cdrLogger.getCdrWriter().close();
		}
		
		// The new logger and configuration live on a fresh factory that is returned; this instance
		// keeps its old fields.
		DefaultCdrLoggerFactory factory = new DefaultCdrLoggerFactory();
		factory.configuration = configuration;
		CdrWriter writer = new CachableTimeRollingWriter(
				configuration.getRollFileIntervalMinutes(),
				configuration.getRollFileSize(), configuration.getCdrDir(),
				configuration.getCdrFileNamePrefix(), configuration
						.getCdrFileNamePostfix(),
				"yyyyMMdd_HHmmss", configuration.isZipCdr());
		factory.cdrLogger = new DefaultCdrLogger(writer, factory.configuration);
		
		// stop the upload schedule of the previous configuration
		if(scheduler != null)
		{
			scheduler.cancel();
		}
		factory.scheduler = new Scheduler();
		SchedulerTask task = new CdrFileUploadTask(configuration);
		// interval in seconds
		ScheduleIterator scheduleIterator = new ConstantIntervalIterator(
		 		configuration.getUploadScanIntervalMinuts() * 60);
		factory.scheduler.schedule(task, scheduleIterator);
		return factory;
	}

	@Override
	protected CdrConfiguration getCdrConfiguration()
	{
		return configuration;
	}
}
