/*
 * JUnit tests that play a round in the headless emulator: each starts at the menu, begins play
 * (screenState 1) and keeps the helicopter sprite, then steers with Phone's climb, crash,
 * catchStars and flyAt helpers. inputLocked marks the game-over box, paused with pausePending the
 * pause screen, and paused with overlayOpen the interruption dialog. Timing rests on real sleeps,
 * so assertions compare positions before and after a delay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** A round: flying, stars, crashes, game over, pause and the interruption dialog. */
public class RoundTest {
    private Phone phone;
    private HeliGame game;
    private Sprite heli;

    @Before
    public void start() throws Exception {
        phone = Phone.start().toMenu();
        game = phone.game;
        phone.play();
        heli = (Sprite) phone.field("heli");
    }

    @After
    public void quit() throws Exception {
        phone.quit();
    }

    @Test
    public void fireClimbsReleaseSinksAndStarsAddToTheScore() throws Exception {
        Sprite background = (Sprite) phone.field("bgSprite1");
        int x = background.getX();
        // drawMode is 0 before flying and 1 once it has begun.
        assertEquals(0, game.drawMode);
        phone.climb(true);
        // After 2.5 s of climbing the helicopter must be in the upper half, uncrashed, with the
        // background scrolled and music started.
        Thread.sleep(2500);
        assertFalse(game.inputLocked);
        assertTrue(heli.getY() < game.getHeight() / 2);
        assertTrue(background.getX() != x);
        assertEquals(1, game.drawMode);
        assertEquals(Player.STARTED, ((Player) phone.field("musicPlayer")).getState());
        int y = heli.getY();
        phone.climb(false);
        Thread.sleep(500);
        assertTrue(heli.getY() > y);
        // Holding a touch anywhere climbs like FIRE.
        game.pointerPressed(100, 200);
        y = heli.getY();
        Thread.sleep(500);
        assertTrue(heli.getY() < y);
        game.pointerReleased(100, 200);
        phone.catchStars(1);
        assertTrue(game.roundScore >= 1);
    }

    @Test
    public void hittingAnObstacleExplodesAndEndsTheRoundWithTheBestScore() throws Exception {
        // Four stars first, so the best score checked below is above zero.
        phone.catchStars(4);
        // With the obstacles as targets, flyAt steers into them instead of around them.
        phone.flyAt(() -> game.isCrashed(), (Sprite[]) phone.field("obstacles"));
        Sprite explosion = (Sprite) phone.field("explosion");
        Phone.waitFor(() -> explosion.isVisible());
        assertFalse(heli.isVisible());
        // Pausing during the explosion holds its tick count, so 1.5 s passes with no game-over
        // box.
        phone.key(Canvas.KEY_STAR);
        assertTrue(game.paused && game.pausePending);
        Thread.sleep(1500);
        assertFalse(game.inputLocked);
        phone.key(Canvas.KEY_STAR);
        assertFalse(game.paused);
        // Once resumed the remaining ticks run out, input locks and the round score becomes the
        // best.
        Phone.waitFor(() -> game.inputLocked);
        assertEquals(game.roundScore, game.bestScore);
        assertTrue(game.bestScore >= 4);
        // A lower right tap retries: the background scrolls again and the first obstacle is reset
        // 100 px past the right edge, x 340 on a 240 px screen.
        phone.tap(200, 300);
        Sprite background = (Sprite) phone.field("bgSprite1");
        int x = background.getX();
        Phone.waitFor(() -> background.getX() != x && !game.paused && !game.inputLocked);
        assertEquals(game.getWidth() + 100, ((Sprite[]) phone.field("obstacles"))[0].getX());
    }

    @Test
    public void theBombComesBackInStageTwoAndALadderCrashesTheHelicopterInStageThree() throws Exception {
        // The test treats obstacles[1] as the bomb.
        Sprite[] obstacles = (Sprite[]) phone.field("obstacles");
        // Ten stars reach stage two.
        phone.catchStars(10);
        // With no targets, flyAt only dodges and aims at mid-screen, first until the bomb passes
        // the helicopter, then until it has gone back past the right edge.
        phone.flyAt(() -> obstacles[1].getX() < heli.getX(), new Sprite[0]);
        phone.flyAt(() -> obstacles[1].getX() > game.getWidth(), new Sprite[0]);
        assertTrue(obstacles[1].isVisible());
        // Sixteen stars reach stage three.
        phone.catchStars(16);
        // Hiding every obstacle leaves only a ladder able to cause the crash.
        for (int i = 0; i < obstacles.length; i++) {
            obstacles[i].setVisible(false);
        }
        phone.flyAt(() -> game.isCrashed(), (Sprite[]) phone.field("ladders"));
    }

