/*
 * Abstract panel that holds an array of images, their count and a selected index for subclasses to
 * use.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 列表状图片功能
 */
public abstract class ImageList extends Panel {

	//子节点数目
	int imageCount;//NOPMD
	//当前选中的图片索引
	int selectedIndex;
	//图标数据
	Image[] images;

	public ImageList(Image[] images, String[][] titles) {
		// The bounds start at y = 45 and use ScreenSize as it is when the object is built; later
		// size changes do not move them.
		super(0, 45, ScreenSize.width, ScreenSize.height -20);
		if (images == null) {
			throw new NullPointerException("Object is not null");
		}
		this.images = images;
		this.imageCount = images.length;

	}

	public int getSelectedIndex() {
		// Starts at 0 because the field is never set here.
		return selectedIndex;
	}

}
