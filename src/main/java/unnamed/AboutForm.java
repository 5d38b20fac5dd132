/*
 * Builds an about screen with a centred image, fixed text lines and a hyperlink item, plus a back
 * command and a visit command that the form handles itself. The constructor reads its label
 * strings from the memup instance it is given and keeps that instance. The command handler later
 * uses it to switch the display back to the main screen, or to ask the platform to open the web
 * address. A failed platform request is reported through the instance's shared error alert.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends Form implements CommandListener{ 

	//主程序备份
	private memup app;	

	//bottons define
    private Command backCommand, linkCommand;	

	//links
	private StringItem linkItem;
	
	public AboutForm(memup midlet){
		super(midlet.aboutLabel);
				
		//备份主程序
		app=midlet;
		//按钮
		backCommand = new Command(midlet.backLabel, Command.BACK,1);
		linkCommand = new Command(midlet.visitLabel, Command.ITEM,2);
		
		//Initialize Settings Form image
		try{
			// If this resource cannot be loaded, the message is printed and the form still appends
			// an ImageItem holding whatever app.aboutImage already referred to.
			app.aboutImage = Image.createImage("/about.png");
		}catch (Exception e){	           
	       System.out.println("Ouch.., ErrorForm Create Image Error...");//NOPMD 
		}
		
		//设置内容
		append(new ImageItem(null, app.aboutImage,ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));
		append("MemoryUp Standard Edition\n");
		append("Ver 2.2 \n");		
		append("Copyright 2007-2008\n");
		append("Example Labs\n");
		linkItem = new StringItem("", "Http://www.vendor.example", Item.HYPERLINK);
		append(linkItem);
		addCommand(backCommand);	
		addCommand(linkCommand);	
				
		/*
		 * 监听返回事件
		 */
		setCommandListener(this);
	}
	
	
    //---------------------------------------
	//监听实现
    //--------------------------------------
	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			//返回菜单
			app.display.setCurrent(app.mainScreen);
		} else if (c == linkCommand) {
			//打开网页
			try {
				app.platformRequest("http://www.vendor.example");
			} catch(ConnectionNotFoundException e){
				//恢复错误跳出页面
				app.errorAlert.returnTarget=1;
				// platformRequest throws ConnectionNotFoundException when the device cannot handle
				// the request. Here returnTarget is set to 1 before the message is shown, whereas
				// the settings form uses 0.
				app.errorAlert.showMessage(app.linkingErrorText);
			}
		}
	}
	
}
