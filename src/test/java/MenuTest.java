/*
 * JUnit tests that drive the main menu in the headless emulator, starting each test on the menu
 * (screenState 9) and quitting afterwards. They press game actions and number keys or tap the
 * 240x320 screen, then read HeliGame's state directly or private fields by reflection through
 * Phone.field. Menu items 2, 3 and 4 open screen states 2 (About), 3 (Sound) and 4 (Help).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The main menu and the screens it opens: About, Sound and Help. */
public class MenuTest {
    private Phone phone;
    private HeliGame game;

    /**
     * toMenu picks the highlighted language and waits through the logo and the splash.
     */
    @Before
    public void start() throws Exception {
        phone = Phone.start().toMenu();
        game = phone.game;
    }

    /**
     * Runs even after a failed test, so the MIDlet is ended before the next test starts one.
     */
    @After
    public void quit() throws Exception {
        phone.quit();
    }

    @Test
    public void keysMoveThroughTheMenuAndOpenItsScreens() throws Exception {
        // UP on the first item wraps to the last, item 5 (Exit); key 8 then wraps forward to item
        // 1.
        phone.press(Canvas.UP);
        assertEquals(5, game.menuIndex);
        phone.key(Canvas.KEY_NUM8);
        assertEquals(1, game.menuIndex);
        phone.key(Canvas.KEY_NUM8);
        // Key 8 moves to item 2 and key 5 selects it, opening About.
        phone.key(Canvas.KEY_NUM5);
        assertEquals(2, game.screenState);
        phone.key(Canvas.KEY_POUND);
        // Back on the menu the highlight is still on item 2, so DOWN reaches item 3 and FIRE opens
        // Sound.
        phone.press(Canvas.DOWN);
        phone.press(Canvas.FIRE);
        assertEquals(3, game.screenState);
        phone.key(Canvas.KEY_POUND);
        // Keys 8, 2, 8 move 3 to 4 to 3 to 4, showing 2 moves up, then FIRE opens Help.
        phone.key(Canvas.KEY_NUM8);
        phone.key(Canvas.KEY_NUM2);
        phone.key(Canvas.KEY_NUM8);
        phone.press(Canvas.FIRE);
        assertEquals(4, game.screenState);
        phone.key(Canvas.KEY_POUND);
        assertEquals(9, game.screenState);
    }

    @Test
    public void touchingAnItemOpensItsScreen() throws Exception {
        // Play is tapped last because it leaves the menu for a round with no back tap here.
        int[] items = {2, 3, 4, 1};
        for (int i = 0; i < items.length; i++) {
            // Rows are 25 px tall from y 140 and +12 hits the row's middle, e.g. item 3 at 140 +
            // 50 + 12 = 202.
            phone.tap(120, 140 + 25 * (items[i] - 1) + 12);
            assertEquals(items[i], game.screenState);
            if (items[i] != 1) {
                // A tap at the lower right corner returns to the menu.
                phone.tap(220, 300);
                assertEquals(9, game.screenState);
            }
        }
    }

    @Test
    public void aboutAndHelpShowTheirTextsWrappedAndReturnToTheMenu() throws Exception {
        phone.choose(2);
        // Wrapping finishes after the screen opens, so the test polls the first wrapped line.
        Phone.waitFor(() -> wrappedLine(0).equals("Heli"));
        // FIRE, key 5, # and the corner tap are each tried as a way back from these text screens.
        phone.press(Canvas.FIRE);
        assertEquals(9, game.screenState);
        phone.choose(4);
        Phone.waitFor(() -> wrappedLine(0).startsWith("Hold FIRE"));
        phone.key(Canvas.KEY_NUM5);
        assertEquals(9, game.screenState);
        phone.choose(2);
        phone.key(Canvas.KEY_POUND);
        assertEquals(9, game.screenState);
        phone.choose(4);
        phone.tap(220, 300);
        assertEquals(9, game.screenState);
    }

    @Test
    public void wrappedTextBreaksAtAmpersandsAndAtTheScreenEdge() throws Exception {
        phone.choose(4);
        Phone.waitFor(() -> wrappedLine(0).startsWith("Hold FIRE"));
        String[] lines = (String[]) phone.field("wrappedLines");
        // strings[10] holds the Help text, where & forces a line break.
        String text = GameScreen.strings[10];
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        String joined = "";
        for (int i = 0; i < lines.length; i++) {
            // Each line must fit the screen width less 30 px in the small bold system font.
            assertTrue(lines[i], font.stringWidth(lines[i]) <= game.getWidth() - 30);
            joined += (i == 0 ? "" : " ") + lines[i];
        }
        // Joining lines with spaces must rebuild the text with each & as a space, so a break drops
        // or adds no characters.
        assertEquals(text.replace('&', ' '), joined);
        // More lines than &-pieces proves some breaks come from the width limit.
        assertTrue(lines.length > text.split("&").length);
        assertEquals("Let go to sink.", lines[2]);
    }

