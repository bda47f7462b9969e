/*
 * Runs one upload pass for each scheduler tick. Each pass first retries the per-host error
 * directories and then uploads the working directory. A flag skips a tick while the previous pass
 * is still running.
 */
package common.cdr.upload;

import common.cdr.CdrConfiguration;
import common.scheduling.SchedulerTask;

public class CdrFileUploadTask extends SchedulerTask 
{
	private CdrFileUpload cdrUpload;
	
	private CdrConfiguration configuration;

	private boolean isLastTaskCompleted = true;
	
	public CdrFileUploadTask()
	{	
	}
	
	public CdrFileUploadTask(CdrConfiguration configuration)
	{
		this.configuration = configuration;
		
		this.cdrUpload = new CdrFileUpload(configuration);
	}

	@Override
	public void run() 
	{
		// skip if the previous run is still busy
		if (!isLastTaskCompleted)
		{
			return;
		}
		
		isLastTaskCompleted = false;

		// A missing configuration or an empty server list ends the pass. The flag is reset first
		// so later ticks are not blocked.
		if(this.configuration == null || this.configuration.getFtpServerList() == null || this.configuration.getFtpServerList().size() < 1)
		{
			System.out.println("No ftpserver list config!");
			
			isLastTaskCompleted = true;
			
			return;
		}
		
		try
		{
			// Error files are retried first, so a file that fails later in this same pass is not
			// retried until the next tick.
			this.cdrUpload.redoUploadErrorDir();
			
			this.cdrUpload.uploadCdrDir();
			
		}catch(Throwable t)
		{
			// Any Throwable is caught so that the flag below is always reset.
			t.printStackTrace(System.err);
		}
		
		isLastTaskCompleted = true;
	}

	public CdrFileUpload getCdrUpload() {
		return cdrUpload;
	}

	public void setCdrUpload(CdrFileUpload cdrUpload) {
		this.cdrUpload = cdrUpload;
	}

	public CdrConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(CdrConfiguration configuration) {
		this.configuration = configuration;
	}
}
