/*
 * Main screen of the app. It reads total and free heap from Runtime, paints the three figures with
 * a clock, and turns the menu commands into screens or boosts. update() re-reads memory, raises a
 * low-memory Alert or starts a boost when free memory crosses a line, then repaints. Every boost
 * goes through boost(), which stores the kind in boostKind and starts the loader on the single
 * BackListener. showNotify starts the timed boost at most once per canvas, and the startup boost
 * at most once per app through app.started.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

/**
 * 主界面：内存总量、空闲、已用与时钟，每秒刷新；
 * 按设置自动优化，内存不足时提醒。
 */
public final class MemoryMonitorCanvas extends Canvas implements CommandListener, RefreshableScreen {

	private memup app;

	private ClockPart clock;

	//所有优化都经过它
	private BackListener backListener;

	//本次优化的类别
	String boostKind;

	/**
	 * Last values read by readMemory; paint draws these rather than reading Runtime itself, so the
	 * screen shows the figures from the latest update.
	 */
	private long total, free;

	//已处在提醒/恢复线之下，每次跌破只做一次
	private boolean warned, recovered, intervalStarted;

	/**
	 * logBackCommand and clearCommand are not added to the canvas: showLog puts them on the log
	 * form, whose choices still come to this commandAction.
	 */
	private Command quickBoostCommand, viewLogCommand, systemInfoCommand, settingsCommand, aboutCommand,
			registerCommand, hideCommand, exitCommand, logBackCommand, clearCommand;

	public MemoryMonitorCanvas(memup theApp) {
		app = theApp;
		// Publishes the canvas size in the static ScreenSize fields once, when the canvas is
		// built.
		ScreenSize.width = getWidth();
		ScreenSize.height = getHeight();
		clock = new ClockPart(app.display);
		backListener = new BackListener(app);

		quickBoostCommand = new Command(app.quickBoostLabel, Command.SCREEN, 1);
		viewLogCommand = new Command(app.viewLogLabel, Command.SCREEN, 2);
		systemInfoCommand = new Command(app.systemInfoLabel, Command.SCREEN, 3);
		settingsCommand = new Command(app.settingsLabel, Command.SCREEN, 4);
		aboutCommand = new Command(app.aboutLabel, Command.SCREEN, 5);
		registerCommand = new Command(app.registerLabel, Command.SCREEN, 6);
		hideCommand = new Command(app.hideLabel, Command.SCREEN, 7);
		exitCommand = new Command(app.exitLabel, Command.EXIT, 8);
		logBackCommand = new Command(app.backLabel, Command.BACK, 1);
		clearCommand = new Command(app.clearLabel, Command.SCREEN, 2);
		addCommand(quickBoostCommand);
		addCommand(viewLogCommand);
		addCommand(systemInfoCommand);
		addCommand(settingsCommand);
		addCommand(aboutCommand);
		// splashActive is read only here, so the register command's presence is fixed when the
		// canvas is built.
		if (!app.splashActive) {
			addCommand(registerCommand);
		}
		addCommand(hideCommand);
		addCommand(exitCommand);
		setCommandListener(this);
		// Fills total and free before the first paint, which would otherwise draw zeros.
		readMemory();
	}

	void boost(String kind) {
		// boostKind is set before startLoader, so it already holds this kind when the loader
		// starts; a new boost overwrites it.
		boostKind = kind;
		backListener.startLoader();
	}

	private void readMemory() {
		total = Runtime.getRuntime().totalMemory();
		free = Runtime.getRuntime().freeMemory();
	}

	//自动优化从主界面第一次显示时开始：试用期满时主界面不显示
	protected void showNotify() {
		// intervalStarted keeps later showNotify calls, such as returning from the log form, from
		// scheduling a second timer.
		if (app.boostIntervalMillis > 0 && !intervalStarted) {
			intervalStarted = true;
			Scheduler.getInstance().schedule(new Runnable() {
				public void run() {
					boost(app.autoBoostLabel);
				}
			}, app.boostIntervalMillis);
		}
		// app.started is on the app, not the canvas, so leaving and re-showing the main screen
		// does not boost again.
		if (app.warnEnabled && !app.started) {
			app.started = true;
			boost(app.startupBoostLabel);
		}
	}

