/*
 * Counts 10 ms ticks while a crashed round is unpaused; on the fiftieth it keeps a higher round
 * score as best, stops music and sound, locks input and stops the explosion timer.
 */
import java.util.TimerTask;

final class ExplosionTask extends TimerTask {
    // 10 ms a tick: the explosion shows for about half a second.
    private static final int EXPLOSION_TICKS = 50;
    private final HeliGame game;

    ExplosionTask(HeliGame game) {
        this.game = game;
    }

    public final void run() {
        // Short-circuit order means crashTicks advances only while crashed and unpaused, so
        // pausing stretches the explosion.
        if (!game.paused && game.isCrashed() && ++game.crashTicks >= EXPLOSION_TICKS) {
            if (game.bestScore < game.roundScore) {
                game.bestScore = game.roundScore;
            }
            game.stopMusic();
            game.stopSoundEffect();
            game.inputLocked = true;
            game.stopExplodeTimer();
        }
    }
}
