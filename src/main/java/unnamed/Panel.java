/*
 * Base for drawable areas. bounds holds x, y, width and height, and the defaults are black text on
 * white in the default font. Subclasses paint inside it and react to key codes.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 面板基类：保存区域（x, y, 宽, 高）、颜色与字体。
 */
public abstract class Panel {

	//区域
	int[] bounds;
	int backgroundColor = 0xFFFFFF;
	int textColor = 0x000000;
	Font font = Font.getDefaultFont();

	public Panel(int x, int y, int width, int height) {
		bounds = new int[] { x, y, width, height };
	}

	public abstract void paint(Graphics g);

	public abstract void handleKey(int keyCode);
}
