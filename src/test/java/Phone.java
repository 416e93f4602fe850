import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the suite's MIDlet in MicroEmulator's headless mode, in this JVM, and plays it as a
 * player does: keys and touches on the HeliGame that the Display shows.
 */
final class Phone {
    static {
        // The game prints a few lines every frame; keep the test output readable.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
            }
        }));
    }

    final MIDlet midlet;
    final HeliGame game;
    private boolean climbing;

    private Phone(MIDlet previous) throws Exception {
        // Waits for a new EMidlet instance, not the previous one, whose Display already shows the
        // HeliGame; otherwise startAgain could pick up the ended instance.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof EMidlet && MIDletBridge.getCurrentMIDlet() != previous
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof HeliGame);
        midlet = MIDletBridge.getCurrentMIDlet();
        game = (HeliGame) Display.getDisplay(midlet).getCurrent();
    }

    static Phone start() throws Exception {
        // In-memory record stores on a 240 x 320 device; the tap coordinates in the tests assume
        // that size.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "EMidlet"});
        return new Phone(null);
    }

    /** Starts the suite again in the same emulator, with its record stores, as its launcher does. */
    Phone startAgain() throws Exception {
        // Common's getInstance is reached by reflection and made accessible before initMIDlet is
        // called on it.
        Method instance = Common.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        ((Common) instance.invoke(null)).initMIDlet(true);
        return new Phone(midlet);
    }

    boolean running() {
        return MIDletBridge.getCurrentMIDlet() == midlet;
    }

    void press(int gameAction) {
        key(game.getKeyCode(gameAction));
    }

    /**
     * A full press and release; climb() holds FIRE down instead.
     */
    void key(int keyCode) {
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
    }

    void tap(int x, int y) {
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
    }

    /** Holds FIRE down to climb, lets it go to sink. */
    void climb(boolean climb) {
        // Sends only changes, so FIRE is never pressed twice without a release in between.
        if (climb != climbing) {
            if (climb) {
                game.keyPressed(game.getKeyCode(Canvas.FIRE));
            } else {
                game.keyReleased(game.getKeyCode(Canvas.FIRE));
            }
            climbing = climb;
        }
    }

    /** Picks the highlighted language and waits through the logo and the splash for the menu on screen. */
    Phone toMenu() throws Exception {
        press(Canvas.FIRE);
        // Waits for menu state 9 with all five items built, so choose() can count on them.
        waitFor(() -> game.screenState == 9 && ((Integer) field("menuLength")).intValue() == 5);
        return this;
    }

    /** Chooses the menu item (1 Play ... 5 Exit) with the keys. */
    void choose(int item) throws Exception {
        waitFor(() -> game.screenState == 9);
        // Steps DOWN until the item is highlighted; an item outside 1 to 5 would loop forever.
        while (game.menuIndex != item) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
    }

    void play() throws Exception {
        choose(1);
        waitFor(() -> game.screenState == 1);
    }

    /** Lets the helicopter sink to the ground and waits for the game-over box. */
    void crash() throws Exception {
        climb(false);
        waitFor(() -> game.inputLocked);
    }

    /** Flies the helicopter at the coming stars until the round's score reaches n. */
    void catchStars(int n) throws Exception {
        Sprite[] stars = (Sprite[]) field("coins");
        flyAt(() -> game.roundScore >= n, stars);
        climb(false);
    }

    /**
     * Flies the helicopter at the next visible sprite of targets ahead of it until done. Unless the
     * targets are the obstacles, it keeps clear of the obstacles on screen: it chooses a side of each,
     * above or below, keeps to it until the obstacle has passed, and plays a round lost on the way again.
     */
    void flyAt(BooleanSupplier done, Sprite[] targets) throws Exception {
        Sprite heli = (Sprite) field("heli");
        // Aiming at the obstacles means hitting them, so none is avoided.
        Sprite[] obstacles = targets == field("obstacles") ? new Sprite[0] : (Sprite[]) field("obstacles");
        int[] sides = new int[obstacles.length];
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            // Sixty-second limit. When nothing is avoided, a game over means the flight failed;
            // otherwise the round is replayed below.
            if (System.currentTimeMillis() > end || (game.inputLocked && obstacles.length == 0)) {
                throw new AssertionError("the helicopter never got there");
            }
            if (game.inputLocked) {
                climb(false);
                // NUM5 retries after the game over, and the chosen sides are reset for the new
                // round.
                key(Canvas.KEY_NUM5);
                Arrays.fill(sides, 0);
            }
            Sprite next = null;
            for (int i = 0; i < targets.length; i++) {
                Sprite s = targets[i];
                // Aims only at targets between y 30 and 260, nearest first.
                if (ahead(s, heli) && s.getY() > 30 && s.getY() < 260 && (next == null || s.getX() < next.getX())) {
                    next = s;
                }
            }
            // Centers the helicopter on the target, or on mid-screen when no target is ahead.
            int aim = (next == null ? game.getHeight() / 2 : next.getY() + next.getHeight() / 2) - heli.getHeight() / 2;
            int[] way = clearWay(heli, obstacles, sides, aim);
            // Climbs while lower on screen (larger y) than the aim clamped into the clear way.
            climb(heli.getY() > Math.max(way[0], Math.min(way[1], aim)));
            Thread.sleep(10);
        }
    }

    /**
     * The heights [top, bottom] that keep the helicopter clear of the obstacles coming at it, nearest
     * first, on the sides (1 above, 2 below) that keep to the sides chosen before, leave the widest
     * room (20 px where there is room, down to 2 px) and need the least climbing or sinking. An
     * obstacle with no room beside it waits until the nearer ones have passed. The helicopter swings
     * about 7 px around its aim, but stays put under the ceiling (y 20) while it climbs.
     */
    private int[] clearWay(Sprite heli, Sprite[] obstacles, int[] sides, int aim) {
        Integer[] near = new Integer[obstacles.length];
        boolean[] coming = new boolean[obstacles.length];
        for (int i = 0; i < obstacles.length; i++) {
            Sprite o = obstacles[i];
            near[i] = i;
            coming[i] = ahead(o, heli) && o.getY() + o.getHeight() >= 0 && o.getY() <= game.getHeight();
        }
        // Nearest first, so nearer obstacles narrow the way before farther ones.
        Arrays.sort(near, Comparator.comparingInt(i -> obstacles[i].getX()));
        int[] way = null;
        int least = Integer.MAX_VALUE;
        int chosen = 0;
        int held = 0;
        // Tries every above/below choice as a bitmask, 2^n of them; bit i set means above obstacle
        // i.
        for (int above = 0; above < 1 << obstacles.length; above++) {
            int top = 20;
            int bottom = game.getHeight() - 50;
            int cost = 0;
            int kept = 0;
            for (int i : near) {
                int side = (above >> i & 1) == 1 ? 1 : 2;
                if (!coming[i]) {
                    continue;
                } else if (sides[i] != 0 && sides[i] != side) {
                    // Breaking a side chosen before outweighs every other cost, so sides hold
                    // while there is room.
                    cost += 100000;
                }
                int margin = 26;
                int t;
                int b;
                // The margin tries 20, 14, 8 and 2 px until the gap fits.
                do {
                    margin -= 6;
                    t = side == 2 ? Math.max(top, obstacles[i].getY() + obstacles[i].getHeight() + margin) : top;
                    b = side == 1 ? Math.min(bottom, obstacles[i].getY() - heli.getHeight() - margin) : bottom;
                } while (t > b && margin > 2);
                if (t > b) {
                    // No room here: this obstacle neither narrows the way nor keeps a side, so it
                    // waits.
                    cost += 10000;
                } else {
                    // Smaller margins cost more: 20 px costs 0, 2 px costs 1800.
                    cost += 100 * (20 - margin);
                    top = t;
                    bottom = b;
                    kept |= 1 << i;
                }
            }
            // Moving the helicopter counts four times as much as straying from the aim.
            cost += 4 * Math.max(0, Math.max(top - heli.getY(), heli.getY() - bottom))
                    + Math.max(0, Math.max(top - aim, aim - bottom));
            if (cost < least) {
                // No swing at the ceiling. For example, top 50 and bottom 60 give a swing of 5 and
                // a way of [55, 55].
                int swing = top == 20 ? 0 : Math.min(7, (bottom - top) / 2);
                least = cost;
                chosen = above;
                held = kept;
                way = new int[] {top + swing, bottom - swing};
            }
        }
        for (int i = 0; i < obstacles.length; i++) {
            // Only obstacles placed in the best choice keep a side; the others are free on the
            // next call.
            sides[i] = (held >> i & 1) == 0 ? 0 : (chosen >> i & 1) == 1 ? 1 : 2;
        }
        // Never null: even with no obstacles, the one combination tried beats MAX_VALUE.
        return way;
    }

    /** Whether the sprite is on screen and the helicopter has not yet passed it. */
    private boolean ahead(Sprite s, Sprite heli) {
        return s.isVisible() && s.getX() + s.getWidth() > heli.getX() && s.getX() < game.getWidth();
    }

    /** Ends the MIDlet through the menu's Exit, or the interruption dialog's exit. */
    void quit() throws Exception {
        if (!running()) {
            return;
        }
        climb(false);
        // State 11 is the language list, left through toMenu(); any other screen but the menu is
        // left with POUND.
        if (game.screenState == 11) {
            toMenu();
        } else if (game.screenState != 9) {
            key(Canvas.KEY_POUND);
        }
        // POUND on the interruption dialog may already have ended the MIDlet.
        if (running()) {
            choose(5);
        }
        waitFor(() -> !running());
    }

    Object field(String name) {
        // Walks up the class chain, so inherited fields are found too.
        for (Class c = game.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(game);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Ten-second limit, polling every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
