/*
 * Each test drives the app by command labels and keys through Phone, then checks screens, painted
 * strings and record stores. Because the record stores persist between tests, assertions read
 * counts relative to what is already stored.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.RecordStoreManager;
import org.microemu.MicroEmulator;
import org.microemu.app.launcher.Launcher;

/**
 * MemoryUp from its start, screen by screen, one emulator for the class: each test starts the MIDlet anew on the same RMS.
 */
public class MemupTest {

	/**
	 * Returns the boosting form once its Back command appears, that is, after the boost has
	 * finished.
	 */
	private static Form boost(memup app, String label) {
		Phone.command(label);
		Phone.waitFor(() -> ((Form) Phone.current()).getTitle().equals(app.boostingText));
		Form form = (Form) Phone.current();
		Phone.waitFor(() -> Phone.hasCommand(form, app.backLabel));
		return form;
	}

	@Test
	public void startCountsTheLaunchAndWaitsOnTheSplashForAKey() throws Exception {
		// The first start makes sure the launch counter exists; the second start must raise it by
		// exactly one.
		Phone.startMemup();
		int count = Integer.parseInt((String) Phone.records("MemUpUseTime").elementAt(0));
		memup app = (memup) Phone.start("unnamed.memup");
		assertEquals(String.valueOf(count + 1), Phone.records("MemUpUseTime").elementAt(0));
		// The splash is still showing after this pause, so it waits for a key rather than a timer.
		Phone.pause(1500);
		assertTrue(Phone.current() instanceof SplashCanvas);
		Phone.key(Phone.FIRE);
		Phone.waitFor(() -> app.mainScreen != null && app.started);
	}

	@Test
	public void mainScreenShowsTheMemoryAndAClockEverySecond() throws Exception {
		memup app = Phone.startMemup();
		// Painted rows: 0, 2 and 4 are the labels, 5 is the used value, and 6 is the first string
		// the clock draws.
		String[] first = Phone.painted(app.mainScreen).split("\n");
		assertEquals(app.totalMemoryLabel, first[0]);
		assertEquals(app.freeMemoryLabel, first[2]);
		assertEquals(app.usedMemoryLabel, first[4]);
		assertTrue(first[5].matches("[0-9,]+ B"));
		// After holding 32 MiB across an update, used memory must have risen by more than half of
		// that. The last assertion keeps held in use until then.
		byte[] held = new byte[32 << 20];
		Phone.pause(1100);
		String[] next = Phone.painted(app.mainScreen).split("\n");
		long usedBefore = Long.parseLong(first[5].replaceAll("[, B]", ""));
		assertTrue(Long.parseLong(next[5].replaceAll("[, B]", "")) > usedBefore + (16 << 20));
		assertFalse(first[6].equals(next[6]));
		assertEquals(32 << 20, held.length);
	}

