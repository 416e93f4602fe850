import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final HeliGame ticker;

    TickTask(HeliGame game) {
        ticker = game;
    }

    public final void run() {
        if (!((GameScreen) ticker).paused && ((GameScreen) ticker).screenState == 1) {
            ((GameScreen) ticker).frameRequested++;
        }
    }
}
