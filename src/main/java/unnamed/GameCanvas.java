/*
 * Game canvas that passes painting and key presses to the content and key handler inherited from
 * BaseCanvas, and records the screen size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import org.pook.Navigator;

/**
 * 一个游戏画布类型，用户可以作为大多数游戏的容器扩展本类。
 */
public class GameCanvas extends BaseCanvas {

	public GameCanvas() {
		addMenuItem(Navigator.getBackItem());
	}

	/**
	 * 显示具体绘图内容。
	 */
	public void paint(Graphics g) {
		// The content is painted first so the key handler draws on top of it.
		super.canvasContent.paint(g);
		super.keyHandler.paint(g);
	}

	/**
	 * 按键事件处理
	 */
	protected void keyPressed(int keyCode) {
		super.canvasContent.handleKey(keyCode);
		super.keyHandler.handleKey(keyCode);
		// Repaints after every key so the changes from both handlers show up.
		repaint();
	}

	/**
     * Sets the screen size.
     *
     * @param w width
     * @param h height
     */
	protected final void sizeChanged(int w, int h) {
		// Sizes with a height of 3 or less are ignored and the last size is kept.
		if (h > 3) {
			ScreenSize.width = w;
			ScreenSize.height = h;
		}
	}

}
