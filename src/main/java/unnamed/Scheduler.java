/*
 * Lazily creates one shared instance whose Timer runs each Runnable, wrapped in RunnableTask,
 * first after one period and then every period milliseconds.
 */
package unnamed;

import java.util.Timer;

/**
 * 定时调度：以RunnableTask周期执行Runnable。
 */
public final class Scheduler {

	private static Scheduler instance;

	private Timer timer = new Timer();

	public static synchronized Scheduler getInstance() {
		if (instance == null) {
			instance = new Scheduler();
		}
		return instance;
	}

	public void schedule(Runnable runnable, long period) {
		timer.schedule(new RunnableTask(runnable), period, period);
	}
}