	@Test
	public void quickBoostStepsShowsTheBytesAndLogsIt() throws Exception {
		memup app = Phone.startMemup();
		Vector seen = new Vector();
		Phone.command(app.quickBoostLabel);
		Form form = (Form) Phone.current();
		assertEquals(app.boostingText, form.getTitle());
		// Polls the form every 20 ms and keeps each distinct text, so the passing defragging and
		// recovering stages are caught.
		while (!Phone.hasCommand(form, app.backLabel)) {
			if (!seen.contains(Phone.text(form))) {
				seen.addElement(Phone.text(form));
			}
			Phone.pause(20);
		}
		assertTrue(seen.contains(app.defraggingText + "\n") && seen.contains(app.recoveringText + "\n"));
		assertTrue(Phone.text(form).matches(app.doneText + "\n[0-9,]+ B\n"));
		assertEquals(app.quickBoostLabel, app.logDetails.elementAt(0));
		// Every log entry kept in memory has a matching record in MULog.
		assertEquals(app.logTimes.size(), Phone.records("MULog").size());
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);
	}

	@Test
	public void logIsNewestFirstCutToItsLengthKeptAcrossStartsAndCleared() throws Exception {
		memup app = Phone.startMemup();
		app.logTimes.removeAllElements();
		app.logLevels.removeAllElements();
		app.logDetails.removeAllElements();
		// Fills the log to logLength with old entries. One boost then adds the newest at index 0
		// and drops the oldest, leaving 5 entries, which assumes the default length of 5.
		for (int i = 0; i < app.logLength; i++) {
			app.logTimes.addElement("old" + i);
			app.logLevels.addElement("1000");
			app.logDetails.addElement(app.autoBoostLabel);
		}
		boost(app, app.quickBoostLabel);
		Phone.command(app.backLabel);
		assertEquals(5, app.logTimes.size());
		assertEquals(app.quickBoostLabel, app.logDetails.elementAt(0));
		assertEquals("old0", app.logTimes.elementAt(1));

		memup next = Phone.startMemup();
		Phone.command(next.viewLogLabel);
		Form log = (Form) Phone.current();
		assertEquals(next.logTitle, log.getTitle());
		// Splits on "\n+" because each entry ends in '\n' and Phone.text adds another.
		String[] lines = Phone.text(log).split("\n+");
		assertEquals(5, lines.length);
		assertTrue(lines[0].endsWith(" B " + next.recoveredByText + " " + next.startupBoostLabel));
		assertTrue(lines[1].endsWith(" B " + next.recoveredByText + " " + next.quickBoostLabel));
		// The stored level "1000" is shown grouped as "1,000".
		assertEquals("old0  1,000 B " + next.recoveredByText + " " + next.autoBoostLabel, lines[2]);

		Phone.command(next.clearLabel);
		assertEquals(next.noBoostRecordText + "\n", Phone.text((Form) Phone.current()));
		assertEquals(0, Phone.records("MULog").size());
		Phone.command(next.backLabel);
		Phone.showing(next.mainScreen);

		// With length 0 the boost is not logged, and the log shows the zero-length text instead of
		// entries.
		next.logLength = 0;
		boost(next, next.quickBoostLabel);
		assertEquals(0, next.logTimes.size());
		Phone.command(next.backLabel);
		Phone.command(next.viewLogLabel);
		assertEquals(next.logLengthZeroText + "\n", Phone.text((Form) Phone.current()));
	}

	@Test
	public void systemInfoListsPlatformProfilesRamLocaleAndEncoding() throws Exception {
		memup app = Phone.startMemup();
		Phone.command(app.systemInfoLabel);
		List info = (List) Phone.current();
		assertSame(app.systemInfoScreen.menuList, info);
		// The list holds 10 strings; the checks read labels and values at fixed positions.
		assertEquals(10, info.size());
		assertEquals(app.platformLabel, info.getString(0));
		assertEquals(System.getProperty("microedition.platform"), info.getString(1));
		assertEquals(System.getProperty("microedition.configuration") + "/" + System.getProperty("microedition.profiles"),
				info.getString(3));
		assertEquals(memup.formatThousands(String.valueOf(app.totalMemory)) + " B", info.getString(5));
		assertEquals(System.getProperty("microedition.encoding"), info.getString(9));
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);
		// a device that gives no locale: the list opens with that entry blank
		String locale = System.clearProperty("microedition.locale");
		try {
			Phone.command(app.systemInfoLabel);
			assertEquals("", ((List) Phone.current()).getString(7));
		} finally {
			System.setProperty("microedition.locale", locale);
		}
	}

	/** A device that takes no link. */
	static final class RefusingDevice implements MicroEmulator {
		private final MicroEmulator device;
		private final Vector asked;

		RefusingDevice(MicroEmulator device, Vector asked) {
			this.device = device;
			this.asked = asked;
		}

		/**
		 * The unchecked cast to a type variable lets a checked exception leave a method that does
		 * not declare it; the call site picks RuntimeException for T.
		 */
		static <T extends Throwable> void sneak(Throwable t) throws T {
			throw (T) t;
		}

		public boolean platformRequest(String url) {
			asked.addElement(url);
			RefusingDevice.<RuntimeException>sneak(new ConnectionNotFoundException(url));
			// Never reached; it is there only because the method must return a boolean.
			return false;
		}

		public RecordStoreManager getRecordStoreManager() {
			return device.getRecordStoreManager();
		}

		public Launcher getLauncher() {
			return device.getLauncher();
		}

		public String getAppProperty(String key) {
			return device.getAppProperty(key);
		}

		public InputStream getResourceAsStream(String name) {
			return device.getResourceAsStream(name);
		}

		public void notifyDestroyed(MIDletContext context) {
			device.notifyDestroyed(context);
		}

		public void destroyMIDletContext(MIDletContext context) {
			device.destroyMIDletContext(context);
		}

		public int checkPermission(String permission) {
			return device.checkPermission(permission);
		}
	}

	@Test
	public void aboutHandsTheLinkToTheDeviceAndAFailedLinkShowsTheError() throws Exception {
		memup app = Phone.startMemup();
		Phone.command(app.aboutLabel);
		Form about = (Form) Phone.current();
		assertTrue(Phone.text(about).contains("MemoryUp Standard Edition\n"));
		final MicroEmulator device = MIDletBridge.getMicroEmulator();
		final Vector asked = new Vector();
		// The wrapper is swapped in only around the visit command, and the finally block puts the
		// real emulator back even if the command fails.
		MIDletBridge.setMicroEmulator(new RefusingDevice(device, asked));
		try {
			Phone.command(app.visitLabel);
		} finally {
			MIDletBridge.setMicroEmulator(device);
		}
		assertEquals("http://www.vendor.example", asked.elementAt(0));
		Phone.showing(app.errorAlert);
		// The refused link ends on the error page, and two Backs lead through the about form to
		// the main screen.
		assertTrue(Phone.text(app.errorAlert).contains(app.linkingErrorText));
		Phone.command(app.backLabel);
		Phone.showing(about);
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);
	}

	@Test
	public void registrationKeepsTheUserIdAndRefusesMadeUpAndEmptyCodes() throws Exception {
		memup app = Phone.startMemup();
		Phone.command(app.registerLabel);
		ActivationForm form = (ActivationForm) Phone.current();
		assertTrue(Phone.hasCommand(form, app.backLabel));
		assertFalse(Phone.hasCommand(form, app.exitLabel));
		String userId = Phone.text(form);
		// The user id is the label followed by nine digits; the test keeps it to compare after a
		// restart.
		assertTrue(userId.matches(app.userIdLabel + "[0-9]{9}\n"));
		String count = (String) Phone.records("MemUpUseTime").elementAt(0);
		String[] codes = { "", "1234-5678-9012" };
		for (int i = 0; i < codes.length; i++) {
			((TextField) form.get(1)).setString(codes[i]);
			Phone.command(app.registerLabel);
			Alert refused = (Alert) Phone.current();
			assertEquals(app.failText, refused.getTitle());
			assertEquals(app.invalidRegistrationText, refused.getString());
			Phone.command("OK");
			Phone.showing(form);
		}
		// Refused codes leave the launch counter unchanged.
		assertEquals(count, Phone.records("MemUpUseTime").elementAt(0));
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);

		memup next = Phone.startMemup();
		Phone.command(next.registerLabel);
		assertEquals(userId, Phone.text((Form) Phone.current()));
	}

	@Test
	public void hideLeavesTheScreenAndExitEndsTheMidlet() throws Exception {
		memup app = Phone.startMemup();
		Phone.command(app.hideLabel); // the emulator keeps the screen: a phone sends the MIDlet to the background
		Phone.showing(app.mainScreen);
		Phone.command(app.exitLabel);
		// After exit the emulator returns to its launcher.
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}

	@Test
	public void aStorageErrorShowsTheMessageAndBackReturnsToTheMainScreen() throws Exception {
		memup app = Phone.startMemup();
		// Deleting a store that does not exist makes the app show its storage error page; Back
		// then leads to the main screen.
		app.deleteStore("NoSuchStore");
		Phone.showing(app.errorAlert);
		assertEquals(app.errorInfoTitle, app.errorAlert.getTitle());
		assertTrue(Phone.text(app.errorAlert).contains(app.localStorageErrorText + "e"));
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);
	}
}
