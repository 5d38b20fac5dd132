/*
 * Loads the five menu icons once, when the class initializes, and keeps them with their titles and
 * the list data in static fields that the screens share.
 */
package org.pook;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.FileUtil;

/**
 * 菜单资源：五个图标、各图标的标题与列表数据。
 */
public final class Resources {

	/**
	 * If an image is missing, the field is left null rather than failing class loading.
	 */
	public static Image listIcon = load("/list.png");
	public static Image upcomingIcon = load("/upcoming.png");
	public static Image reservedIcon = load("/reserved.png");
	public static Image helpIcon = load("/help.png");
	public static Image exitIcon = load("/exit.png");

	//每个图标一行标题
	public static String[][] menuTitles = { { "列表" }, { "即将推出" }, { "保留" },
			{ "帮助" }, { "退出" } };

	//元素0为列表界面显示的Vector
	public static Vector dataList = new Vector();

	/**
	 * dataList is cleared first, so each call leaves exactly one element: the result of
	 * FileUtil.listRoots().
	 */
	public static void loadData() {
		dataList.removeAllElements();
		dataList.addElement(FileUtil.listRoots());
	}

	private static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("Ouch.., Create Image Error..." + path);
			return null;
		}
	}
}
