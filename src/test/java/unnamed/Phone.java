/*
 * Test driver for MicroEmulator run without a window. The first start launches the emulator on its
 * own thread, and later starts reload a MIDlet on the same emulator and in-memory RMS. Tests then
 * press keys and choose commands through DisplayAccess, each followed by a short pause. They read
 * screens back by reflection: command lists, painted strings through a recording Graphics, and the
 * records of a store. waitFor polls every condition for up to ten seconds.
 */
package unnamed;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletSystemProperties;

/**
 * Drives the MIDlets in MicroEmulator without a window, as a user would:
 * starts, keys, commands, and reads back what is shown and stored.
 */
final class Phone {

	/**
	 * Key codes passed to keyPressed: the two soft keys, fire and the four arrows.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	/**
	 * May throw; waitFor counts an exception as "not yet", so conditions can cast the current
	 * screen freely.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Static, so the emulator is launched once per JVM and every later start reuses it.
	 */
	private static boolean started;

	static {
		// the system class loader reads the host's properties: give them the device's locale
		System.setProperty("microedition.locale", MIDletSystemProperties.getProperty("microedition.locale"));
	}

	/** Starts the MIDlet class, or starts it anew on the same emulator and RMS. */
	static MIDlet start(final String midletClass) {
		// The previous MIDlet is kept so the wait can tell when a new instance has replaced it.
		final MIDlet before = MIDletBridge.getCurrentMIDlet();
		// Runs on its own thread so the test is never held up by the start; the wait below decides
		// when the start is done.
		new Thread() {
			public void run() {
				if (!started) {
					started = true;
					// Uses the system class loader, in-memory RMS, and the file-system
					// implementation that MenuTest's root list needs.
					Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--impl",
							"org.microemu.cldc.file.FileSystem", midletClass });
				} else {
					((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
				}
			}
		}.start();
		// Done once a different MIDlet of the requested class is current and it has set a screen.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != before && current() != null
				&& MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midletClass));
		return MIDletBridge.getCurrentMIDlet();
	}

	/** Starts MemoryUp, leaves the splash by a key and the startup boost by Back. */
	static memup startMemup() {
		memup app = (memup) start("unnamed.memup");
		waitFor(() -> current() instanceof SplashCanvas);
		key(FIRE);
		// With warnEnabled, the startup boost runs and is done when Back appears; otherwise the
		// main screen comes up directly.
		waitFor(() -> app.warnEnabled ? hasCommand(current(), app.backLabel) : current() == app.mainScreen);
		if (current() != app.mainScreen) {
			command(app.backLabel);
		}
		waitFor(() -> current() == app.mainScreen);
		return app;
	}

	static memup app() {
		return (memup) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		// Returns null while no MIDlet or display exists yet, for example during startup.
		return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
	}

	static void showing(final Displayable d) {
		waitFor(() -> current() == d);
	}

	static void key(int keyCode) {
		display().keyPressed(keyCode);
		// Gives the event a moment to be handled before the test reads the screen.
		pause(100);
	}

	static Vector commands(Displayable d) {
		try {
			// Reads the displayable's declared getCommands by reflection, made accessible, since
			// there is no public way to list commands.
			Method m = Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
			return (Vector) m.invoke(d);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static boolean hasCommand(Displayable d, String label) {
		return d != null && find(d, label) != null;
	}

	private static Command find(Displayable d, String label) {
		Vector all = commands(d);
		for (int i = 0; i < all.size(); i++) {
			// Returns the first command whose label matches.
			if (((Command) all.elementAt(i)).getLabel().equals(label)) {
				return (Command) all.elementAt(i);
			}
		}
		return null;
	}

	/** Chooses the command of that label on the screen showing, through its listener. */
	static void command(String label) {
		Displayable d = current();
		Command c = find(d, label);
		if (c == null) {
			fail("no command " + label + " on " + d);
		}
		// Goes through the display, so the screen's own command listener receives the choice.
		display().commandAction(c, d);
		pause(100);
	}

	/** The text of a form's string items. */
	static String text(Form form) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof StringItem) {
				StringItem item = (StringItem) form.get(i);
				// Only StringItems are read, one line each; a null label counts as empty.
				text.append(item.getLabel() == null ? "" : item.getLabel()).append(item.getText()).append('\n');
			}
		}
		return text.toString();
	}

	/** The strings a canvas paints. */
	static String painted(final Displayable canvas) throws Exception {
		final StringBuffer text = new StringBuffer();
		// Records the strings passed to drawString and makes the other overridden drawing calls do
		// nothing; paint is then called directly by reflection.
		Graphics g = new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				text.append(s).append('\n');
			}
			public void setColor(int rgb) {
			}
			public void setFont(Font font) {
			}
			public void fillRect(int x, int y, int w, int h) {
			}
			public void drawRect(int x, int y, int w, int h) {
			}
			public void drawLine(int x1, int y1, int x2, int y2) {
			}
			public void drawImage(Image img, int x, int y, int anchor) {
			}
		};
		Method paint = Canvas.class.getDeclaredMethod("paint", Graphics.class);
		paint.setAccessible(true);
		paint.invoke(canvas, g);
		return text.toString();
	}

	/** The UTF strings of a record store, in record id order. */
	static Vector records(String storeName) throws Exception {
		Vector result = new Vector();
		RecordStore rs = RecordStore.openRecordStore(storeName, true);
		// Record ids run from 1 to nextRecordID - 1. Deleted ids throw InvalidRecordIDException
		// and are skipped, and each record is read as one UTF string.
		for (int id = 1; id < rs.getNextRecordID(); id++) {
			try {
				result.addElement(new DataInputStream(new ByteArrayInputStream(rs.getRecord(id))).readUTF());
			} catch (javax.microedition.rms.InvalidRecordIDException deleted) {
			}
		}
		rs.closeRecordStore();
		return result;
	}

	static void waitFor(Condition condition) {
		// Polls every 50 ms for up to 10 s, and on timeout fails with the screen then showing.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			try {
				if (condition.holds()) {
					return;
				}
			} catch (Exception notYet) {
			}
			pause(50);
		}
		fail("timed out; showing " + current());
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
