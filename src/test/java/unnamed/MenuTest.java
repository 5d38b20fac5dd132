/*
 * Tests the icon menu MIDlet: arrow navigation over the icons, the file-root list with paging, the
 * alerts, exit, and the soft-key bar's dispatch.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;
import org.pook.Resources;

/**
 * The icon menu MIDlet and its toolkit.
 */
public class MenuTest {

	/**
	 * Starts the menu MIDlet and returns its MainMenu once it is the current screen.
	 */
	private static MainMenu start() {
		Phone.start("unnamed.MenuMIDlet");
		Phone.waitFor(() -> Phone.current() instanceof MainMenu);
		return (MainMenu) Phone.current();
	}

	@Test
	public void arrowsMoveTheSelectionOverTheFiveIcons() throws Exception {
		MainMenu menu = start();
		ImageList icons = (ImageList) menu.canvasContent;
		assertEquals(5, icons.imageCount);
		int[] keys = { Phone.RIGHT, Phone.DOWN, Phone.LEFT, Phone.UP, Phone.LEFT, Phone.RIGHT };
		// Selections expected after each key, from 0: RIGHT gives 1, DOWN adds 3 to give 4, LEFT
		// gives 3, UP gives 0, LEFT wraps to 4, and RIGHT wraps to 0.
		int[] selected = { 1, 4, 3, 0, 4, 0 };
		for (int i = 0; i < keys.length; i++) {
			Phone.key(keys[i]);
			assertEquals(selected[i], icons.getSelectedIndex());
		}
		Phone.key(Phone.RIGHT);
		String shown = Phone.painted(menu);
		assertTrue(shown.contains(Resources.menuTitles[1][0]));
		// Checks the title of the selected icon and the two soft-key labels.
		assertTrue(shown.contains("进入") && shown.contains("返回"));
	}

	@Test
	public void theListShowsTheRootsAPageAtATimeAndBackReturns() throws Exception {
		MainMenu menu = start();
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor(() -> Phone.current() instanceof ListView);
		ListView list = (ListView) Phone.current();
		// The list starts with the device's file-system roots, shown as page 1 of 1.
		assertEquals(Collections.list(FileSystemRegistry.listRoots()), list.items);
		assertTrue(Phone.painted(list).startsWith("1/1\n" + list.items.elementAt(0)));

		Vector many = new Vector();
		// Forty items are enough to need several pages. On the last item the indicator reads n/n
		// for some n from 2 to 9.
		for (int i = 0; i < 40; i++) {
			many.addElement("item" + i);
		}
		list.setItems(many);
		while (list.selectedIndex < 39) {
			Phone.key(Phone.DOWN);
		}
		assertTrue(Phone.painted(list).matches("(?s)([2-9])/\\1\n.*item39\n.*"));
		Phone.key(Phone.UP);
		assertEquals(38, list.selectedIndex);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.showing(menu);
	}

	@Test
	public void alertsReturnToTheMenuAndTheExitIconEndsTheMidlet() {
		MainMenu menu = start();
		String[] titles = { "提示", "帮助" };
		for (int i = 0; i < titles.length; i++) {
			Phone.key(Phone.RIGHT);
			// Each pass moves to another icon and opens it; the Alert's OK must lead back to the
			// menu.
			Phone.key(i == 0 ? Phone.FIRE : Phone.RIGHT);
			Phone.key(Phone.FIRE);
			Phone.waitFor(() -> Phone.current() instanceof Alert);
			assertEquals(titles[i], ((Alert) Phone.current()).getTitle());
			Phone.command("OK");
			Phone.showing(menu);
		}
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}

	@Test
	public void softKeysAndFireHandOverTheItemsByPositionAndState() {
		start();
		SoftKeyBar bar = new SoftKeyBar();
		MenuItem left = new MenuItem("L", 1, 1);
		MenuItem right = new MenuItem("R", 3, 0);
		bar.setItem(left);
		bar.setItem(right);
		// Pressed before any handler is set: it must not fail and must add nothing.
		bar.handleKey(-6);
		Vector handled = new Vector();
		bar.setHandler(handled::addElement);
		// Traced against the expected list: left soft gives left and right soft gives right. Fire
		// with left state 1 and right state 0 gives right. Fire with both states 1 gives nothing.
		// Fire with left state 0 gives left.
		bar.handleKey(-6);
		bar.handleKey(-7);
		bar.handleKey(-5);
		right.state = 1;
		bar.handleKey(-5);
		left.state = 0;
		bar.handleKey(-5);
		assertEquals(Arrays.asList(left, right, right, left), handled);
	}
}
