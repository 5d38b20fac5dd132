/*
 * Builds the registration form, which shows a per-device user ID, reads a code and checks both
 * with RegCodeCheck. The ID is kept in a record store opened through app.extraStore. On a valid
 * code, the launch-count store is recreated and set to 1000. The constructor flag decides whether
 * the second command is a BACK command that returns to app.mainScreen or an EXIT command, and
 * commandAction tells them apart by command type.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import com.examplelabs.RegCodeCheck;

/**
 * 注册界面：用户ID与注册码。试用期满时只有注册与退出，
 * 试用期内从主界面打开时以返回代替退出。
 */
public final class ActivationForm extends Form implements CommandListener {

	private memup app;

	private Command registerCommand, exitCommand;

	private TextField codeField;

	private String userId;

	/**
	 * Same as passing false, so the second command is an EXIT command.
	 */
	public ActivationForm(memup midlet) {
		this(midlet, false);
	}

	public ActivationForm(memup midlet, boolean fromMainScreen) {
		super(midlet.registerLabel);
		app = midlet;
		userId = loadUserId();
		codeField = new TextField(app.codeLabel, "", 32, TextField.ANY);
		append(new StringItem(app.userIdLabel, userId));
		append(codeField);

		registerCommand = new Command(app.registerLabel, Command.SCREEN, 1);
		if (fromMainScreen) {
			exitCommand = new Command(app.backLabel, Command.BACK, 2);
		} else {
			exitCommand = new Command(app.exitLabel, Command.EXIT, 2);
		}
		addCommand(registerCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	//用户ID只生成一次，保存在MemUpRegUid中
	private String loadUserId() {
		String id = null;
		try {
			app.extraStore = RecordStore.openRecordStore(app.regUidStoreName, true);
			if (app.extraStore.getNumRecords() > 0) {
				// Record 1 is the first record added to the store, which holds the ID written with
				// writeUTF below.
				id = new DataInputStream(new ByteArrayInputStream(app.extraStore.getRecord(1))).readUTF();
			} else {
				// Always nine digits, from 100000000 to 999999999, because nextInt(900000000)
				// returns 0 to 899999999.
				id = String.valueOf(100000000 + new Random().nextInt(900000000));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				new DataOutputStream(baos).writeUTF(id);
				byte[] data = baos.toByteArray();
				app.extraStore.addRecord(data, 0, data.length);
			}
			app.extraStore.closeRecordStore();
		} catch (Exception e) {
			//不经错误页回到主界面
			System.out.println(e.toString());
		}
		// Returns null when the store cannot be opened, read or written.
		return id;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == registerCommand) {
			Alert alert;
			if (RegCodeCheck.isValid(userId, codeField.getString())) {
				//注册后启动次数记为1000
				app.deleteStore(app.useTimeStoreName);
				// If the store cannot be reopened, the method returns before any alert, and this
				// form stays on screen.
				try {
					app.useTimeStore = RecordStore.openRecordStore(app.useTimeStoreName, true);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				app.saveLaunchCount("1000");
				alert = new Alert(app.successText, new StringBuffer(app.thanksRegistrationText).append('\n')
						.append(app.restartText).toString(), null, AlertType.INFO);
			} else {
				alert = new Alert(app.failText, app.invalidRegistrationText, null, AlertType.ERROR);
			}
			// Whether the code was valid or not, the display comes back to this form once the
			// alert is dismissed.
			app.display.setCurrent(alert, this);
		} else if (c.getCommandType() == Command.BACK) {
			app.display.setCurrent(app.mainScreen);
		} else {
			app.destroyApp(true);
			app.notifyDestroyed();
		}
	}
}
