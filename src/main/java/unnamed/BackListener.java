/*
 * Keeps one back command labelled from the app and, when it fires, returns the app's display to
 * its main screen. startLoader creates and starts a LoaderThread, passing this listener twice
 * along with the app.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class BackListener implements CommandListener {

    private memup app;

    private LoaderThread loader;

    private Command backCommand;

    public BackListener(memup theApp) {
        app = theApp;
        backCommand = new Command(app.backLabel, Command.BACK, 1);
    }

    public void startLoader() {
        loader = new LoaderThread(this, app, this);
        loader.start();
    }

    /**
     * Returns the exact instance that commandAction compares by reference, so a separately built
     * back command would be ignored.
     */
    static Command getBackCommand(BackListener instance) {
        return instance.backCommand;
    }

    public void commandAction(Command c, Displayable s) {
        if (c == backCommand) {
            app.display.setCurrent(app.mainScreen);
        }
    }

}
