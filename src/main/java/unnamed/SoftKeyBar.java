package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A softkey bar panel is a standard panel at the bottom of the screen that is
 * responsible for handling the softkey events.
 */
public final class SoftKeyBar extends Panel {

	private ItemHandler handler;
	private MenuItem leftItem;
	private MenuItem rightItem;
	private MenuItem centerItem;

	public SoftKeyBar() {
		super(0, ScreenSize.height - 20, ScreenSize.width, ScreenSize.height);
	}

	public void setItem(MenuItem anItem) {
		if (anItem.position == 1) {
			leftItem = anItem;
		} else if (anItem.position == 3) {
			rightItem = anItem;
		} else if (anItem.position == 2) {
			centerItem = anItem;
		}
	}

	public void setHandler(ItemHandler eventHandler) {
		handler = eventHandler;
	}

	public void paint(Graphics g) {
		if (ScreenSize.height - 20 > bounds[3]) { // keep the bar at the bottom of the screen
			bounds[1] = ScreenSize.height - 20;
			bounds[3] = ScreenSize.height;
		}

		g.setColor(backgroundColor);
		g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);

		g.setColor(0x000000);
		g.drawLine(bounds[0], bounds[1], bounds[2], bounds[1]);

		g.setFont(font);
		g.setColor(textColor);

		if (leftItem != null) {
			g.drawString(leftItem.label, 2, bounds[1] + 2, Graphics.TOP
					| Graphics.LEFT);
		}
		if (centerItem != null) {
			g.drawString(centerItem.label, bounds[2] / 2, bounds[1] + 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		if (rightItem != null) {
			g.drawString(rightItem.label, bounds[2] - 2, bounds[1] + 2,
					Graphics.TOP | Graphics.RIGHT);
		}
	}

	/**
	 * The menu bar has two softkeys and must be able to detect key events for
	 * the Left softkey, Right softkey and FIRE key.
	 */
	public void handleKey(int keyCode) {
		if (handler == null) {
			return;
		}

		if (keyCode == -6 && isActive(leftItem)) {
			handler.handle(leftItem);
		} else if (keyCode == -7 && isActive(rightItem)) {
			handler.handle(rightItem);
		} else if (keyCode == -5) {
			if (isActive(leftItem) && leftItem.state == 0) {
				handler.handle(leftItem);
			} else if (isActive(rightItem)
					&& rightItem.state == 0) {
				handler.handle(rightItem);
			}
		}
	}

	private static boolean isActive(MenuItem anItem) {
		return anItem != null && !anItem.equals("");
	}
}