    @Test
    public void arrowsScrollALongTextWithinItsLines() throws Exception {
        String longText = "";
        for (int i = 0; i < 40; i++) {
            longText += "line " + i + "&";
        }
        // strings is a static array, so the Help screen opened next wraps this replacement.
        GameScreen.strings[10] = longText;
        phone.choose(4);
        Phone.waitFor(() -> wrappedLine(0).equals("line 0"));
        // UP at the top keeps scrollOffset at 0 rather than going negative.
        phone.press(Canvas.UP);
        assertEquals(0, phone.field("scrollOffset"));
        // Fifty presses exceed the 40 lines, so scrolling must stop at the last page.
        for (int i = 0; i < 50; i++) {
            phone.press(Canvas.DOWN);
        }
        int lines = ((Integer) phone.field("lineCount")).intValue();
        int visible = ((Integer) phone.field("visibleLines")).intValue();
        assertEquals(40, lines);
        // The furthest offset is lineCount minus visibleLines, e.g. 40 - 12 = 28 if 12 lines fit.
        assertEquals(lines - visible, phone.field("scrollOffset"));
        phone.press(Canvas.UP);
        assertEquals(lines - visible - 1, phone.field("scrollOffset"));
    }

    @Test
    public void soundSetsTheVolumeOfThePlayingMusicBetweenZeroAndFive() throws Exception {
        // A round is started, then left with #, so Sound is opened with a music player already
        // made.
        phone.play();
        phone.press(Canvas.FIRE);
        phone.key(Canvas.KEY_POUND);
        phone.choose(3);
        assertEquals(3, game.screenState);
        // The level starts at 5 and LEFT lowers it by one.
        phone.press(Canvas.LEFT);
        assertEquals(4, phone.field("volumeLevel"));
        // Five more LEFTs from 4 would reach -1; the level stops at 0 and music is switched off.
        for (int i = 0; i < 5; i++) {
            phone.press(Canvas.LEFT);
        }
        assertEquals(0, phone.field("volumeLevel"));
        assertEquals(Boolean.FALSE, phone.field("musicEnabled"));
        // Six RIGHTs from 0 stop at the maximum, 5.
        for (int i = 0; i < 6; i++) {
            phone.press(Canvas.RIGHT);
        }
        assertEquals(5, phone.field("volumeLevel"));
        // A tap at x 20 lowers and one at x 220 raises the level by one.
        phone.tap(20, 160);
        assertEquals(4, phone.field("volumeLevel"));
        phone.tap(220, 160);
        assertEquals(5, phone.field("volumeLevel"));
        phone.press(Canvas.FIRE);
        assertEquals(9, game.screenState);
        phone.choose(3);
        phone.tap(220, 300);
        assertEquals(9, game.screenState);
    }

    @Test
    public void volumeZeroKeepsTheMusicOff() throws Exception {
        phone.choose(3);
        // Five LEFTs take the level from 5 to 0, so the next round creates no music player.
        for (int i = 0; i < 5; i++) {
            phone.press(Canvas.LEFT);
        }
        phone.key(Canvas.KEY_POUND);
        phone.play();
        phone.press(Canvas.FIRE);
        Player music = (Player) phone.field("musicPlayer");
        assertNull(music);
        phone.key(Canvas.KEY_POUND);
        phone.choose(3);
        // One RIGHT lifts the level to 1, and the next round's music starts without locking input.
        phone.press(Canvas.RIGHT);
        phone.key(Canvas.KEY_POUND);
        phone.play();
        phone.press(Canvas.FIRE);
        assertEquals(Player.STARTED, ((Player) phone.field("musicPlayer")).getState());
        assertFalse(game.inputLocked);
    }

    /**
     * Returns an empty string until wrapping has produced lines, so waitFor can poll it; any
     * exception, such as an index past the lines, becomes an AssertionError.
     */
    private String wrappedLine(int i) {
        try {
            String[] lines = (String[]) phone.field("wrappedLines");
            return lines == null ? "" : lines[i];
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
