/*
 * Shows a Vector as pages of text rows inside the inner Page panel, which reads the outer items
 * and selectedIndex. Soft-key items come back to handle, where the shared back item calls
 * Navigator.back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.pook.Navigator;

/**
 * 分页列表：一页显示若干项，上下键移动，返回键回到上一界面。
 */
public final class ListView extends GameCanvas implements ItemHandler {

	//列表项
	Vector items = new Vector();
	//当前选中项
	int selectedIndex;

	public ListView() {
		setContent(new Page());
		setItemHandler(this);
	}

	public void setItems(Vector items) {
		this.items = items;
		// Resetting the selection keeps the index inside the new list.
		selectedIndex = 0;
		repaint();
	}

	public void handle(MenuItem item) {
		if (item == Navigator.getBackItem()) {
			Navigator.back();
		}
	}

	/**
	 * 一页的内容。
	 */
	private final class Page extends Panel {

		Page() {
			super(0, 0, ScreenSize.width, ScreenSize.height - 20);
		}

		//每页行数
		int pageSize() {
			// One row is kept for the page counter. With 140 pixels and a 12-pixel font, 140/14 -
			// 1 = 9 rows. The bounds must give at least one row, since paint divides by this
			// value.
			return bounds[3] / (font.getHeight() + 2) - 1;
		}

		public void paint(Graphics g) {
			int line = font.getHeight() + 2;
			int size = pageSize();
			// First item of the selected page. With 9 rows and index 20, 20/9*9 = 18.
			int first = selectedIndex / size * size;
			GraphicsUtil.fillColorRect(g, backgroundColor, bounds[0], bounds[1], bounds[2], bounds[3]);
			g.setFont(font);
			g.setColor(textColor);
			// The page count rounds up and is at least 1. With 25 items, 9 rows and index 20, it
			// shows 3/3.
			g.drawString((first / size + 1) + "/" + Math.max(1, (items.size() + size - 1) / size),
					bounds[2] - 2, 0, Graphics.TOP | Graphics.RIGHT);
			for (int i = first; i < items.size() && i < first + size; i++) {
				int y = line * (i - first + 1);
				if (i == selectedIndex) {
					GraphicsUtil.fillColorRect(g, 0x71BD, 0, y, bounds[2], line);
				}
				g.setColor(i == selectedIndex ? 0xFFFFFF : textColor);
				g.drawString(items.elementAt(i).toString(), 2, y + 1, Graphics.TOP | Graphics.LEFT);
			}
		}

		/**
		 * The selection stops at both ends instead of wrapping, and paint then follows it to the
		 * right page.
		 */
		public void handleKey(int keyCode) {
			if (keyCode == -1 && selectedIndex > 0) {
				selectedIndex--;
			} else if (keyCode == -2 && selectedIndex < items.size() - 1) {
				selectedIndex++;
			}
		}
	}
}
