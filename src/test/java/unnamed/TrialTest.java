/*
 * Drives memup in the emulator to check that once the launch count in the MemUpUseTime record
 * store reaches 30, only the activation form appears, with register and exit.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/**
 * The 30-launch trial.
 */
public class TrialTest {

	@Test
	public void fromTheThirtiethLaunchOnlyTheRegistrationShowsWithRegisterAndExit() throws Exception {
		Phone.startMemup();
		RecordStore.deleteRecordStore("MemUpUseTime");
		RecordStore store = RecordStore.openRecordStore("MemUpUseTime", true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The count is stored as a UTF string, so seeding "29" makes the next launch the
		// thirtieth.
		new DataOutputStream(bytes).writeUTF("29");
		store.addRecord(bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();

		memup app = (memup) Phone.start("unnamed.memup");
		Phone.waitFor(() -> Phone.current() instanceof ActivationForm);
		ActivationForm form = (ActivationForm) Phone.current();
		assertEquals("30", Phone.records("MemUpUseTime").elementAt(0));
		assertFalse(app.warnEnabled);
		assertEquals(2, Phone.commands(form).size());
		assertTrue(Phone.hasCommand(form, app.registerLabel) && Phone.hasCommand(form, app.exitLabel));
		Phone.command(app.registerLabel);
		// Registering here shows the invalid-registration alert, and OK returns to the same form.
		assertEquals(app.invalidRegistrationText, ((Alert) Phone.current()).getString());
		Phone.command("OK");
		Phone.showing(form);
		Phone.command(app.exitLabel);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);

		// A relaunch after exit counts on to 31 and still opens the activation form.
		Phone.start("unnamed.memup");
		Phone.waitFor(() -> Phone.current() instanceof ActivationForm);
		assertEquals("31", Phone.records("MemUpUseTime").elementAt(0));
	}
}
