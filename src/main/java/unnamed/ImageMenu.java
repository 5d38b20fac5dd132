/*
 * Draws the icons of ImageList in rows of three, boxes the selected icon and prints its title
 * above the grid. handleKey changes selectedIndex, and the next paint reads it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图标菜单：按三列绘制图标，标出选中项及其标题，方向键移动选择。
 */
public final class ImageMenu extends ImageList {

	//每列图标数
	private static final int COLUMNS = 3;
	//每个图标一行标题
	private String[][] titles;

	public ImageMenu(Image[] images, String[][] titles) {
		super(images, titles);
		this.titles = titles;
	}

	public void paint(Graphics g) {
		GraphicsUtil.fillColorRect(g, backgroundColor, 0, 0, ScreenSize.width, ScreenSize.height);
		int cellWidth = bounds[2] / COLUMNS;
		// Every row uses the first image's height plus 8 pixels.
		int cellHeight = images[0].getHeight() + 8;
		g.setColor(textColor);
		for (int i = 0; i < imageCount; i++) {
			// With five icons, index 4 lands in column 1 of row 1.
			int x = bounds[0] + cellWidth * (i % COLUMNS);
			int y = bounds[1] + cellHeight * (i / COLUMNS);
			if (i == selectedIndex) {
				g.drawRect(x + 2, y, cellWidth - 4, cellHeight - 2);
			}
			GraphicsUtil.drawImageAt(g, images[i], x + cellWidth / 2, y + 4);
		}
		g.setFont(font);
		g.drawString(titles[selectedIndex][0], bounds[2] / 2, bounds[1] - font.getHeight() - 4,
				Graphics.TOP | Graphics.HCENTER);
	}

	public void handleKey(int keyCode) {
		if (keyCode == -3) {
			// Key -3 steps back and -4 steps forward, both wrapping around. From index 0 with five
			// icons, -3 gives (0+5-1)%5 = 4.
			selectedIndex = (selectedIndex + imageCount - 1) % imageCount;
		} else if (keyCode == -4) {
			selectedIndex = (selectedIndex + 1) % imageCount;
		} else if (keyCode == -1 && selectedIndex >= COLUMNS) {
			selectedIndex -= COLUMNS;
		} else if (keyCode == -2 && selectedIndex + COLUMNS < imageCount) {
			selectedIndex += COLUMNS;
		}
	}
}
