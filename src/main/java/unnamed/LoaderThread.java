/*
 * Runs one memory-boost pass on its own thread while holding the lock on owner. It shows a form
 * with a gauge, steps through five status texts, spreads System.gc calls across them and compares
 * used heap before and after. The result goes to the front of the three parallel log Vectors on
 * app, which are cut to logLength and saved by rewriteLog. The back command is added last, so it
 * appears only after the log is saved.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

/**
 * 内存优化线程：逐步显示优化过程并按重试次数回收内存，
 * 记下回收的字节数，写入日志，最后加上返回按钮。
 */
public final class LoaderThread extends Thread {

	//重试次数选项 0/1/2
	private static final int[] RETRIES = { 3, 5, 10 };

	private BackListener owner;

	private memup app;

	private CommandListener listener;

	//优化类别，写入日志
	private String kind;

	public LoaderThread(BackListener owner, memup app, CommandListener listener) {
		this.owner = owner;
		this.app = app;
		this.listener = listener;
		kind = app.mainScreen.boostKind;
	}

	public void run() {
		//同一时间只做一次优化
		synchronized (owner) {
			String[] steps = { app.connectingJvmText, app.checkingRamText, app.defraggingText,
					app.reallocatingText, app.recoveringText };
			// retryCount is "NA" or an index from 0 to 2. For example, "2" gives 10 collections.
			int retries = RETRIES[app.retryCount.equals("NA") ? 0 : Integer.parseInt(app.retryCount)];
			Form form = new Form(app.boostingText);
			Gauge gauge = new Gauge(null, false, steps.length, 0);
			StringItem status = new StringItem(null, steps[0]);
			form.append(gauge);
			form.append(status);
			app.display.setCurrent(form);

			Runtime runtime = Runtime.getRuntime();
			long usedBefore = runtime.totalMemory() - runtime.freeMemory();
			for (int i = 0; i < steps.length; i++) {
				status.setText(steps[i]);
				gauge.setValue(i + 1);
				//把重试次数分到各步
				for (int j = retries * i / steps.length; j < retries * (i + 1) / steps.length; j++) {
					System.gc();
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
			}
			//堆大小不变时即空闲内存之差
			String recovered = String.valueOf(Math.max(0, usedBefore - (runtime.totalMemory() - runtime.freeMemory())));
			status.setText(new StringBuffer(app.doneText).append('\n')
					.append(memup.formatThousands(recovered)).append(" B").toString());

			//新记录放在最前，只保留logLength条
			DateTime time = new DateTime();
			// Minutes and seconds are zero-padded, giving 9:05:07 rather than 9:5:7.
			app.logTimes.insertElementAt(new StringBuffer().append(time.hour).append(':')
					.append(time.minute < 10 ? "0" : "").append(time.minute).append(':')
					.append(time.second < 10 ? "0" : "").append(time.second).toString(), 0);
			app.logLevels.insertElementAt(recovered, 0);
			app.logDetails.insertElementAt(kind, 0);
			// All three Vectors are inserted into and trimmed together, so the same index in each
			// one describes the same run.
			if (app.logTimes.size() > app.logLength) {
				app.logTimes.setSize(app.logLength);
				app.logLevels.setSize(app.logLength);
				app.logDetails.setSize(app.logLength);
			}
			rewriteLog(app);

			//先设监听再加返回按钮，按钮出现即可用
			form.setCommandListener(listener);
			form.addCommand(BackListener.getBackCommand(owner));
		}
	}

	//用内存中的日志重写MULog
	static void rewriteLog(memup app) {
		try {
			//确保存在，再删除重建
			RecordStore.openRecordStore(app.logStoreName, true).closeRecordStore();
			app.deleteStore(app.logStoreName);
			app.logStore = RecordStore.openRecordStore(app.logStoreName, true);
			app.saveLog();
			app.logStore.closeRecordStore();
		} catch (Exception e) {
			// On failure, the log stays in memory and an error alert shows the storage message
			// with "i" appended.
			app.errorAlert.returnTarget = 0;
			app.errorAlert.showMessage(new StringBuffer(String.valueOf(app.localStorageErrorText)).append("i").toString());
		}
	}
}
