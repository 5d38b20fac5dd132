package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The interval boost: its timer runs on, so it has an emulator of its own.
 */
public class IntervalBoostTest {

	@Test
	public void aBoostComesEveryInterval() {
		memup app = (memup) Phone.start("unnamed.memup");
		// No startup boost, so both expected entries come from the interval.
		app.warnEnabled = false;
		app.boostIntervalMillis = 2500;
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> Phone.current() == app.mainScreen);
		// Two entries within the 10 s wait mean the timer fired again after its first 2.5 s run.
		Phone.waitFor(() -> app.logTimes.size() == 2);
		assertEquals(app.autoBoostLabel, app.logDetails.elementAt(0));
		assertEquals(app.autoBoostLabel, app.logDetails.elementAt(1));
	}
}