	public void update() {
		readMemory();
		// Compares percentages by multiplying rather than dividing. With total 2,000,000, free
		// 90,000 and warnPercent 5, 9,000,000 < 10,000,000, so it warns. warnPercent 0 turns the
		// check off.
		if (app.warnPercent > 0 && free * 100 < total * app.warnPercent) {
			// warned latches, so the Alert appears once per drop below the line; it resets only
			// after free rises back above the line.
			if (!warned) {
				warned = true;
				// Passing this as the next displayable brings the canvas back when the Alert is
				// dismissed.
				app.display.setCurrent(new Alert(app.lowMemoryAlertTitle, new StringBuffer(app.lowMemoryMessagePrefix)
						.append(' ').append(app.warnPercent).append(' ').append(app.lowMemoryMessageSuffix).toString(),
						app.stopImage, AlertType.WARNING), this);
			}
		} else {
			warned = false;
		}
		//恢复线 0/1/2 为 5/10/15%
		int threshold = app.autoRecoverThreshold.equals("NA") ? 0 : Integer.parseInt(app.autoRecoverThreshold);
		// This check runs even when warnPercent is 0; with "NA" the line is 5%.
		if (free * 100 < total * (5 + 5 * threshold)) {
			// recovered latches like warned, so one drop starts one boost rather than one per
			// update.
			if (!recovered) {
				recovered = true;
				boost(app.autoBoostLabel);
			}
		} else {
			recovered = false;
		}
		repaint();
	}

	protected void paint(Graphics g) {
		Font font = Font.getDefaultFont();
		// Each row is font height plus 2 px. Labels sit at 24 + line*2i and values at 24 +
		// line*(2i+1); for a 14 px font, line is 16, so rows fall at 24, 40, 56, 72, 88, 104.
		int line = font.getHeight() + 2;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(font);
		g.setColor(0x000000);
		String[] labels = { app.totalMemoryLabel, app.freeMemoryLabel, app.usedMemoryLabel };
		long[] values = { total, free, total - free };
		// Draws label, value, label, value, label, value in that order, then the clock.
		for (int i = 0; i < 3; i++) {
			g.drawString(labels[i], 4, 24 + line * 2 * i, Graphics.TOP | Graphics.LEFT);
			g.drawString(new StringBuffer(memup.formatThousands(String.valueOf(values[i]))).append(" B").toString(),
					12, 24 + line * (2 * i + 1), Graphics.TOP | Graphics.LEFT);
		}
		clock.paint(g);
	}

	private void showLog() {
		Form logForm = new Form(app.logTitle);
		// Both texts can be added when the log length is zero and entries still exist.
		if (app.logLength == 0) {
			logForm.append(app.logLengthZeroText);
		} else if (app.logTimes.size() == 0) {
			logForm.append(app.noBoostRecordText);
		}
		// The three vectors are parallel and indexed together. Each entry becomes time, two
		// spaces, grouped level, " B ", the recovered-by text and the kind.
		for (int i = 0; i < app.logTimes.size(); i++) {
			logForm.append(new StringBuffer().append(app.logTimes.elementAt(i)).append("  ")
					.append(memup.formatThousands((String) app.logLevels.elementAt(i))).append(" B ")
					.append(app.recoveredByText).append(' ').append(app.logDetails.elementAt(i)).append('\n').toString());
		}
		logForm.addCommand(logBackCommand);
		logForm.addCommand(clearCommand);
		logForm.setCommandListener(this);
		app.display.setCurrent(logForm);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == quickBoostCommand) {
			boost(app.quickBoostLabel);
		} else if (c == viewLogCommand) {
			showLog();
		} else if (c == clearCommand) {
			// Empties all three vectors before rewriteLog, so the stored log matches; showLog then
			// rebuilds the form with the empty-log text.
			app.logTimes.removeAllElements();
			app.logLevels.removeAllElements();
			app.logDetails.removeAllElements();
			LoaderThread.rewriteLog(app);
			showLog();
		} else if (c == logBackCommand) {
			app.display.setCurrent(this);
		} else if (c == systemInfoCommand) {
			// These screens are built anew on every choice and kept on app, where other screens
			// such as MessageForm look them up.
			app.systemInfoScreen = new InfoForm(app);
			app.systemInfoScreen.refresh();
			app.display.setCurrent(app.systemInfoScreen.menuList);
		} else if (c == settingsCommand) {
			app.settingsScreen = new SettingsForm(app);
			app.display.setCurrent(app.settingsScreen);
		} else if (c == aboutCommand) {
			app.aboutScreen = new AboutForm(app);
			app.display.setCurrent(app.aboutScreen);
		} else if (c == registerCommand) {
			app.registerScreen = new ActivationForm(app, true);
			app.display.setCurrent(app.registerScreen);
		} else if (c == hideCommand) {
			// In MIDP, setCurrent(null) asks the device to send the MIDlet to the background.
			app.display.setCurrent(null);
		} else if (c == exitCommand) {
			// destroyApp runs before notifyDestroyed, so the app's own shutdown happens before the
			// platform is told it ended.
			app.destroyApp(true);
			app.notifyDestroyed();
		}
	}
}
