/*
 * Timer task that counts pending frame requests on the shared game object.
 */
import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final HeliGame game;

    TickTask(HeliGame game) {
        this.game = game;
    }

    public final void run() {
        // Ticks that arrive while paused or outside screen state 1 are dropped, not queued.
        if (!game.paused && game.screenState == 1) {
            game.frameRequested++;
        }
    }
}
