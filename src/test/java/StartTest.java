/*
 * JUnit tests of start-up and storage, each starting the MIDlet on the language list (screenState
 * 11) and quitting afterwards. They follow the states to the menu, choose languages by key and
 * touch, exit, and check that the best score is written to the HighScore record store and read
 * back when the suite starts again in the same emulator. The last test uses GameModel's store
 * methods directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Start, the language menu, Exit and the best score kept between starts. */
public class StartTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        phone = Phone.start();
    }

    @After
    public void quit() throws Exception {
        phone.quit();
    }

    @Test
    public void startShowsTheLanguagesThenTheLogoTheSplashAndTheMenu() throws Exception {
        HeliGame game = phone.game;
        assertEquals(11, game.screenState);
        phone.press(Canvas.FIRE);
        String seen = "";
        int last = -1;
        long end = System.currentTimeMillis() + 10000;
        // Polls without sleeping so a brief screen is not missed, recording each change of state.
        while (last != 9 && System.currentTimeMillis() < end) {
            int state = game.screenState;
            if (state != last) {
                seen += " " + state;
                last = state;
            }
        }
        // After the language choice come the logo (8), the splash (10) and the menu (9).
        assertEquals(" 8 10 9", seen);
        assertEquals(0, game.bestScore);
    }

    @Test
    public void keysChooseTheLanguageAndWrapAroundTheList() throws Exception {
        // UP on the first language wraps to the last; two DOWNs wrap round to the second, German.
        phone.press(Canvas.UP);
        phone.press(Canvas.DOWN);
        phone.press(Canvas.DOWN);
        phone.toMenu();
        assertEquals("Spielen", GameScreen.strings[0]);
        assertEquals("Halte FEUER zum Fliegen", GameScreen.strings[23]);
    }

    @Test
    public void touchingARowChoosesItsLanguage() throws Exception {
        // Rows are 31 px tall from y 80; this taps the fifth row's middle, 80 + 124 + 15 = 219,
        // French.
        phone.tap(120, 80 + 4 * 31 + 15);
        Phone.waitFor(() -> phone.game.screenState == 9);
        assertEquals("Jouer", GameScreen.strings[0]);
        assertEquals("Maintenez FEU pour voler", GameScreen.strings[23]);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        phone.toMenu().choose(5);
        Phone.waitFor(() -> !phone.running());
        // Exit leaves screenState at 5.
        assertEquals(5, phone.game.screenState);
    }

    @Test
    public void bestScoreIsSavedAndReadBackAtTheNextStart() throws Exception {
        phone.toMenu().play();
        phone.catchStars(1);
        phone.crash();
        int best = phone.game.bestScore;
        assertEquals(phone.game.roundScore, best);
        phone.key(Canvas.KEY_POUND);
        assertEquals(9, phone.game.screenState);
        RecordStore store = RecordStore.openRecordStore("HighScore", false);
        // The newest record, one below getNextRecordID, holds the best score as decimal text.
        assertEquals(String.valueOf(best), new String(store.getRecord(store.getNextRecordID() - 1)));
        store.closeRecordStore();

        phone.quit();
        // startAgain keeps the in-memory record stores, so the best must come back from storage.
        phone = phone.startAgain().toMenu();
        assertEquals(best, phone.game.bestScore);
        assertFalse(best == 0);
    }

    @Test
    public void gameModelReadsTheRecordsInTheOrderTheyWereAdded() throws Exception {
        GameModel model = new GameModel();
        model.openStore("order");
        String[] scores = {"30", "4", "12"};
        for (int i = 0; i < scores.length; i++) {
            model.recordStore.addRecord(scores[i].getBytes(), 0, scores[i].length());
        }
        // Record IDs start at 1, so this deletes "4"; readAll must skip the gap and keep insertion
        // order.
        model.recordStore.deleteRecord(2);
        assertEquals(Arrays.asList("30", "12"), model.readAll());
        model.closeStore();
        // Reopening after deleteStore must find no records.
        GameModel.deleteStore("order");
        model.openStore("order");
        assertTrue(model.readAll().isEmpty());
        model.closeStore();
    }
}
