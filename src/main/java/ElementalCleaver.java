public abstract class ElementalCleaver extends GameScreen {
    int soundState;

    void initResources() {
        // HeliGame loads its images in its own constructor.
    }

    void endLevel() {
        ((HeliGame) this).exitGame();
    }
}
