/*
 * Shows a system-information screen as an implicit List: the constructor loads five icons and
 * gives the list a back command handled by this object. Each refresh call re-reads MIDP system
 * properties into text fields of the shared memup object and rebuilds the list rows from them. The
 * back command switches the display to app.mainScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class InfoForm extends Form implements CommandListener {

    private memup app;

    private Command backCommand;

    private Image javaIcon = null;

    private Image platformIcon = null;

    private Image memoryIcon = null;

    private Image localeIcon = null;

    private Image encodeIcon = null;

    public List menuList;

    public InfoForm(memup theApp) {
        super(theApp.systemInfoLabel);
        app = theApp;

        backCommand = new Command(app.backLabel, Command.BACK, 1);

        menuList = new List(app.systemInfoLabel, List.IMPLICIT);
        // All icons load in one try block, so if one image fails, it and the ones after it stay
        // null and their heading rows show without an image.
        try {
            javaIcon = Image.createImage("/java.png");
            platformIcon = Image.createImage("/platform.png");
            memoryIcon = Image.createImage("/memory.png");
            localeIcon = Image.createImage("/locale.png");
            encodeIcon = Image.createImage("/encode.png");
        } catch (Exception e) {
            System.out.println("Ouch.., ErrorForm Create Image Error...");
        }
        menuList.addCommand(backCommand);
        menuList.setCommandListener(this);
    }

    public void refresh() {
        // Clearing first lets refresh run repeatedly without duplicating rows.
        menuList.deleteAll();
        app.configurationText = System
                .getProperty("microedition.configuration");
        app.profilesText = System.getProperty("microedition.profiles");
        app.platformText = System.getProperty("microedition.platform");
        // Only copies app.totalMemory and does not measure memory itself.
        app.ramText = String.valueOf(app.totalMemory);
        app.localeText = System
                .getProperty("microedition.locale");
        app.encodingText = System
                .getProperty("microedition.encoding");

        // Rows come in five pairs: an icon heading, then its value with no image, giving ten
        // entries.
        menuList.append(app.platformLabel, platformIcon);
        // A missing property becomes an empty row, since List.append rejects a null string.
        menuList.append(app.platformText == null ? "" : app.platformText, null);
        menuList.append(app.javaExtLabel, javaIcon);
        menuList.append(new StringBuffer().append(app.configurationText).append(
                "/").append(app.profilesText).toString(), null);
        menuList.append(app.jvmRamLabel, memoryIcon);
        menuList.append(new StringBuffer().append(
                memup.formatThousands(app.ramText)).append(
                " B").toString(), null);
        menuList.append(app.localeLabel, localeIcon);
        menuList.append(app.localeText == null ? "" : app.localeText, null);
        menuList.append(app.encodingLabel, encodeIcon);
        menuList.append(app.encodingText == null ? "" : app.encodingText, null);
    }

    public void commandAction(Command c, Displayable s) {
        // Any other command is ignored.
        if (c == backCommand) {
            app.display.setCurrent(app.mainScreen);
        }
    }

}
