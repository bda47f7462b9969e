/*
 * Static, process-wide thread pool: init builds it from core and max thread counts, idle seconds
 * and a bounded queue, and execute submits tasks, waiting 50 ms and retrying whenever the pool
 * rejects one. With debug on, a low-priority daemon thread logs pool statistics every half hour.
 * init has to run before execute, because executors is null until then.
 */
package common.net.api.tcp;

import common.net.api.NetLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 工作线程池
 */
public class Worker {
	private static ThreadPoolExecutor executors;
	private static boolean isInited = false;
	private static DebugThread debuger;

	public static boolean isInited() {
		return isInited;
	}

	public static void init(int coreThread, int maxThread, int idlTime,
			int queueSize, boolean debug) {
		// AbortPolicy throws RejectedExecutionException once queueSize tasks are queued and
		// maxThread threads are busy; execute turns that into a retry.
		executors = new ThreadPoolExecutor(coreThread, maxThread, idlTime,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(queueSize),
				new ThreadPoolExecutor.AbortPolicy());
		// Starts all core threads now instead of on the first tasks.
		executors.prestartAllCoreThreads();
		isInited = true;
		if (debug) {
			debuger = new DebugThread("DebugWorkPoolThread");
			debuger.setDaemon(true);
			debuger.setPriority(Thread.MIN_PRIORITY);
			debuger.start();
		}
	}

	public static void execute(Runnable task) {
		try {
			executors.execute(task);
		} catch (RejectedExecutionException e) {
			NetLog.warn("The load of system is too much!Now delay 50ms response for the request!");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e1) {
			}
			// Retries by recursion with no limit, so the caller waits until the pool accepts the
			// task.
			execute(task);
		}
	}
	

	static class DebugThread extends Thread {
		private StringBuffer buffer = new StringBuffer();
		public DebugThread(String name) {
			super(name);
		}
		
		
		public void run(){
			while(!isInterrupted()){
				try {
					//定时打印,半小时调试一次
					sleep(1800000);
				} catch (InterruptedException e) {
				}
				
				buffer.append("WorkerPool status:");
				buffer.append("Being executing Task[");
				buffer.append(executors.getActiveCount());
				buffer.append("],Waiting to execute Task[");
				// Computed as tasks ever scheduled minus tasks completed, both approximate counts
				// from the executor.
				buffer.append((executors.getTaskCount()-executors.getCompletedTaskCount()));
				buffer.append("],Current Thead size[");
				buffer.append(executors.getPoolSize());
				buffer.append("]");
				NetLog.debug(buffer.toString());
				buffer.setLength(0);
			}
		}
	}
}
