/*
 * Keeps the MIDlet and its Display in static fields so any screen can switch views. init must run
 * before show, back, showAlert or exit, since all of them use these fields.
 */
package org.pook;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.MenuItem;

/**
 * 界面导航：显示界面与提示框，返回上一界面，退出程序。
 */
public final class Navigator {

	private static MIDlet midlet;
	private static Display display;
	//上一界面
	private static Displayable previous;
	//右软键的返回项
	private static MenuItem backItem = new MenuItem("返回", 3, 1);

	public static void init(MIDlet aMidlet) {
		midlet = aMidlet;
		display = Display.getDisplay(aMidlet);
	}

	public static MenuItem getBackItem() {
		return backItem;
	}

	/**
	 * Only one level is remembered. After show A and then show B, back returns to A.
	 */
	public static void show(Displayable screen) {
		previous = display.getCurrent();
		display.setCurrent(screen);
	}

	public static void back() {
		if (previous != null) {
			display.setCurrent(previous);
		}
	}

	/**
	 * The alert stays until it is dismissed, then the display moves to next. previous is left
	 * unchanged.
	 */
	public static void showAlert(String title, String text, Displayable next) {
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert, next);
	}

	public static void exit() {
		midlet.notifyDestroyed();
	}
}
