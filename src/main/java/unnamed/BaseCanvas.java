/*
 * Base canvas that holds one content panel and a soft-key bar. Subclasses add menu items, a
 * handler and colours through it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * 画布基类：一个内容面板加底部的软键栏。
 */
public abstract class BaseCanvas extends Canvas {

	//显示的面板
	protected Panel canvasContent;
	//软键栏
	protected SoftKeyBar keyHandler;

	public BaseCanvas() {
		setFullScreenMode(true);
		// ScreenSize is filled here, so each canvas construction updates the shared size that the
		// panels use.
		ScreenSize.width = getWidth();
		ScreenSize.height = getHeight();
		keyHandler = new SoftKeyBar();
	}

	public void addMenuItem(MenuItem item) {
		keyHandler.setItem(item);
	}

	public void setContent(Panel content) {
		canvasContent = content;
	}

	public void setItemHandler(ItemHandler handler) {
		keyHandler.setHandler(handler);
	}

	/**
	 * The content colours change only if setContent was called first. A later setContent keeps
	 * that panel's own colours.
	 */
	public void setColors(int background, int text) {
		keyHandler.backgroundColor = background;
		keyHandler.textColor = text;
		if (canvasContent != null) {
			canvasContent.backgroundColor = background;
			canvasContent.textColor = text;
		}
	}
}
