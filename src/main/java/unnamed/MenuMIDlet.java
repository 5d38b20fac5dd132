/*
 * Starts the icon menu. Navigator must be initialized with this MIDlet before show, which needs
 * its Display.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

import org.pook.Navigator;

/**
 * 图标菜单的启动MIDlet。
 */
public final class MenuMIDlet extends MIDlet {

	protected void startApp() {
		Navigator.init(this);
		Navigator.show(new MainMenu());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
