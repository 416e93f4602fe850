/*
 * Entry point that builds one HeliGame on the first start, reuses it on later starts, and shows
 * it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EMidlet extends MIDlet {
    private HeliGame game;

    protected void startApp() {
        if (game == null) {
            game = new HeliGame(this);
        }
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp() {
        // Hands the pause to the game's hideNotify.
        game.hideNotify();
    }

    protected void destroyApp(boolean unconditional) {
    }
}
