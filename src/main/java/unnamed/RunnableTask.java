/*
 * TimerTask wrapper that lets any Runnable be scheduled on a java.util.Timer by passing run
 * through to it.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 《RunnableTask》将执行线程处理封装在</br>
 * 运行TimerTask中。</br>
 */
final class RunnableTask extends TimerTask { 
    /**
     * 可运行对象
     */
	private Runnable runnable;
    /**
     * 构建定时器任务
     * @param runnable Runnable
     */
	RunnableTask(Runnable runnable) { 
			this.runnable = runnable; 
	} 
	
	public final void run() { 
			// A null runnable throws NullPointerException here, on the timer's thread.
			runnable.run(); 
		}
}
