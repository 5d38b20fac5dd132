/*
 * Shows the stored settings of the memup instance as choice groups, lets the user change them and
 * writes them back to a record store. The constructor turns each stored index string into a
 * selected entry, falling back to a default when the value is "NA". Two single-entry checkboxes
 * reveal either the seven basic choices or the five advanced ones, at most one group at a time;
 * itemStateChanged does this by deleting and appending form items while the index fields track
 * their positions. Save and reset both set strings on the instance, recreate the store, write one
 * '|'-joined record, close it and show a timed alert before returning to the main screen.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.rms.RecordStore;

public final class SettingsForm extends Form implements CommandListener, ItemStateListener { 

	//主程序备份
	private memup app;
	
	//命令及选择列表定义
	private Command saveCommand, backCommand, resetCommand;
	/**
	 * The position of an entry inside each group is what gets stored, since save turns
	 * getSelectedIndex into a decimal string. Reordering the entries therefore changes what an
	 * already stored number means.
	 */
	private ChoiceGroup customSwitch, languageChoice, sizeChoice, retryChoice,intervalChoice,warnChoice,autoRecoverChoice,bootBoostChoice,advancedSwitch,largeCacheChoice,noSwapChoice,autoThreadChoice,removeDllChoice, disableTimestampChoice;
	/**
	 * Form positions returned by append and later passed to delete. A value is only meaningful
	 * while its item is on the form, and it becomes wrong once an item in front of it is removed.
	 */
	private int languageIndex,  sizeIndex, retryIndex, intervalIndex,warnIndex,autoRecoverIndex,bootBoostIndex,largeCacheIndex,noSwapIndex, autoThreadIndex,removeDllIndex, disableTimestampIndex, advancedIndex;		

	/**
	 * Reads many label and setting fields of midlet, so they must be set before this runs. The
	 * twelve setting choices are built and preselected here, but only itemStateChanged places them
	 * on the form.
	 */
	public SettingsForm(memup midlet){ //NOPMD
		super(midlet.settingsLabel);
		
		//备份主程序
		app=midlet;
		
		//status initialize IMG
		try{
			// All five images load in one try block, so a failure on one skips the remaining
			// assignments and those fields keep their earlier values.
			app.englishIcon = Image.createImage("/ying.gif"); //NOPMD
			app.germanIcon = Image.createImage("/deguo.gif"); //NOPMD
			app.italianIcon = Image.createImage("/ydl.gif"); //NOPMD
			app.spanishIcon = Image.createImage("/xiby.gif"); //NOPMD
			app.settingsImage = Image.createImage("/settings.png"); //NOPMD				
		}catch (Exception e){	           
	        System.out.println("Ouch.., ErrorForm Create Image Error..."); //NOPMD 
		}
		//构造按钮及选择列表
		saveCommand = new Command(midlet.saveLabel, Command.SCREEN,2);
		resetCommand = new Command(midlet.defaultLabel, Command.SCREEN,3);
		backCommand = new Command(midlet.backLabel, Command.BACK,1);
		
		// A MULTIPLE group with a single entry acts as a checkbox. Toggling it by hand reaches
		// itemStateChanged, which shows or hides the basic choices.
		customSwitch = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);//NOPMD
		customSwitch.append(midlet.basicSettingsLabel, null);
		
		languageChoice = new ChoiceGroup(midlet.selectLanguageLabel, ChoiceGroup.POPUP);
		languageChoice.append("English", midlet.englishIcon);
		languageChoice.append("German", midlet.germanIcon);
		languageChoice.append("Italian", midlet.italianIcon);
		languageChoice.append("Spanish", midlet.spanishIcon);
		
		// "NA" marks a setting that was never stored, and language then falls back to the first
		// entry. Otherwise the string is parsed as an index: a non-numeric value throws
		// NumberFormatException, and an index outside 0 to 3 makes setSelectedIndex throw
		// IndexOutOfBoundsException.
		if (midlet.language.equals("NA")){//safe check process
			languageChoice.setSelectedIndex(0, true);	
		}
		else{
			midlet.languageSelection = Integer.parseInt(midlet.language); //NOPMD
			languageChoice.setSelectedIndex(midlet.languageSelection, true);
		}
		
		//清理优化
		sizeChoice = new ChoiceGroup(midlet.setLogLengthLabel, ChoiceGroup.POPUP);//NOPMD
		sizeChoice.append(midlet.zeroText, null);
		sizeChoice.append(midlet.fiveText, null);
		sizeChoice.append(midlet.tenText, null);
		// The log length default is fixed at index 1, the same value the reset command stores.
		if (midlet.logLengthIndex.equals("NA")){//safe check process
			sizeChoice.setSelectedIndex(1, true);
		}else{
			midlet.logLengthSelection = Integer.parseInt(midlet.logLengthIndex); //NOPMD
			sizeChoice.setSelectedIndex(midlet.logLengthSelection, true);
		}
		
		//时间间隔		
		retryChoice = new ChoiceGroup(midlet.retryTimesLabel, ChoiceGroup.POPUP);//NOPMD
		// The stored value is the entry position, so choosing "10" saves "2", not "10".
		retryChoice.append("3", null);
		retryChoice.append("5", null);
		retryChoice.append("10", null);

		// For this group and each one below, "NA" selects the index already held in the matching
		// Selection field on midlet, so that field supplies the default. Otherwise the parsed
		// value overwrites that field first.
		if (midlet.retryCount.equals("NA")){//safe check process
			//Default selected
			retryChoice.setSelectedIndex(midlet.retrySelection, true);
		}else{
			midlet.retrySelection = Integer.parseInt(midlet.retryCount); //NOPMD
			retryChoice.setSelectedIndex(midlet.retrySelection, true);
		}		
		//定时优化时间间隔
		intervalChoice = new ChoiceGroup(midlet.autoOptimizeIntervalLabel, ChoiceGroup.POPUP);//NOPMD
		intervalChoice.append(midlet.neverLabel, null);
		intervalChoice.append(midlet.tenMinutesLabel, null);
		intervalChoice.append(midlet.thirtyMinutesLabel, null);
		intervalChoice.append(midlet.oneHourLabel, null);
		intervalChoice.append(midlet.threeHoursLabel, null);
		if (midlet.boostIntervalIndex.equals("NA")){//safe check process
			//Default selected
			intervalChoice.setSelectedIndex(midlet.intervalSelection, true);
		}else{
			midlet.intervalSelection = Integer.parseInt(midlet.boostIntervalIndex); //NOPMD
			intervalChoice.setSelectedIndex(midlet.intervalSelection, true);
		}

		//Warn15%
		warnChoice = new ChoiceGroup(midlet.warnRamLabel, ChoiceGroup.POPUP);//NOPMD
		// warnChoice and autoRecoverChoice use the same three percentage labels but are stored
		// separately, as warnPercentIndex and autoRecoverThreshold.
		warnChoice.append(midlet.fivePercentLabel, null);
		warnChoice.append(midlet.tenPercentLabel, null);
		warnChoice.append(midlet.fifteenPercentLabel, null);
		if (midlet.warnPercentIndex.equals("NA")){//safe check process
			//Default selected
			warnChoice.setSelectedIndex(midlet.warnSelection, true);
		}else{
			midlet.warnSelection = Integer.parseInt(midlet.warnPercentIndex); //NOPMD
			warnChoice.setSelectedIndex(midlet.warnSelection, true);
		}		
		
		//AUTO RECOVER
		autoRecoverChoice = new ChoiceGroup(midlet.autoRecoverLabel, ChoiceGroup.POPUP);//NOPMD
		autoRecoverChoice.append(midlet.fivePercentLabel, null);
		autoRecoverChoice.append(midlet.tenPercentLabel, null);
		autoRecoverChoice.append(midlet.fifteenPercentLabel, null);
		if (midlet.autoRecoverThreshold.equals("NA")){//safe check process
			//Default selected
			autoRecoverChoice.setSelectedIndex(midlet.autoRecoverSelection, true);
		}else{
			midlet.autoRecoverSelection = Integer.parseInt(midlet.autoRecoverThreshold); //NOPMD
			autoRecoverChoice.setSelectedIndex(midlet.autoRecoverSelection, true);
		}


		//BOOT BOOST
		bootBoostChoice = new ChoiceGroup(midlet.bootBoostLabel, ChoiceGroup.POPUP);//NOPMD
		// In every yes/no group index 0 is yes and 1 is no. Reset's "1" for noSwapFlag,
		// autoThreadFlag and disableTimestampFlag therefore selects no.
		bootBoostChoice.append(midlet.yesLabel, null);
		bootBoostChoice.append(midlet.noLabel, null);
		if (midlet.bootBoostFlag.equals("NA")){//safe check process
			//Default selected
			bootBoostChoice.setSelectedIndex(midlet.bootBoostSelection, true);
		}else{
			midlet.bootBoostSelection = Integer.parseInt(midlet.bootBoostFlag); //NOPMD
			bootBoostChoice.setSelectedIndex(midlet.bootBoostSelection, true);
		}
		
		// Second checkbox; the five advanced choices are appended right after it when it is
		// checked.
		advancedSwitch = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);//NOPMD
		advancedSwitch.append(midlet.advancedSettingsLabel, null);
		
		//LARGE CACHE
		largeCacheChoice = new ChoiceGroup(midlet.largeCacheLabel, ChoiceGroup.POPUP);//NOPMD
		largeCacheChoice.append(midlet.yesLabel, null);
		largeCacheChoice.append(midlet.noLabel, null);
		if (midlet.largeCacheFlag.equals("NA")){//safe check process
			//Default selected
			largeCacheChoice.setSelectedIndex(midlet.largeCacheSelection, true);
		}else{
			midlet.largeCacheSelection = Integer.parseInt(midlet.largeCacheFlag); //NOPMD
			largeCacheChoice.setSelectedIndex(midlet.largeCacheSelection, true);
		}		
		 
		//NO-SWAP
		noSwapChoice = new ChoiceGroup(midlet.noSwapLabel, ChoiceGroup.POPUP);//NOPMD
		noSwapChoice.append(midlet.yesLabel, null);
		noSwapChoice.append(midlet.noLabel, null);
		if (midlet.noSwapFlag.equals("NA")){//safe check process
			//Default selected
			noSwapChoice.setSelectedIndex(midlet.noSwapSelection, true);
		}else{
			midlet.noSwapSelection = Integer.parseInt(midlet.noSwapFlag); //NOPMD
			noSwapChoice.setSelectedIndex(midlet.noSwapSelection, true);
		}			
		
		//AUTO THREAD
		autoThreadChoice = new ChoiceGroup(midlet.autoThreadLabel, ChoiceGroup.POPUP);//NOPMD
		autoThreadChoice.append(midlet.yesLabel, null);
		autoThreadChoice.append(midlet.noLabel, null);
		if (midlet.autoThreadFlag.equals("NA")){//safe check process
			//Default selected
			autoThreadChoice.setSelectedIndex(midlet.autoThreadSelection, true);
		}else{
			midlet.autoThreadSelection = Integer.parseInt(midlet.autoThreadFlag); //NOPMD
			autoThreadChoice.setSelectedIndex(midlet.autoThreadSelection, true);
		}
		//RMV-DLL
		removeDllChoice = new ChoiceGroup(midlet.removeDllLabel, ChoiceGroup.POPUP);//NOPMD
		removeDllChoice.append(midlet.yesLabel, null);
		removeDllChoice.append(midlet.noLabel, null);
		if (midlet.removeDllFlag.equals("NA")){//safe check process
			//Default selected
			removeDllChoice.setSelectedIndex(midlet.removeDllSelection, true);
		}else{
			midlet.removeDllSelection = Integer.parseInt(midlet.removeDllFlag); //NOPMD
			removeDllChoice.setSelectedIndex(midlet.removeDllSelection, true);
		}	
		//DISABLE TIME STAMP
		disableTimestampChoice = new ChoiceGroup(midlet.disableTimestampLabel, ChoiceGroup.POPUP);//NOPMD
		disableTimestampChoice.append(midlet.yesLabel, null);
		disableTimestampChoice.append(midlet.noLabel, null);
		if (midlet.disableTimestampFlag.equals("NA")){//safe check process
			//Default selected
			disableTimestampChoice.setSelectedIndex(midlet.disableTimestampSelection, true);
		}else{
			midlet.disableTimestampSelection = Integer.parseInt(midlet.disableTimestampFlag); //NOPMD
			disableTimestampChoice.setSelectedIndex(midlet.disableTimestampSelection, true);
		}		
		
		//命令或组件添加进窗口
		addCommand(saveCommand);
		addCommand(resetCommand);
        addCommand(backCommand);

		append(new ImageItem(null, midlet.settingsImage, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, null));
		append(customSwitch);
		// Starting layout: image at 0, customSwitch at 1, advancedSwitch at 2. itemStateChanged
		// relies on these positions when it adds and removes items.
		advancedIndex=append(advancedSwitch);
		//CommandListener & ItemStateListener监听方式定义
		setCommandListener(this);
		// MIDP calls itemStateChanged only for changes made by the user, not for setSelectedIndex
		// calls in code, so the handler's own checkbox updates do not re-enter it.
		setItemStateListener(this);
    }
	
	//--------------------------------
	//open Record Storage System
	//--------------------------------
	private RecordStore openStore(String storeName) {
		// Opens the named store, creating it if absent. On failure it shows the storage error with
		// suffix "l" and returns null; saveSettings and closeStore then fail on that null and
		// report their own suffixes.
		try{
			return RecordStore.openRecordStore(storeName, true);
		}
		catch(Exception e){
			//恢复错误跳出页面
			app.errorAlert.returnTarget=0;
			app.errorAlert.showMessage(app.localStorageErrorText + "l");
			return null;
		}
	}                                     
	//-----------------------------------------
	//close Record Storage System
	//-----------------------------------------
	private void closeStore(RecordStore rs) {
		// A null rs throws NullPointerException here, which is caught and reported with suffix
		// "m".
		try{
			rs.closeRecordStore();
		}
		catch(Exception e){
			//恢复错误跳出页面
			app.errorAlert.returnTarget=0;
			app.errorAlert.showMessage(app.localStorageErrorText + "m");
		}
	}                                      
	
	//-------------------------------------
	//save Settings 
	//-------------------------------------
	private void saveSettings() {				
		// Writes the twelve setting strings as one writeUTF string joined with '|'. writeUTF puts
		// a two-byte length in front of the text. The field order is the record format; the reset
		// values give "0|1|0|2|0|0|0|0|1|1|0|1". Any failure, including a null store, shows the
		// storage error with suffix "o".
		try{
			//ssettings Setup
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(baos);
		
			//SettingsForm
			os.writeUTF(app.language + '|' +
                        app.logLengthIndex + '|' +
                        app.retryCount + '|' +
                        app.boostIntervalIndex + '|' +
                        app.warnPercentIndex + '|' +
                        app.autoRecoverThreshold + '|' +
						app.bootBoostFlag + '|' +
						app.largeCacheFlag + '|' +
						app.noSwapFlag + '|' +
						app.autoThreadFlag + '|' +
						app.removeDllFlag + '|' +
						app.disableTimestampFlag);			
					
			//Comit EXIT
			os.flush();
			byte[] b = baos.toByteArray();
			// The whole setting string becomes one new record in the store just reopened by the
			// caller.
			app.settingsStore.addRecord(b, 0, b.length);
			
			//End  Close All
			baos.reset();
			baos.close();
			os.close();
		}
		catch(Exception e){
			//恢复错误跳出页面
			app.errorAlert.returnTarget=0;
			app.errorAlert.showMessage(app.localStorageErrorText + "o");
		}
	}
	//-------------------------------------
	//命令按钮处理事件
	//-------------------------------------
	public final void commandAction(Command c, Displayable s) {
		// Each selected index is copied to app as a string before any storage step, so the
		// in-memory values change even if the write below fails.
		if (c == saveCommand) {
			//SAVE Language
			app.language=Integer.toString(languageChoice.getSelectedIndex());
			//SAVE LOG Length
			app.logLengthIndex=Integer.toString(sizeChoice.getSelectedIndex());			
			//SAVE RETRY COUNT
			app.retryCount=Integer.toString(retryChoice.getSelectedIndex());	
			//SAVE BOOST INTERVAL
			app.boostIntervalIndex=Integer.toString(intervalChoice.getSelectedIndex());
			//SAVE WARN PERCENTAGE
			app.warnPercentIndex=Integer.toString(warnChoice.getSelectedIndex());
			//SAVE RECOVER PERCENTAGE
			app.autoRecoverThreshold=Integer.toString(autoRecoverChoice.getSelectedIndex());
			//SAVE PENDING
			app.bootBoostFlag=Integer.toString(bootBoostChoice.getSelectedIndex());
			//SAVE LARGE CACHE
			app.largeCacheFlag=Integer.toString(largeCacheChoice.getSelectedIndex());
			//SAVE NO-SWAP
			app.noSwapFlag=Integer.toString(noSwapChoice.getSelectedIndex());			
			//SAVE AUTO-THREAD
			app.autoThreadFlag=Integer.toString(autoThreadChoice.getSelectedIndex());
			//SAVE RMV-DLL
			app.removeDllFlag=Integer.toString(removeDllChoice.getSelectedIndex());
			//SAVE DISABLE THREAD
			app.disableTimestampFlag=Integer.toString(disableTimestampChoice.getSelectedIndex());
			
			//Database Updating
			app.deleteStore(app.settingsStoreName);
			// Order matters: delete, reopen with create, write, then close the same reference that
			// was opened.
			app.settingsStore=openStore(app.settingsStoreName);
			saveSettings();
			closeStore(app.settingsStore);	
			
			//恢复信息
			Alert saveAlert;
			// Set unconditionally after the storage steps: success text for 2000 ms, then
			// app.mainScreen.
			saveAlert=new Alert(app.successText, app.restartText, null, AlertType.INFO);
			saveAlert.setTimeout(2000);
			app.display.setCurrent(saveAlert, app.mainScreen);
				
		} 
		else if (c == resetCommand) {
			//SAVE Language	
			app.language="0";
			//SAVE LOG Length
			app.logLengthIndex="1";
			//SAVE RETRY COUNT
			app.retryCount="0";
			//SAVE BOOST INTERVAL
			app.boostIntervalIndex="2";	
			//SAVE WARN PERCENTAGE
			app.warnPercentIndex="0";
			//SAVE RECOVER PERCENTAGE
			app.autoRecoverThreshold="0";
			//SAVE PENDING
			app.bootBoostFlag="0";
			//SAVE LARGE CACHE
			app.largeCacheFlag="0";
			//SAVE NO-SWAP
			app.noSwapFlag="1";			
			//SAVE AUTO-THREAD
			app.autoThreadFlag="1";
			//SAVE RMV-DLL
			app.removeDllFlag="0";
			//SAVE DISABLE THREAD
			app.disableTimestampFlag="1";
			
			//Database Updating
			app.deleteStore(app.settingsStoreName);
			// Same store sequence as save, but it writes fixed defaults; the choice groups on this
			// form are not updated.
			app.settingsStore=openStore(app.settingsStoreName);
			saveSettings();
			closeStore(app.settingsStore);	
			
			//恢复信息
			Alert saveAlert;
			saveAlert=new Alert(app.successText, app.restartText, null, AlertType.INFO);
			saveAlert.setTimeout(2000);
			app.display.setCurrent(saveAlert, app.mainScreen);
				
		} 
		else if (c == backCommand) {
			//返回MAIN Menu
			app.display.setCurrent(app.mainScreen);
		}		
    }
	//-------------------------------------
	//按钮动作响应
	//-------------------------------------
    public final void itemStateChanged(Item item) {
		// Handles both checkboxes. Index traces below assume the starting layout of image 0,
		// customSwitch 1 and advancedSwitch 2.
		if (item == advancedSwitch){
			//if enabled basic settings, disabled advanced settings, vice versa
			if( advancedSwitch.isSelected(0) == true ){
				// The basic group is open, so it is closed first. Items are deleted from the
				// highest index down (advancedSwitch 9, bootBoost 8 … language 2). Each delete
				// shifts later items up, so going in the other order would invalidate the larger
				// stored indices.
				if( customSwitch.isSelected(0) == true ){				
					this.delete(advancedIndex);				
					this.delete(bootBoostIndex);
					this.delete(autoRecoverIndex);
					this.delete(warnIndex);
					this.delete(intervalIndex);
					this.delete(retryIndex);
					this.delete(sizeIndex);
					this.delete(languageIndex);
					
					// customSwitch is cleared in code without firing the listener. advancedSwitch
					// goes back to index 2 and is marked checked before the advanced choices
					// follow it at 3 to 7.
					customSwitch.setSelectedIndex(0, false);
					advancedIndex = this.append(advancedSwitch);
					advancedSwitch.setSelectedIndex(0, true);	
				}
				largeCacheIndex = this.append(largeCacheChoice);
				noSwapIndex = this.append(noSwapChoice);
				autoThreadIndex = this.append(autoThreadChoice);
				removeDllIndex = this.append(removeDllChoice);				
				disableTimestampIndex = this.append(disableTimestampChoice);
			}else{
				// Unchecked: remove the five advanced choices last to first, so each stored index
				// is still correct when it is used.
				this.delete(disableTimestampIndex);				
				this.delete(removeDllIndex);
				this.delete(autoThreadIndex);
				this.delete(noSwapIndex);
				this.delete(largeCacheIndex);				
			}
		}else if(item == customSwitch){
			//if enabled basic settings, disabled advanced settings, vice versa
			if( customSwitch.isSelected(0) == true ){
				// The advanced choices are open, so they are removed last to first. advancedSwitch
				// is then the last item, and its own delete below is valid.
				if( advancedSwitch.isSelected(0) == true){
					this.delete(disableTimestampIndex);				
					this.delete(removeDllIndex);
					this.delete(autoThreadIndex);
					this.delete(noSwapIndex);
					this.delete(largeCacheIndex);				
				}
				// advancedSwitch is removed and appended again after the seven basic choices, so
				// the basic group sits between the two switches: language 2 through bootBoost 8,
				// then advancedSwitch 9.
				this.delete(advancedIndex);				
				languageIndex = this.append(languageChoice);
				sizeIndex = this.append(sizeChoice);
				retryIndex = this.append(retryChoice);
				intervalIndex = this.append(intervalChoice);
				warnIndex = this.append(warnChoice);
				autoRecoverIndex = this.append(autoRecoverChoice);
				bootBoostIndex = this.append(bootBoostChoice);	
				advancedIndex = this.append(advancedSwitch);
				
				// Cleared because the advanced choices are now hidden; a change made in code does
				// not call this handler.
				advancedSwitch.setSelectedIndex(0, false);		
			}else{
				// Closing the basic group: delete from advancedSwitch down to languageChoice,
				// highest index first. Appending advancedSwitch again returns it to index 2,
				// restoring the starting layout.
				this.delete(advancedIndex);				
				this.delete(bootBoostIndex);
				this.delete(autoRecoverIndex);
				this.delete(warnIndex);
				this.delete(intervalIndex);
				this.delete(retryIndex);
				this.delete(sizeIndex);
				this.delete(languageIndex);				
				
				advancedIndex = this.append(advancedSwitch);
				advancedSwitch.setSelectedIndex(0, false);	
			}
		}
    }  
	
}
