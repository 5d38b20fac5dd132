/*
 * Draws an HH:MM:SS clock in a 45 by 20 panel at the top-right of the screen. The constructor
 * seeds the counters once from a DateTime and hands itself to the Scheduler with a 1000 ms
 * argument. Each run adds one second to the counters in software instead of rereading the time. It
 * then rebuilds the text and calls update on the current screen if that screen is a
 * RefreshableScreen.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class ClockPart extends Panel implements Runnable {

	/**
	 * The counters and timeText are static, so every instance shares them, and a second instance
	 * would reseed them.
	 */
	private static int hours;
	private static int minutes;
	private static int seconds;
	private DateTime time;
	private Display display;
	private String hourText;
	private String minuteText;
	private String secondText;
	private static String timeText;
	private Displayable current;

	public ClockPart(Display _display) {
		super(ScreenSize.width - 45, 0, 45, 20);
		Log.write("TimerPart");
		time = new DateTime();
		hours = time.hour;
		minutes = time.minute;
		seconds = time.second;
		// This first text has no zero padding, so 9:05:03 shows as 9:5:3 until the first run.
		timeText = new StringBuffer().append(hours).append(":").append(minutes)
				.append(":").append(seconds).toString();
		Scheduler.getInstance().schedule(this, 1000L);
		display = _display;
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.drawString(timeText.toString(), bounds[0], bounds[1],
				Graphics.TOP | Graphics.LEFT);
	}

	// nothing
	public void handleKey(int keyCode) {
	}

	public void run() {
		if (++seconds == 60) {
			seconds = 0;
			minutes++;
		}
		if (minutes == 60) {
			minutes = 0;
			hours++;
		}
		// Hours reach 24 only when the minutes have just rolled over, so 23:59:59 becomes
		// 00:00:00.
		if (hours == 24) {
			if (minutes == 0) {
				hours = 0;
			}
		}
		// Pads each field to two digits, so 7 becomes "07".
		hourText = (hours < 10) ? ("0" + hours) : ("" + hours);
		minuteText = (minutes < 10) ? ("0" + minutes) : ("" + minutes);
		secondText = (seconds < 10) ? ("0" + seconds) : ("" + seconds);
		timeText = new StringBuffer().append(hourText).append(":").append(
				minuteText).append(":").append(secondText).toString();
		// refresh the current screen once per tick
		if (display != null) {
			current = display.getCurrent();
			if (current instanceof RefreshableScreen) {
				((RefreshableScreen) current).update();
			}
		}
	}

}
