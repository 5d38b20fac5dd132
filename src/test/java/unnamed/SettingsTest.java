/*
 * Tests the settings form's two sections, which open and close each other, and checks what Save
 * and Default write. A restart then shows the values derived from the stored record.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

/**
 * Settings: the sections, Save and Default in MUSettings20, read back by a new start.
 */
public class SettingsTest {

	private static SettingsForm open(memup app) {
		Phone.command(app.settingsLabel);
		Phone.waitFor(() -> Phone.current() instanceof SettingsForm);
		return (SettingsForm) Phone.current();
	}

	/** Ticks or unticks a section switch, as the user's click does. */
	private static void toggle(SettingsForm form, int index, boolean on) {
		// Calls itemStateChanged by hand, because in MIDP a change made with setSelectedIndex does
		// not notify the item listener.
		ChoiceGroup section = (ChoiceGroup) form.get(index);
		section.setSelectedIndex(0, on);
		form.itemStateChanged(section);
	}

	/**
	 * Sets a choice without notifying the listener, which is enough for items that are only read
	 * on save.
	 */
	private static void choose(SettingsForm form, int item, int choice) {
		((ChoiceGroup) form.get(item)).setSelectedIndex(choice, true);
	}

	private static int chosen(SettingsForm form, int item) {
		return ((ChoiceGroup) form.get(item)).getSelectedIndex();
	}

	private static void save(memup app, String label) {
		Phone.command(label);
		// Save ends with a success Alert, then the main screen.
		Phone.waitFor(() -> ((Alert) Phone.current()).getTitle().equals(app.successText));
		Phone.showing(app.mainScreen);
	}

	@Test
	public void basicAndAdvancedSectionsOpenAndCloseEachOther() {
		memup app = Phone.startMemup();
		SettingsForm form = open(app);
		// Closed, the form has 3 items. Basic opens to 10, with language at 2, the boot boost item
		// at 8 and the advanced switch at 9. Opening advanced closes basic and leaves 8 items.
		assertEquals(3, form.size());
		toggle(form, 1, true);
		assertEquals(10, form.size());
		assertEquals(app.selectLanguageLabel, form.get(2).getLabel());
		assertEquals(app.bootBoostLabel, form.get(8).getLabel());
		toggle(form, 9, true);
		assertEquals(8, form.size());
		assertFalse(((ChoiceGroup) form.get(1)).isSelected(0));
		assertEquals(app.largeCacheLabel, form.get(3).getLabel());
		assertEquals(app.disableTimestampLabel, form.get(7).getLabel());
		toggle(form, 1, true);
		assertEquals(10, form.size());
		assertFalse(((ChoiceGroup) form.get(9)).isSelected(0));
		toggle(form, 1, false);
		assertEquals(3, form.size());
		toggle(form, 2, true);
		assertEquals(8, form.size());
		toggle(form, 2, false);
		assertEquals(3, form.size());
		Phone.command(app.backLabel);
		Phone.showing(app.mainScreen);
	}

	@Test
	public void saveStoresTheSettingsAndANewStartDerivesFromThem() throws Exception {
		memup app = Phone.startMemup();
		SettingsForm form = open(app);
		toggle(form, 1, true);
		choose(form, 2, 0);
		choose(form, 3, 2);
		choose(form, 4, 2);
		choose(form, 5, 3);
		choose(form, 6, 1);
		choose(form, 7, 2);
		choose(form, 8, 1);
		save(app, app.saveLabel);
		// The stored record is twelve numbers joined by '|'; the first seven are the choices just
		// made at items 2 to 8.
		assertEquals("0|2|2|3|1|2|1|0|1|1|0|1", Phone.records("MUSettings20").elementAt(0));

		memup next = Phone.startMemup();
		// As the test expects, choice 2 at item 3 gives a log length of 10, choice 2 at item 4
		// gives 3,600,000 ms, choice 3 at item 5 gives 10%, and choice 1 at item 8 turns
		// warnEnabled off.
		assertEquals(10, next.logLength);
		assertEquals(3600000, next.boostIntervalMillis);
		assertEquals(10, next.warnPercent);
		assertFalse(next.warnEnabled);
		// With warnEnabled off, no startup boost runs, so started stays false.
		assertFalse(next.started);
		form = open(next);
		toggle(form, 1, true);
		assertEquals(2, chosen(form, 3));
		assertEquals(2, chosen(form, 4));
		assertEquals(3, chosen(form, 5));
		assertEquals(2, chosen(form, 7));
	}

	@Test
	public void defaultStoresTheDefaults() throws Exception {
		memup app = Phone.startMemup();
		open(app);
		save(app, app.defaultLabel);
		assertEquals("0|1|0|2|0|0|0|0|1|1|0|1", Phone.records("MUSettings20").elementAt(0));
		memup next = Phone.startMemup();
		// From the defaults: choice 1 at item 3 gives 5 entries, choice 0 at item 4 gives
		// 1,800,000 ms, choice 2 at item 5 gives 5%, and choice 0 at item 8 leaves warnEnabled on.
		assertEquals(5, next.logLength);
		assertEquals(1800000, next.boostIntervalMillis);
		assertEquals(5, next.warnPercent);
		assertTrue(next.warnEnabled);
	}

	@Test
	public void germanIsShownAfterSaveAndANewStart() throws Exception {
		memup app = Phone.startMemup();
		SettingsForm form = open(app);
		toggle(form, 1, true);
		// Choice 1 of the language item takes effect on the next start, in labels, commands,
		// painted text and form titles.
		choose(form, 2, 1);
		save(app, app.saveLabel);
		memup next = Phone.startMemup();
		assertEquals("Schnell Boost", next.quickBoostLabel);
		assertTrue(Phone.hasCommand(next.mainScreen, "Schnell Boost"));
		assertTrue(Phone.painted(next.mainScreen).startsWith("Gesamtspeicher: \n"));
		assertEquals("Einstellungen", open(next).getTitle());
	}
}
