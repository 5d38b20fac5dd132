/*
 * Main menu screen that shows an icon menu and reacts to its "进入" item based on the selected icon.
 * Logging starts when the class loads. The constructor builds the icon menu and an empty list
 * view, adds the menu items and colors, and registers itself as the item handler. That is how
 * handle receives menu selections. Icon positions 0 to 4 in menuImages match the index checks in
 * handle.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.pook.Navigator;
import org.pook.Resources;

/**
 * 每个主要界面一般分为Canvas,通常canvas显示内容,menu响应事件,panel显示图片列表.
 */
public final class MainMenu extends GameCanvas implements ItemHandler {
	
	static{
		Log.start("MainMenu");
	}
	/**
	 * 图标菜单
	 */
	private ImageList menuList;

	/**
	 * 列表界面,实现分页列表.
	 */
	private ListView listPage;
	
	private MenuItem enterItem = new MenuItem("进入", 1, 0);
	/**
	 * The icon order sets the indices: list, upcoming, reserved, help, exit.
	 */
	private Image[] menuImages = { Resources.listIcon, 
					Resources.upcomingIcon, Resources.reservedIcon,
					Resources.helpIcon, Resources.exitIcon 
	};
	public MainMenu(){
		menuList = new ImageMenu(menuImages, Resources.menuTitles);
		//添加图片列表
		this.setContent(menuList);
		
		listPage = new ListView();
		
		addMenuItem(enterItem);
		setItemHandler(this);
		setContent(menuList);   
		setColors(0x71BD,0xFFFFFF);
		addMenuItem(Navigator.getBackItem());
	}

	public final void handle(MenuItem item) {
		// Items are compared by identity, so only this exact item is handled here.
		if (item == enterItem) {
			if (menuList.getSelectedIndex() == 0) {
			    
				// The list view is shown first and gets its items after Resources.loadData fills
				// dataList.
				Navigator.show(listPage);				
				Resources.loadData();
				// Element 0 of dataList must be a Vector, or the cast throws ClassCastException.
				listPage.setItems( (Vector)Resources.dataList.elementAt(0));
				
			} else if (menuList.getSelectedIndex() == 1) {
				Navigator.showAlert("提示",
						"此功能暂为实现！请耐心等待！", this);
			} else if (menuList.getSelectedIndex() == 2) {
			} else if (menuList.getSelectedIndex() == 3) {

				Navigator.showAlert("帮助",
										"中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发的发送地方斯蒂芬第三方所得ff速度弗萨多幅dsf毒素发斯蒂芬sdf毒素发cjxv斯蒂芬dfew；weqdasd速度asd中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发中的思发的第三弗萨多幅速度发的三分级第三分散地方做的发",
										this);
			} else if (menuList.getSelectedIndex() == 4) {
				Navigator.exit();
			}
		}
	}
}
