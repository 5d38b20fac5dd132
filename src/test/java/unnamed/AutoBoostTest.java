/*
 * Tests the startup boost, the low-memory Alert and the recovery boost against a running app,
 * checking the newest log entry and which screen is shown.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * The boosts and the alert that MemoryUp makes by itself.
 */
public class AutoBoostTest {

	/**
	 * A boost is finished when its boosting form gains a Back command. Index 0 is the newest log
	 * entry, so it must carry this boost's kind.
	 */
	private static void boostDone(memup app, String kind) {
		Phone.waitFor(() -> ((Form) Phone.current()).getTitle().equals(app.boostingText));
		Phone.waitFor(() -> Phone.hasCommand(Phone.current(), app.backLabel));
		assertEquals(kind, app.logDetails.elementAt(0));
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);
	}

	@Test
	public void startupBoostRunsOnceWhenTheMainScreenFirstShowsAndOnlyIfAsked() {
		memup app = (memup) Phone.start("unnamed.memup");
		Phone.key(Phone.FIRE);
		boostDone(app, app.startupBoostLabel);
		int entries = app.logTimes.size();
		Phone.command(app.viewLogLabel);
		Phone.command(app.backLabel);
		// After returning from the log to the main screen, waits long enough that a second startup
		// boost would appear; the entry count must stay the same.
		Phone.pause(600);
		Phone.showing(app.mainScreen);
		assertEquals(entries, app.logTimes.size());

		memup next = (memup) Phone.start("unnamed.memup");
		// Set after start but before the splash key, so showNotify sees it and skips the startup
		// boost.
		next.warnEnabled = false;
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.current() == next.mainScreen);
		Phone.pause(600);
		Phone.showing(next.mainScreen);
		assertFalse(next.started);
	}

	@Test
	public void lowFreeMemoryAlertsOnceAndBoostsUnderTheRecoverThreshold() {
		memup app = Phone.startMemup();
		// With 100, free*100 < total*100 holds whenever free < total, so the next update raises
		// the Alert.
		app.warnPercent = 100;
		Phone.waitFor(() -> ((Alert) Phone.current()).getTitle().equals(app.lowMemoryAlertTitle));
		assertEquals(app.lowMemoryMessagePrefix + " 100 " + app.lowMemoryMessageSuffix, ((Alert) Phone.current()).getString());
		Phone.command("OK");
		Phone.showing(app.mainScreen);
		// Free memory stays under the line during this pause; the warned latch keeps a second
		// Alert from appearing.
		Phone.pause(1500);
		Phone.showing(app.mainScreen);
		app.warnPercent = 0;

		app.autoRecoverThreshold = "2";
		Vector held = new Vector();
		Runtime runtime = Runtime.getRuntime();
		// Allocates 256 KiB blocks until free is below 12% of total, under the 15% line of
		// threshold "2". The loop stops at 90% of maxMemory, and held keeps the blocks reachable.
		while (runtime.freeMemory() * 100 >= runtime.totalMemory() * 12
				&& held.size() * (256L << 10) < runtime.maxMemory() * 9 / 10) {
			held.addElement(new byte[256 << 10]);
		}
		boostDone(app, app.autoBoostLabel);
		assertTrue(held.size() > 0);
	}
}
