/*
 * Reusable error page. showMessage refills it with the stop image and the message, swaps in a Back
 * command with the current label, and shows it. Back goes to the about screen when returnTarget is
 * 1 and to the main screen otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

/**
 * 错误信息页面，Back返回returnTarget指定的界面：0主界面，1关于界面。
 */
public final class MessageForm extends Form implements CommandListener {

	private memup app;

	private Command backCommand;

	public int returnTarget = 0;

	public MessageForm(memup theApp) {
		super(theApp.errorInfoTitle);
		app = theApp;
		setCommandListener(this);
	}

	public void showMessage(String message) {
		//标签可能已切换语言
		setTitle(app.errorInfoTitle);
		// Clears the previous message, since the same form is reused.
		deleteAll();
		append(new ImageItem(null, app.stopImage, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));
		append(message);
		// Removes the old Back before adding the new one, so the form carries one Back at a time.
		if (backCommand != null) {
			removeCommand(backCommand);
		}
		backCommand = new Command(app.backLabel, Command.BACK, 1);
		addCommand(backCommand);
		app.display.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// returnTarget is not reset here; it keeps its value for the next message.
			if (returnTarget == 1) {
				app.display.setCurrent(app.aboutScreen);
			} else {
				app.display.setCurrent(app.mainScreen);
			}
		}
	}
}