    @Test
    public void bestScoreTakesOnlyAHigherScoreAndANewBestBlinks() throws Exception {
        // The first scoring round sets the best but does not flag newHighScore.
        phone.catchStars(1);
        phone.crash();
        int best = game.bestScore;
        assertEquals(game.roundScore, best);
        assertEquals(Boolean.FALSE, phone.field("newHighScore"));
        // Key 5 retries; a round with no stars leaves the best unchanged.
        phone.key(Canvas.KEY_NUM5);
        phone.crash();
        assertEquals(0, game.roundScore);
        assertEquals(best, game.bestScore);
        phone.key(Canvas.KEY_NUM5);
        // Passing the best while still flying raises newHighScore, the flag behind the blinking.
        phone.catchStars(best + 1);
        Phone.waitFor(() -> game.roundScore > game.bestScore && Boolean.TRUE.equals(phone.field("newHighScore")));
        phone.crash();
        assertEquals(game.roundScore, game.bestScore);
    }

    @Test
    public void afterGameOverFiveAndRetryPlayAgainHomeAndPoundGoToTheMenu() throws Exception {
        // On the game-over box, key 5 and a lower right tap retry in state 1; a lower left tap and
        // # go to the menu.
        phone.crash();
        phone.key(Canvas.KEY_NUM5);
        assertFalse(game.inputLocked);
        assertEquals(1, game.screenState);
        phone.crash();
        phone.tap(200, 300);
        assertFalse(game.inputLocked);
        assertEquals(1, game.screenState);
        phone.crash();
        phone.tap(20, 300);
        assertEquals(9, game.screenState);
        phone.play();
        phone.crash();
        phone.key(Canvas.KEY_POUND);
        assertEquals(9, game.screenState);
    }

    @Test
    public void pauseFreezesTheRoundUntilResumedOrLeftForTheMenu() throws Exception {
        // Star pauses, and the helicopter must not move for 300 ms.
        phone.key(Canvas.KEY_STAR);
        assertTrue(game.paused && game.pausePending);
        int y = heli.getY();
        Thread.sleep(300);
        assertEquals(y, heli.getY());
        phone.key(Canvas.KEY_STAR);
        assertFalse(game.paused);
        // A tap at the upper right also pauses.
        phone.tap(220, 20);
        assertTrue(game.paused && game.pausePending);
        // On the pause screen a lower left tap resumes and a lower right tap leaves for the menu.
        phone.tap(20, 300);
        assertFalse(game.paused);
        phone.tap(220, 20);
        phone.tap(220, 300);
        assertEquals(9, game.screenState);
        phone.play();
        phone.key(Canvas.KEY_STAR);
        // # on the pause screen also leaves for the menu.
        phone.key(Canvas.KEY_POUND);
        assertEquals(9, game.screenState);
    }

    @Test
    public void interruptionPausesBehindTheDialogUntilResumed() throws Exception {
        // The emulator calls pauseApp on an interruption; the round must pause behind the dialog
        // and stay still.
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        assertTrue(game.paused && game.overlayOpen);
        int y = heli.getY();
        Thread.sleep(300);
        assertEquals(y, heli.getY());
        // Star or a lower left tap closes the dialog and resumes; # ends the MIDlet.
        phone.key(Canvas.KEY_STAR);
        assertFalse(game.paused || game.overlayOpen);
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        phone.tap(20, 300);
        assertFalse(game.paused || game.overlayOpen);
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        phone.key(Canvas.KEY_POUND);
        assertFalse(phone.running());
    }

    @Test
    public void touchingExitOnTheInterruptionDialogEndsTheMidlet() throws Exception {
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        // A lower right tap on the dialog also ends the MIDlet.
        phone.tap(220, 300);
        assertFalse(phone.running());
    }
}
