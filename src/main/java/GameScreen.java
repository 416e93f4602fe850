/*
 * Runs a full-screen game shell around an abstract play area. It picks a language, shows logo,
 * splash and menu screens, plays MIDI music and effects, and turns keys and taps into moves
 * between numbered screen states. The constructor finds the language files, loads images, calls
 * initResources and starts a thread on run. That thread times the logo-to-splash-to-menu sequence
 * and, during play, draws frames with drawGame and flushGraphics when frameRequested is set. paint
 * draws whichever state screenState names, while keyPressed, pointerPressed and hideNotify change
 * screenState together with the shared flags paused, pausePending, overlayOpen, inputLocked and
 * drawMode, calling the abstract play hooks at each transition.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public abstract class GameScreen extends GameCanvas implements Runnable {
    
    /**
     * Width and height are read once in the constructor; drawWrappedText, the menu layout and the
     * language hit boxes use these cached values, while other code calls getWidth and getHeight
     * directly.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Static table of localized strings shared by all instances, filled in file order by
     * loadStrings; the code here reads entries 0 to 7, 10, 19, 20 and 21.
     */
    protected static final String[] strings = new String[24];
    /**
     * Position in this array is the language number: availableLanguages stores these positions and
     * drawLanguageMenu uses the same position to pick the display name, so both lists must keep
     * the same order.
     */
    private static String[] languagePaths = {"/lan/lang.en", "/lan/lang.de", "/lan/lang.es", 
                                     "/lan/lang.pt", "/lan/lang.fr", "/lan/lang.it"};
    // Initialize all to -1 
    private int[] availableLanguages = {-1, -1, -1, -1, -1, -1};
    /**
     * Count of language files found by detectLanguages; it decides whether the language list is
     * shown and bounds the selection wrap in keyPressed and the tap rows in pointerPressed.
     */
    private int languageCount = 0;
    /**
     * Graphics of the off-screen buffer, taken once in the constructor.
     */
    Graphics graphics;
    /**
     * Current screen: 1 play, 2 and 4 scrolling text pages, 3 volume, 5 exit, 6 level choice, 8
     * logo, 9 main menu, 10 splash, 11 language list. It is volatile because the run thread and
     * the input and paint callbacks all read and write it.
     */
    public volatile int screenState;
    /**
     * Looping music player, replaced by each playMusic call; musicVolume belongs to it and is set
     * only alongside it.
     */
    private Player musicPlayer = null;
    /**
     * One-shot effect player, replaced by each playSoundEffect call; effectVolume is its volume
     * control.
     */
    private Player soundPlayer = null;
    private Player extraPlayer = null;
    Timer timer;
    TimerTask timerTask;
    /**
     * Empty and full volume bar images; the volume screen draws the empty bar, then the full bar
     * clipped to the current level.
     */
    private Image volumeEmptyImage;
    private Image volumeFullImage;
    /**
     * Level being played, starting at 1; exitGame raises unlockedLevel to it and the level choice
     * screen sets it from levelSelection.
     */
    int currentLevel;
    /**
     * Level shown on the choice screen; the arrows cycle it from 1 to 12 with wrap-around, and it
     * is compared with unlockedLevel to pick the lock or unlock image.
     */
    private int levelSelection;
    /**
     * Highest level that may be started from the choice screen.
     */
    private int unlockedLevel = 1;
    /**
     * One-based main-menu selection; choosing an item copies it straight into screenState, so item
     * order must match the state numbers 1 to 5.
     */
    int menuIndex;
    /**
     * Top of the first menu row, recomputed on every menu paint and read back by pointerPressed to
     * hit-test the rows, so taps use the layout from the last paint.
     */
    private int menuY = 140;
    /**
     * Row height in pixels, used both to draw the menu and to size its tap boxes.
     */
    private int menuSpacing = 25;
    /**
     * Set to 1 by a free tap during play; the code here never clears it.
     */
    int pointerDown = 0;
    /**
     * The run loop draws a game frame only while this is above zero, then clears it.
     */
    volatile int frameRequested;
    /**
     * Volume step from 0 to 5. Multiplied by 20 it gives the 0 to 100 VolumeControl level, so step
     * 3 gives 60. Multiplied by 16 it gives the width of the filled bar, so step 3 shows 48
     * pixels.
     */
    private int volumeLevel = 5;
    /**
     * Number of main-menu items, set when the menu is painted; it stays 0 until the first menu
     * paint.
     */
    private int menuLength = 0;
    /**
     * Cleared when the volume reaches 0 and set again on any raise; while it is false, startMusic
     * stops the music instead of starting it.
     */
    private boolean musicEnabled = true;
    /**
     * True while the pause box opened by the star key or the pause icon is up; a second star or
     * the restart tap clears it.
     */
    boolean pausePending;
    /**
     * Stops the run loop's frame drawing and the forwarding of keys to the subclass; volatile
     * since the run thread polls it.
     */
    volatile boolean paused;
    /**
     * Set by hideNotify when the app is hidden during play; while set, keys and taps can only
     * restart or exit.
     */
    boolean overlayOpen;
    private boolean finished;
    /**
     * Keeps the run loop going; exitGame clears it, which ends the thread.
     */
    private volatile boolean running = true;
    /**
     * False between a press and its release during play.
     */
    public boolean canTap = true;
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private VolumeControl musicVolume;
    private VolumeControl effectVolume;
    /**
     * Flag toggled between 0 and 1. In play, a key press with it at 0 starts the music and sets it
     * to 1. The stop methods and most screen changes reset it to 0, so the next play key restarts
     * the music.
     */
    int drawMode;
    GameModel gameModel;
    Vector savedScores;
    Image homeImage = null;
    private Image playImage = null;
    Image pauseImage = null;
    Image retryImage = null;
    int bestScore = 0;
    /**
     * While true in play, star does not pause, the pause icon is ignored, and taps only reach the
     * retry and home areas.
     */
    boolean inputLocked = false;
    /**
     * Row index into availableLanguages, not into languagePaths.
     */
    private int selectedLanguage;
    private String[] wrappedLines;  // Hold the text as lines which are wrapped.

    private int lineCount;          // total no of wrapped lines.
    private int scrollOffset;           // first visible wrapped line number.
    private int visibleLines  ;      // number of fully visible wrapped lines for the current canvas.

    /**
     * Order matters here. Languages are detected before the first state is chosen, images load
     * before initResources, and the run thread starts last so it sees every field set.
     */
    public GameScreen() {
        // Passing false keeps key events flowing to keyPressed and the other key callbacks.
        super(false);
        setFullScreenMode(true);
        graphics = getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();
        detectLanguages();
        gameModel = new GameModel();
        savedScores = new Vector();

        // With one language its strings are already loaded, so the list is skipped and the logo
        // shows first; with none or several, the language list shows.
        if (languageCount == 1) {
            screenState = 8;
        } else {
            screenState = 11;
        }

        currentLevel = 1;
       
        // All six images load in one try block, so a failure leaves that image and every later one
        // null; later draws that use them then fail inside their own try blocks.
        try {
            volumeEmptyImage = Image.createImage("/vol0.png");
            volumeFullImage = Image.createImage("/vol1.png");
            homeImage = Image.createImage("/Home.png");
            playImage = Image.createImage("/play.png");
            pauseImage = Image.createImage("/pause.png");
            retryImage = Image.createImage("/Retry.png");
        } 
        catch (Exception err) {
            err.printStackTrace();
        }
        // Subclass setup runs after the shared images exist and before the run thread starts.
        initResources();
        try {
            // Loading the image fonts
            new BitmapFont(Image.createImage("/lan/font_small.png"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789:-/\";'!\\.#*()", 0);
            // Both font objects are only constructed, not kept, and any failure while building
            // them is dropped.
            new BitmapFont(Image.createImage("/lan/font_big1.png"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!\"#$%&'()*+,-.^:;<>=?@[]\\/`_{}~|", 0);
        }
        catch (Exception e) {
        }
        // Selection starts at the first menu item, the play entry.
        menuIndex = 1;
        // The thread runs this object's run loop for the life of the screen.
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Loads all the strings from the language file at the given path into
     * the strings array.
     *
     * @param path path to the language file
     */
    private void loadStrings(final String path) {
        // Each entry is read with readUTF, a two-byte length followed by modified UTF-8, in file
        // order into entries 0 to 23. A missing or short file throws and the exception is dropped:
        // entries read before the failure keep their new text, and the rest keep whatever they
        // held.
        try {
            
            InputStream is = getClass().getResourceAsStream(path);
            DataInputStream di = new DataInputStream(is);

            for (int i = 0; i < GameScreen.strings.length; i++) {

                String word = di.readUTF();
                strings[i] = word;
  
            }
        }
        catch (final Exception e) {
        }
    }
    /**
     * Detects the available languages by trying to read each language file in turn,
     * and records the index of every file found within languagePaths in the
     * availableLanguages array. If exactly one language is found, its strings
     * are loaded right away.
     */
    private void detectLanguages() {

        // Probes each path in order. getResourceAsStream returns null for a missing resource, so
        // the read throws and that language is skipped. An empty file still counts, because read
        // then returns -1 without throwing. Example: if only lang.de and lang.fr exist,
        // availableLanguages becomes 1, 4, -1, -1, -1, -1 and languageCount 2.
        for (int i = 0; i < languagePaths.length; i++) {
            try {
                InputStream is = getClass().getResourceAsStream(languagePaths[i]);
                // Read 1 byte
                is.read();
                availableLanguages[languageCount] = i;
                languageCount++;
            } catch (final Exception ex) {
                continue;
            }
        }

        // With a single language the selection screen is skipped, so its strings must be loaded
        // now.
        if (languageCount == 1) {
            loadStrings(languagePaths[availableLanguages[0]]);
        }

    }

    /**
     * Draws the language menu with all the available languages listed as buttons.
     */
    private void drawLanguageMenu(final Graphics g) {
        // Rows are 31 pixels apart starting a quarter of the height down, matching the tap rows in
        // pointerPressed. Every row is drawn white, then the selected row's name is drawn again in
        // yellow. Names come from the language number stored in availableLanguages, but the icon
        // file is chosen by row position. Any exception is dropped and leaves the menu part-drawn.
        try {
            // Set background and font.
            String[] langnames = {"English", "Deutsch", "Espa\u00f1ol", "portugu\u00eas","Fran\u00e7ais","Italiano"};

            final int c_bg = 0xff7f55;
            g.setColor(c_bg);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            final int c_selected = 0xffff00;
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            final int c_menu = 0xffffff;
            g.setColor(c_menu);

            for (int i = 0; i < languageCount; i++) {
                // The text x position depends on retryImage's width, so this line throws if that
                // image did not load.
                g.drawString("" +langnames[availableLanguages[i]],screenWidth/3+retryImage.getWidth()/6, this.getHeight() / 4 + i * 31, Graphics.TOP | Graphics.LEFT);
                Image icon=Image.createImage("/langIcons/icon"+i+".png");
                g.drawImage(icon,screenWidth/3 - 5, this.getHeight()/4+i*31,Graphics.TOP|Graphics.RIGHT);
            }
            g.setColor(c_selected);
            g.drawString("" + langnames[availableLanguages[selectedLanguage]], screenWidth/3+retryImage.getWidth()/6, this.getHeight() / 4 + selectedLanguage * 31, Graphics.TOP | Graphics.LEFT);
        }
        catch (final Exception e) {
        }
    }

    /**
     * Replaces the music player with a looping MIDI player for a file under /sound/. The new
     * player is realized and set to the current volume but not started; startMusic starts it. The
     * previous player is closed first.
     */
    public final void playMusic(final String midiPath) {
        InputStream inputStream = this.getClass().getResourceAsStream("/sound/" + midiPath);
        try {
            if (musicPlayer != null) {
                musicPlayer.close();
            }
            musicPlayer = Manager.createPlayer(inputStream, "audio/midi");
            musicPlayer.realize();
            // A loop count of -1 repeats the music until it is stopped.
            musicPlayer.setLoopCount(-1);
            musicVolume = (VolumeControl) musicPlayer.getControl("VolumeControl");
            // Steps 0 to 5 map to VolumeControl levels 0 to 100.
            musicVolume.setLevel(volumeLevel * 20);
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like playMusic but for a one-shot effect that starts at once; each call closes the
     * previous effect player, so this field holds one effect at a time.
     */
    public final void playSoundEffect(final String soundPath) {
        InputStream inputStream = this.getClass().getResourceAsStream("/sound/" + soundPath);
        try {
            if (soundPlayer != null) {
                soundPlayer.close();
            }
            soundPlayer = Manager.createPlayer(inputStream, "audio/midi");
            soundPlayer.realize();
            effectVolume = (VolumeControl) soundPlayer.getControl("VolumeControl");
            effectVolume.setLevel(volumeLevel * 20);
            soundPlayer.start();

        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
  /**
   * Splits srcText into lines no wider than screenWidth minus lmargin, breaking at spaces or at
   * '&' and hyphenating a word that alone is wider than a line. The result goes into wrappedLines,
   * lineCount and visibleLines, which keyPressed and drawScrollArrows read for scrolling. The
   * lines are then drawn from y, shifted up by scrollOffset rows.
   */
  public final void drawWrappedText(Graphics g, String srcText, Font font, int x, int y, 
      int lmargin, int color, int anchor) {

  // Example: a 240-pixel screen with lmargin 30 gives a wrap width of 210.
  int wrap = screenWidth - lmargin;

  char space = ' ';    // Space for line breaking.
  char hyphen = '-';   // Hyphenating char to indicate word is broken into multiple lines.
  char newlineChar = '&'; // use & for new-lines.

  int start = 0;
  int end = srcText.length();

  // start with a guess of initial number of wrapped lines, at least 5.
  int approxLines = font.stringWidth(srcText)/wrap*3;
  // Integer division runs before the multiply: text 600 pixels wide at wrap 210 gives 600/210 = 2,
  // times 3 = 6 slots. The array grows later if that is too few.
  if(approxLines<5) approxLines = 5;
  String[] sArray = new String[approxLines];
  boolean nextNewLine = false;
  int lastIndex = 0;
  int cutIndex = 0;
  int nextcutIndex = 0;
  // When the text has no '&', newline is set to the text length, so reaching the end of the text
  // is handled like a final newline and flushes the last line.
  int newline = srcText.indexOf(newlineChar);
  if(-1== newline) newline= end;
  // Each pass moves cutIndex to the next space and nextcutIndex to the end of the word after it,
  // then decides whether to close the current line at cutIndex.
  do {
    // Next space index in the text.
    cutIndex = srcText.indexOf(space, cutIndex+1);
    if( -1 == cutIndex){
      cutIndex = end;
    } else{
      // End of the word following the current cut index.
      nextcutIndex = srcText.indexOf(space, cutIndex+1);
      if(-1 == nextcutIndex) nextcutIndex = end;
      // The '&' search only runs while another '&' remains ahead.
      if(newline!= end)  {
        int next = srcText.indexOf(newlineChar, cutIndex+1);
        // use next newline index if it is left of next word end.
        if(next < nextcutIndex) nextcutIndex = next;
      }
    }
    // A newline at or before the cut takes priority: the line ends there, and the search moves on
    // to the following '&' or to the end of the text.
    if(newline <= cutIndex){
      nextNewLine = true;
      cutIndex = newline;
      newline = srcText.indexOf(newlineChar, newline+1);
      if(-1== newline) newline = end;
    }
    // Break the line at a newline or when the next word
    // is past the wrapable limit of the screen width.
    if(nextNewLine || (wrap < font.substringWidth(srcText, start, nextcutIndex-start)) ) {
      nextNewLine = false;
      // This branch is reached when a single word is wider than the line; the piece kept must fit
      // within wrap minus 10, which leaves room for the hyphen.
      if(wrap < font.substringWidth(srcText, start, cutIndex-start)) {
        do {
          // Reduce cutindex by 1 until the text is wrapable.
          cutIndex--;
          // 10 pixels space.
        } while(wrap-10 < font.substringWidth(srcText, start, cutIndex-start));
        sArray[lastIndex] = srcText.substring(start,cutIndex)+hyphen;
        // Reducing the cutindex by 1,
        // to add the remaining length of the word across lines
        // to wrap in next line.
        cutIndex--;
      } else {
        // In the normal case the line ends just before the space or '&' at cutIndex.
        sArray[lastIndex] = srcText.substring(start,cutIndex);
      }

      lastIndex++;

      // When the slots run out the array doubles, for example from 6 to 12, keeping the lines
      // already stored.
      if(lastIndex>= approxLines) {
        String[] tmpArray = new String[approxLines];

        System.arraycopy(sArray, 0, tmpArray, 0, approxLines);
        approxLines <<= 1; // double the current line limit.
        sArray = new String[approxLines];
        System.arraycopy(tmpArray, 0, sArray, 0, tmpArray.length);
      }
      // Steps past the space or '&' that ended the line. After a hyphenated break, the earlier
      // decrement cancels this step, so the next line begins with the first character not yet
      // shown.
      cutIndex++;
      start = cutIndex;
    }
  } while (cutIndex < end);
  // Trims the array to the lines actually produced.
  String[] tmpArray = new String[lastIndex];
  System.arraycopy(sArray, 0, tmpArray, 0, lastIndex);
  wrappedLines = tmpArray;
  lineCount = wrappedLines.length;
  // Counts the rows that fit between y and 50 pixels above the bottom; height 320, y 50 and a
  // 14-pixel font give 220/14 = 15.
  visibleLines = (screenHeight-y-50)/font.getHeight();
  // Each row is one pixel taller than the font, matching drawLines' step, so scrolling by one
  // moves the text up one whole row.
  int offset = scrollOffset*(font.getHeight()+1);
  g.setFont(font);
  g.setColor(0x800000);
  // Drawing starts offset pixels above y, and only rows whose top lies from y to 50 pixels above
  // the bottom are drawn.
  drawLines(g, y,screenHeight-50, font, wrappedLines,x,y-offset, anchor);
}

/**
 * Draws each string one font height plus one pixel below the previous one, skipping rows whose top
 * is outside yMin inclusive to yMax exclusive. It returns the y just below the last row, counting
 * skipped rows too.
 */
private static int drawLines(Graphics g, int yMin, int yMax, Font f, final String[] source,  int x, int y, int anchor) {

    int dy = f.getHeight()+1;

    g.setFont(f);

    for (int i = 0; i < source.length; i++, y+=dy) {
        String s = source[i];
        if(yMin <= y && y < yMax) {
                g.drawString(""+s, x, y, anchor);
        }
    }
    return y;
}

/**
 * Shows the up arrow once the text is scrolled and the down arrow while more rows lie below, using
 * only scrollOffset, lineCount and visibleLines. Example: 20 rows with 15 visible show the down
 * arrow for offsets 0 to 4. Both images load on every call, and any failure is dropped.
 */
private void drawScrollArrows(Graphics g, int x, int y, int w, int h) {

    try {
        if(scrollOffset>0)g.drawImage(Image.createImage("/up.png"), this.getWidth()/2, 50, Graphics.BOTTOM | Graphics.HCENTER);
        if(scrollOffset<lineCount-visibleLines)g.drawImage(Image.createImage("/down.png"), this.getWidth()/2, this.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
    } catch (Exception exception) {
    }
}

    /**
     * Starts the background music, creating it from heli.mid on first use; with music disabled it
     * stops any current player instead.
     */
    public final void startMusic() {
        try {
            if (!musicEnabled) {
                if (musicPlayer != null) {
                    musicPlayer.stop();
                }
                return;
            }

            if (musicPlayer == null) {
                playMusic("heli.mid");
            }
            // playMusic can fail and leave the field null, so it is checked again before starting.
            if (musicPlayer == null) {
                return;
            }
            musicPlayer.start();

        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Stops the music without closing the player, so startMusic can resume it, and resets drawMode
     * so the next play key restarts the music.
     */
    public final void stopMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
            }
        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        drawMode = 0;

    }

    /**
     * Also resets drawMode, as stopMusic does.
     */
    public final void stopSoundEffect() {
        try {
            if (soundPlayer != null) {
                soundPlayer.stop();
            }
        } catch (MediaException mediaException) {
            mediaException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        drawMode = 0;

    }

    /**
     * Called when play begins from the main menu or the level choice, and on retry while play is
     * locked. The level choice calls it after restartLevel, while both menu paths call it before
     * restartLevel.
     */
    public abstract void startGame();

    /**
     * Called before leaving play for the menu and from hideNotify.
     */
    public abstract void saveProgress();
    
    /**
     * Draws the screen named by screenState; states without a case draw nothing, and a drawing
     * error is printed and ends the paint.
     */
    public void paint(Graphics graphics) {

        switch (screenState) {
            // The play screen is drawn by the subclass.
            case 1: {
                drawGame(graphics);
                return;
            }
            case 2: {
                try {
                    graphics.drawImage(Image.createImage("/menubg.png"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(homeImage, getWidth() - homeImage.getWidth(), getHeight() - homeImage.getHeight(), 0);
                    graphics.setFont(font);
                    graphics.setColor(0x800000);

                    // Wrapping runs on every paint, which also refreshes lineCount and
                    // visibleLines for the scroll keys.
                    drawWrappedText(graphics, strings[19],smallFont, 0, 50, 30,0x800000, Graphics.TOP | Graphics.LEFT);
                    drawScrollArrows(graphics, screenHeight-100, visibleLines *scrollOffset, visibleLines*scrollOffset+visibleLines-1, lineCount);
                    graphics.setColor(0x800000);
                    graphics.drawString(strings[1], screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);

                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 3: {
                try {
                    graphics.drawImage(Image.createImage("/menubg.png"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.setColor(0x800000);
                    graphics.setFont(font);
                    graphics.setColor(0x800000);
                    graphics.drawString("" + strings[3], screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawImage(Image.createImage("/vol.png"), (getWidth() / 2) - (volumeEmptyImage.getWidth() / 2), getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(volumeEmptyImage, (getWidth() / 2) + (volumeEmptyImage.getWidth() / 3), getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(Image.createImage("/left.png"), 2, getHeight() / 2 - Image.createImage("/left.png").getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(Image.createImage("/right.png"), getWidth() - 2, getHeight() / 2 - Image.createImage("/left.png").getHeight() / 2, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawImage(homeImage, getWidth() - homeImage.getWidth(), getHeight() - homeImage.getHeight(), 0);
                    // Clip the filled volume bar to the current volume level.
                    graphics.setClip((getWidth() / 2) - (volumeEmptyImage.getWidth() / 5), (getHeight() / 2) - 25, 16 * volumeLevel, 55);
                    // Only the clipped part shows, so the bar fills 16 pixels per volume step from
                    // a fixed left edge.
                    graphics.drawImage(volumeFullImage, (getWidth() / 2) + (volumeEmptyImage.getWidth() / 3), getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // Requesting a repaint from inside paint keeps the volume screen redrawing
                    // continuously.
                    repaint();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                try {
                    graphics.drawImage(Image.createImage("/menubg.png"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(homeImage, getWidth() - homeImage.getWidth(), getHeight() - homeImage.getHeight(), 0);
                    graphics.setColor(0x800000);
                    graphics.setFont(font);
                    graphics.setColor(0x800000);
                    graphics.drawImage(homeImage, getWidth() - homeImage.getWidth(), getHeight() - homeImage.getHeight(), 0);
                    graphics.drawString("" + strings[4], screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);
                    graphics.setFont(smallFont);
                    drawWrappedText( graphics,strings[10], smallFont, 10, 50, 30,0x800000, Graphics.TOP | Graphics.LEFT);
                    drawScrollArrows(graphics, screenHeight-100, visibleLines *scrollOffset, visibleLines*scrollOffset+visibleLines-1, lineCount);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The exit menu item ends the game when this state is painted.
            case 5: {
                exitGame();
                return;
            }
            case 6: {
                try {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
                    graphics.setFont(font);
                    graphics.setColor(0);

                    graphics.setColor(0, 255, 0);
                    graphics.setFont(smallFont);
                    graphics.setColor(0xffffff);
                    
                    // Levels above unlockedLevel show the lock image.
                    if ( levelSelection > unlockedLevel) {
                        graphics.drawImage(Image.createImage("/levellock.png"), this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        graphics.drawImage(Image.createImage("/unlock.png"), this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    graphics.drawImage(Image.createImage("/left.png"), this.getWidth() / 2 - 90, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(Image.createImage("/right.png"), this.getWidth() / 2 + 90, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }


            // The run loop keeps the logo for 600 ms before switching to the splash.
            case 8: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, getWidth(), getHeight());
                try {
                    Image logopic = Image.createImage("/logo.png");
                    graphics.drawImage(logopic, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            case 9: {
                try {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
                    // The five items follow state numbers 1 to 5, so menuIndex doubles as the
                    // state to enter.
                    String[] menu_items = {strings[0], strings[1], strings[3], strings[4], (strings[5])};
                    graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
                    graphics.drawImage(Image.createImage("/menubg.png"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(Image.createImage("/title.png"), this.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
                    menuLength = menu_items.length;
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    System.out.println("menu alli esthu items ide ri " + menuLength);
                    // Places the menu above the bottom: five items plus three spare rows of
                    // spacing, moved down 20. A 320-pixel screen gives 320 - 125 - 75 + 20 = 140.
                    menuY = this.getHeight() - menu_items.length * menuSpacing - 3 * menuSpacing + 20 ;
                    graphics.setColor(0);

                    for (int i = 0; i < menu_items.length; i++) {
                        graphics.drawString("" + menu_items[i], this.getWidth() / 2, menuY + menuSpacing * i, Graphics.TOP | Graphics.HCENTER);
                        System.out.println("length of the menu is " + menuLength);
                    }

                    graphics.setColor(0xffffff);
                    // The selected item is redrawn in white over its black copy; menuIndex is
                    // one-based, hence the minus one.
                    graphics.drawString("" + menu_items[menuIndex - 1], this.getWidth() / 2, menuY + (menuSpacing * (menuIndex - 1)), Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(0xffffff);
                    graphics.setFont(font);
                    
                    // The best-score box sits at the bottom-right: the label, then a filled and
                    // outlined box one font height tall and as wide as the label, with bestScore
                    // inside.
                    graphics.drawString(""+strings[2], screenWidth-2, screenHeight-(font.getHeight()) -5,  Graphics.BOTTOM | Graphics.RIGHT);
                    graphics.setColor(229, 243, 123);
                    graphics.fillRect(screenWidth-2-font.stringWidth(strings[2]), screenHeight-font.getHeight()-5, font.stringWidth(strings[2]), font.getHeight());
                    graphics.setColor(24,0,255);
                    graphics.drawString(""+bestScore ,(screenWidth-2-font.stringWidth(strings[2])/2)+( font.stringWidth(Integer.toString(bestScore))/2), screenHeight-5,  Graphics.BOTTOM | Graphics.RIGHT);
                    graphics.setColor(255, 0, 0);
                    graphics.setStrokeStyle(1);
                    graphics.drawRect(screenWidth -2-font.stringWidth(strings[2]), screenHeight-font.getHeight()-5, font.stringWidth(strings[2]), font.getHeight());

                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // The run loop keeps the splash for 1100 ms before showing the menu.
            case 10: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, getWidth(), getHeight());
                try {
                    Image logopic = Image.createImage("/splash.png");
                    graphics.drawImage(logopic, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawMode = 0;

                break;
            }
            case 11: {
                drawLanguageMenu(graphics);
                break;

            }
        }
    }

    abstract void restartLevel();

    /**
     * Draws a centred box with message 6, plus labels 20 and 21 at the bottom-right and
     * bottom-left corners.
     */
    public final void drawDialog(final Graphics graphics) {
        try {
            
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM)); 
            graphics.setColor(0xffaa00);
            graphics.drawImage(Image.createImage("/box4.png"), this.getWidth() / 2, this.getHeight()/2, Graphics.HCENTER|Graphics.VCENTER );
            graphics.drawString("" + strings[6], this.getWidth() / 2, this.getHeight() / 2 - (font.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(0xffaa00);
            graphics.drawString("" + strings[20], this.getWidth(), this.getHeight() , Graphics.RIGHT| Graphics.BOTTOM);
            graphics.drawString("" + strings[21], 0, this.getHeight(), Graphics.LEFT| Graphics.BOTTOM);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the pause box with the play icon near the bottom-left and the home icon near the
     * bottom-right. These are the corners that pointerPressed treats as restart and home while a
     * pause is pending. Drawing errors are dropped.
     */
    public final void drawPauseDialog(final Graphics graphics) {
     
        graphics.setFont(font);
        graphics.setColor(0xffffff);
        
        try {
            graphics.drawImage(Image.createImage("/box4.png"), this.getWidth() / 2, this.getHeight()/2, Graphics.HCENTER|Graphics.VCENTER );

            graphics.drawImage(playImage, (this.retryImage.getWidth()) / 2, this.getHeight()- (this.playImage.getHeight()+this.playImage.getHeight()/2) , 0);
            graphics.drawImage(homeImage, this.getWidth() - (this.homeImage.getWidth()+this.homeImage.getWidth()/2), this.getHeight()- (this.homeImage.getHeight()+this.playImage.getHeight()/2) , 0);
            graphics.drawString("" + strings[7],  this.getWidth() / 2, this.getHeight() / 2  - (font.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);

           } catch (Exception e) {

        }

    }

    /**
     * Called once by the constructor, after the shared images load and before the run thread
     * starts.
     */
    abstract void initResources();

    /**
     * Called when play is paused by key, tap or hideNotify, before leaving play for the menu, and
     * by exitGame.
     */
    abstract void pauseGame();

    /**
     * Called from paint in state 1 and from the run thread with the off-screen Graphics, followed
     * there by flushGraphics.
     */
    abstract void drawGame(final Graphics graphics);

    /**
     * Records the level reached, pauses play, stops the run loop and lets the subclass finish.
     * running is cleared only if pauseGame returns normally; endLevel runs either way.
     */
    private void exitGame() {
        
        if (this.unlockedLevel < this.currentLevel) {
            this.unlockedLevel = this.currentLevel;
        }
        try {
            pauseGame();
            running = false;
        } catch (Exception e) {
            e.printStackTrace();
    }
        endLevel();
    }

    /**
     * Last step of exitGame.
     */
    abstract void endLevel();

    /**
     * Called by the platform when the canvas leaves the screen. Progress is saved and effects
     * stopped in every state. During play the game is paused with overlayOpen set, so after
     * returning, input can only restart or exit. On the main menu the music is stopped.
     */
    public void hideNotify() {
        try {
          
            saveProgress();
            stopSoundEffect();
            this.drawMode = 0;
            if (screenState == 1) {
                paused = true;
                overlayOpen = true;
                stopMusic();
                stopSoundEffect();
                pauseGame();
            }

            if (screenState == 9) {
                stopMusic();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles the language list first, then the star and pound keys for play, then the per-state
     * switch, and repaints at the end. The switch runs on the state left by the earlier steps, so
     * a key that changes the state is also seen by the new state's case.
     */
    public void keyPressed(int keycode) {

        int action = getGameAction(keycode);
        getGraphics();
        try {
            if (screenState==11){
                if(action==GameCanvas.DOWN){
                    System.out.println("count:::" +selectedLanguage);
                    // Wraps from the last row to the first: with 3 languages, row 2 goes to row 0.
                    if (selectedLanguage>languageCount-2){
                        selectedLanguage=0;
                    }
                    else{
                        selectedLanguage++;
                    }
                }
                if(action==GameCanvas.UP){

                    selectedLanguage--;
                    if (selectedLanguage<0){
                        selectedLanguage=languageCount-1;
                    }
                }
                // Loads the chosen language and moves to the logo, from which the run loop
                // continues to the splash and the menu.
                if(action==Canvas.FIRE){
                    loadStrings(languagePaths[availableLanguages[selectedLanguage]]);                    
                    screenState=8;
                }
            }
            // After hideNotify has paused play, star restarts the level and clears every pause
            // flag, and pound exits.
            if (overlayOpen) {
                if ((screenState == 1) && (keycode == KEY_STAR) && (paused == true)) {
                    restartLevel();
                    drawMode = 0;
                    paused = false;
                    pausePending = false;
                    overlayOpen = false;

                } else if (keycode == KEY_POUND) {
                    exitGame();
                }

            } else {

                // The first star in play opens the pause box; drawMode 1 keeps the switch below
                // from restarting the music.
                if (paused != true && pausePending != true && screenState == 1 && keycode == KEY_STAR && !inputLocked) {
                    pausePending = true;
                    paused = true;
                    stopMusic();
                    stopSoundEffect();
                    drawMode = 1;
                    pauseGame();
                    repaint();
                } else if (pausePending && keycode == KEY_STAR && screenState == 1 && !inputLocked) {
                    // The second star restarts the level and resumes. Because drawMode becomes 0,
                    // the play case below restarts the music and also passes this same key to
                    // handleKey.
                    restartLevel();
                    pausePending = false;
                    paused = false;
                    drawMode = 0;
                } else if (keycode == KEY_POUND && screenState == 1) {
                    // Pound in play saves and returns to the main menu; a negative bestScore is
                    // raised to 0 before saving.
                    try {
                        if (screenState == 1) {


                            stopMusic();
                            stopSoundEffect();
                            paused = true;
                            pauseGame();
                            pausePending = false;
                            if (bestScore < 0) {
                                bestScore = 0;
                            }
                            saveProgress();
                            stopSoundEffect();
                        }
                        drawMode = 0;
                        screenState = 9;
                        repaint();
                    } catch (Exception e) {
                    }

                }
            
                switch (screenState) {
                    case 1: {

                        // The first unpaused key after a stop starts the music.
                        if (drawMode == 0) {
                            if (!paused && !inputLocked) {
                                startMusic();
                                drawMode = 1;
                            }
                        }
                        if (!paused) {
                            handleKey(keycode);
                        }
                        break;
                    }
                    case 2: {

                        if ((action == GameCanvas.FIRE) || (keycode == KEY_NUM5) || (keycode == KEY_POUND)) {
                            screenState = 9;
                            drawMode = 0;
                            repaint();
                        }
                        // Scrolling up needs a nonzero offset and a positive visibleLines;
                        // scrolling down stops once the last row is visible.
                        if ((action == GameCanvas.UP)  && visibleLines*scrollOffset > 0) {

                            scrollOffset--;
                        }
                                else if (action == GameCanvas.DOWN && scrollOffset < lineCount-visibleLines) {
                                        scrollOffset++;

                                }
                                repaint();
                        break;
                    }
                    case 3: {

                        if ((action == GameCanvas.FIRE) || (keycode == KEY_POUND)) {
                            screenState = 9;
                            drawMode = 0;
                            repaint();
                        }
                        // Stepping down to 0 only clears musicEnabled; the player itself is not
                        // stopped here.
                        if (action == GameCanvas.LEFT) {
                            if (volumeLevel > 0) {


                                volumeLevel--;
                                // musicVolume exists only once a music player has been made, hence
                                // the player check.
                                if (musicPlayer != null) {
                                    musicVolume.setLevel(volumeLevel * 20);
                                }
                                if (soundPlayer != null) {
                                    effectVolume.setLevel(volumeLevel * 20);
                                }

                            }
                            if (volumeLevel == 0) {


                                musicEnabled = false;
                            }

                            screenState = 3;
                            drawMode = 0;
                            repaint();
                        } else if (action == GameCanvas.RIGHT) {
                            // Stepping up re-enables music, up to step 5.
                            if (volumeLevel < 5) {
                                musicEnabled = true;
                                volumeLevel++;
                                if (musicPlayer != null) {
                                    musicVolume.setLevel(volumeLevel * 20);
                                }
                                if (soundPlayer != null) {
                                    effectVolume.setLevel(volumeLevel * 20);
                                }

                            }
                            screenState = 3;
                            repaint();
                        }

                        break;
                    }
                    case 4: {

                        if ((action == GameCanvas.FIRE) || (keycode == KEY_NUM5) || (keycode == KEY_POUND)) {
                            screenState = 9;
                            drawMode = 0;
                            repaint();
                        }
                        if ((action == GameCanvas.UP)  && visibleLines*scrollOffset > 0) {

                            scrollOffset--;

                        }
                                else if( action == GameCanvas.DOWN && scrollOffset < lineCount-visibleLines) {
                                        scrollOffset++;

                                }
                        // No repaint is needed here; the repaint after the switch redraws the
                        // page.
                        break;
                    }
                    case 6: {
                        if (keycode == KEY_POUND) {
                            screenState = 9;
                            drawMode = 0;
                            repaint();
                        }

                        // The level choice wraps: right from 12 goes to 1, and left from 1 goes to
                        // 12.
                        if (action == GameCanvas.RIGHT || keycode == KEY_NUM6) {
                            if (levelSelection < 12) {
                                levelSelection++;
                            } else {
                                levelSelection = 1;

                            }
                        } else if (action == GameCanvas.LEFT || keycode == KEY_NUM4) {
                            if (levelSelection > 1) {
                                levelSelection--;
                            } else {
                                levelSelection = 12;
                            }
                        }
                        // Only unlocked levels start; the level is set, restarted and then
                        // started.
                        if (action == GameCanvas.FIRE || keycode == KEY_NUM5) {
                            if (levelSelection <= unlockedLevel) {
                                this.currentLevel = this.levelSelection;
                                if (paused) {
                                    paused = false;
                                }
                                restartLevel();

                                startGame();
                                drawMode = 0;
                                screenState = 1;
                            }
                        }
                        repaint();
                        break;
                    }
                    case 7: {


                        if ((action == GameCanvas.FIRE) || (keycode == KEY_NUM5) || (keycode == KEY_POUND)) {
                            screenState = 9;

                            drawMode = 0;
                            repaint();
                        }
                        break;

                    }
                    case 9: {

                        if (action == GameCanvas.DOWN || keycode == KEY_NUM8) {
                            // Down from the last item wraps to 1, and up from 1 wraps to
                            // menuLength.
                            if (menuIndex > menuLength-1) {
                                menuIndex = 1;
                            } else {
                                menuIndex++;
                            }
                            repaint();
                        }
                        if (action == GameCanvas.UP || keycode == KEY_NUM2) {

                            menuIndex--;

                            if (menuIndex <= 0) {
                                menuIndex = menuLength;
                            }
                            repaint();
                        }
                        // Choosing an item enters the state with the same number. The scroll
                        // offset resets so text pages open at the top, and play is started and
                        // then restarted.
                        if (action == GameCanvas.FIRE || keycode == KEY_NUM5) {
                            scrollOffset = 0;
                            
                            screenState = menuIndex;
                            stopMusic();
                            if (screenState == 1) {
                                if (paused) {
                                paused = false;
                                }
                                startGame();
                                restartLevel();
                                drawMode = 0;
                                screenState = 1;
                            } 
                            repaint();
                        }
                        repaint();
                        break;

                    }
                    default: {
                        break;
                    }
                }
            }
            // Repaints after every key, whatever the state.
            repaint();
        } catch (Exception ex) {

            ex.printStackTrace();
        }


    }

    /**
     * Receives each key pressed during unpaused play, after the pause and music handling above.
     */
    abstract void handleKey(int keycode);

    /**
     * Sleeps, printing any interrupt and returning early.
     */
    private static void sleep(final int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Loops until exitGame clears running, sleeping only in the timed states, and does nothing
     * while paused. The logo lasts 600 ms and the splash 1100 ms, then the menu appears. The menu
     * and level choice are repainted on every pass. During play, a frame is drawn straight to the
     * off-screen buffer only when frameRequested is above zero.
     */
    public void run() {
        Graphics g = getGraphics();
        // Repeats the constructor's choice of start state.
        if (languageCount == 1) {
            screenState = 8;
        } else {
            screenState = 11;
        }

        while (running) {
            if (paused == false) {
                if (screenState == 8) {
                    sleep(600);
                    
                    screenState = 10;
                    repaint();

                } else if (screenState == 10) {
                    sleep(1100);

                    screenState = 9;
                    repaint();

                } else if (screenState == 9) {
                    repaint();
                } else if (screenState == 6) {
                    
                    repaint();
                } else if (screenState == 1) {
                    // frameRequested is cleared before drawing, so any number of requests made
                    // between passes yields one frame.
                    if (paused == false && frameRequested > 0) {
                        frameRequested = 0;
                        drawGame(g);
                        flushGraphics();
                    }
                }
            }
        }
    }

    /**
     * Ends a tap during play, so canTap is true again.
     */
    protected void pointerReleased(int x, int y) {
        
        if (screenState == 1) {
            canTap = true;
        }
    }


    /**
     * Hit-tests the tap against the layout of the current state; the language and menu rows must
     * match what drawLanguageMenu and the menu paint drew. In play the checks run in a fixed
     * order: pending pause, pause icon, hidden-app overlay, locked play, then a free tap.
     */
    public void pointerPressed(int x, int y) {

        if (screenState == 11) {
            // Taps below the last language row are ignored, so a row beyond languageCount cannot
            // be chosen.
            if (y >= getHeight()/4 + languageCount * 31) {
                return;
            }
            // Each row is 31 pixels high starting at a quarter of the height; with height 320 the
            // first row covers y 81 to 110, bounds excluded. The row number becomes the selection.
            if (x>screenWidth/3+screenWidth/10-31 && x<getWidth()-getWidth()/5 && y > getHeight()/4 && y<getHeight()/4+31) {
                selectedLanguage=0;
                loadStrings(languagePaths[availableLanguages[selectedLanguage]]);
                screenState=8;
                System.out.println("lang 11111111111");
                repaint();
                
            }
            else if (x>screenWidth/3+screenWidth/10-31 && x<getWidth()-getWidth()/5 && y > getHeight()/4+31 && y<getHeight()/4+62) {

               selectedLanguage=1;
               loadStrings(languagePaths[availableLanguages[selectedLanguage]]);
                    
                screenState=8;
                
                repaint();
               
            }
            else if (x>screenWidth/3+screenWidth/10-31 && x<getWidth()-getWidth()/5 && y > getHeight()/4+62 && y<getHeight()/4+93) {

               selectedLanguage=2;
               loadStrings(languagePaths[availableLanguages[selectedLanguage]]);                             
                screenState=8;
                repaint();

            }
            else if (x>screenWidth/3+screenWidth/10-31 && x<getWidth()-getWidth()/5 && y > getHeight()/4+93 && y<getHeight()/4+124) {

               selectedLanguage=3;
               loadStrings(languagePaths[availableLanguages[selectedLanguage]]);
                    
                screenState=8;
                repaint();

            }
            else if (x>screenWidth/3+screenWidth/10-31 && x<getWidth()-getWidth()/5 && y > getHeight()/4+124 && y<getHeight()/4+155) {

               selectedLanguage=4;
                loadStrings(languagePaths[availableLanguages[selectedLanguage]]);
                    
                screenState=8;
                repaint();
            }
            else if (x>screenWidth/3+screenWidth/10-31 && x<getWidth()-getWidth()/5 && y > getHeight()/4+155 && y<getHeight()/4+186) {
                selectedLanguage=5;
                loadStrings(languagePaths[availableLanguages[selectedLanguage]]);
                     
                screenState=8;
                repaint();
            }
        }
        else if (screenState == 9) {
            boolean doRepaint = false;
            // Each menu row spans menuSpacing pixels down from menuY; with menuY 140 and spacing
            // 25, the first item covers y 141 to 164. The first row's box reaches further left
            // than the others.
            if ((x < getWidth() / 2 + (menuSpacing + 10)) && (x > getWidth() / 2 - ((menuSpacing + menuSpacing / 2 + 10)))
                && (y > menuY + 0) && (y < menuY + menuSpacing)) {
                doRepaint = true;
                menuIndex = 1;
            } else if ((x < getWidth() / 2 + (menuSpacing + 10)) && (x > getWidth() / 2 - (menuSpacing + 10))
                && (y > menuY + menuSpacing) && (y < menuY + (menuSpacing << 1))) {
                doRepaint = true;
                menuIndex = 2;
            } else if ((x < getWidth() / 2 + (menuSpacing + 10)) && (x > getWidth() / 2 - (menuSpacing + 10))
                && (y > menuY + (menuSpacing << 1)) && (y < menuY + (menuSpacing * 3))) {
                doRepaint = true;
                menuIndex = 3;
            } else if ((x < getWidth() / 2 + (menuSpacing + 10)) && (x > getWidth() / 2 - (menuSpacing + 10))
                && (y > menuY + (menuSpacing * 3)) && (y < menuY + (menuSpacing << 2))) {
                doRepaint = true;
                menuIndex = 4;
            } else if ((x < getWidth() / 2 + (menuSpacing + 10)) && (x > getWidth() / 2 - (menuSpacing + 10))
                && (y > menuY + (menuSpacing << 2)) && (y < menuY + (menuSpacing * 5))) {
                doRepaint = true;
                menuIndex = 5;
            }
            if (doRepaint) 
            {
                // Enters the state matching the item at once, as the FIRE key does.
                screenState = menuIndex;

                
                // Play starts with music; the text pages stop it.
                if (screenState == 1) {
                    paused = false;
                    this.startGame();

                    this.restartLevel();
                    startMusic();
                }
                 else if (screenState == 2||screenState == 4||screenState == 7) 
                {
                    this.stopMusic();

                }
                repaint();
            }

            return;
        }
        else if (screenState == 4)
        {
            // The bottom-right 60 by 60 corner is the home button; the scroll offset resets for
            // the next visit.
            if (x > getWidth() - 60 && y > getHeight() - 60) {
                scrollOffset=0;


                screenState =9;

                repaint();
                return;
            }

        }
        else if (screenState == 2) 
        {
            // Same bottom-right home corner as on the other text page.
            if (x > getWidth() - 60 && y > getHeight() - 60) {

                scrollOffset=0;
                screenState = 9;
                repaint();
                return;
            }

        }
        else if (screenState == 3)
        {
                    // The left 60 pixels of a 100-pixel band around the middle lower the volume,
                    // the right 60 pixels raise it, and the bottom-right corner goes home.
                    if ((x < 60) && ((y > ((getHeight() / 2) - 50)) && (y < (getHeight() / 2) + 50))) {
                        if (volumeLevel > 0) {

                            volumeLevel--;
                            if (musicPlayer != null) {
                                musicVolume.setLevel(volumeLevel * 20);
                            }
                            if (soundPlayer != null) {
                                effectVolume.setLevel(volumeLevel * 20);
                            }

                        }
                        if (volumeLevel == 0) {
                            musicEnabled = false;
                        }

                        screenState = 3;
                        drawMode = 0;
                        repaint();
                        return;
                    }

                    if ((x > getWidth() - 60) && ((y > ((getHeight() / 2) - 50)) && (y < (getHeight() / 2) + 50))) {
                        if (volumeLevel < 5) {


                            musicEnabled = true;
                            volumeLevel++;
                            if (musicPlayer != null) {
                                musicVolume.setLevel(volumeLevel * 20);
                            }
                            if (soundPlayer != null) {
                                effectVolume.setLevel(volumeLevel * 20);
                            }

                        }
                        screenState = 3;
                        drawMode = 0;
                        repaint();
                        return;
                    }

                    if ((x > getWidth() - 60) && (y > getHeight() - 60)) {
                        screenState = 9;
                        repaint();
                        return;
                    }


    
            } 
            else if (screenState == 1) 
            {

                // While the pause box is up, the bottom-left 50 by 50 area restarts and resumes
                // with music, and the home area saves and returns to the menu.
                if (pausePending && (screenState== 1) && !inputLocked && !overlayOpen) {

                    if ((x < 50) && (y > (getHeight() - 50))) {
                        restartLevel();

                        paused = false;
                        pausePending = false;
                        stopSoundEffect();
                        startMusic();
                        return;
                    }
                    // The home area reaches twice the home image's width and height in from the
                    // bottom-right corner.
                    if ((x > ((getWidth() - (this.homeImage.getWidth() + this.homeImage.getWidth()))) && (y > (getHeight() - (this.homeImage.getHeight() + this.homeImage.getHeight()))))) {
                        try {
                            if (screenState == 1) {
                                pausePending = false;
                                paused = true;
                                pauseGame();
                                if (bestScore < 0) {
                                    bestScore = 0;
                                }
                                saveProgress();
                                stopMusic();
                                stopSoundEffect();
                            }


                            drawMode = 0;
                            screenState = 9;
                            repaint();
                            return;
                        } catch (Exception ex) {
                            return;
                        }
                    }


                } else if ((x > getWidth() - ((2 * pauseImage.getWidth()) + 10)) && (y < ((2 * pauseImage.getHeight() + 10)))) {
                    // The pause icon area extends two icon widths plus 10 in from the right and
                    // two heights plus 10 down from the top. While play is paused by hideNotify or
                    // locked, a tap here is caught by this branch and does nothing.
                    if (paused != true && pausePending != true && screenState == 1 && !inputLocked) {
                        pausePending = true;
                        paused = true;
                        stopSoundEffect();
                        stopMusic();
                        pauseGame();
                        repaint();
                        return;
                    }

                } else if (overlayOpen) {
                    // After hideNotify, the bottom-left corner restarts the level and the
                    // bottom-right corner exits the game.
                    if ((screenState == 1) && (paused == true)) {
                        if ((x < 50) && (y > (getHeight() - 50))) {
                            restartLevel();
                            drawMode = 0;
                            paused = false;
                            pausePending = false;
                            overlayOpen = false;
                            screenState = 1;
                            if (inputLocked != true) {
                                startMusic();
                            }
                            repaint();
                            return;
                        } else if ((x > getWidth() - 50) && (y > (getHeight() - 50))) {
                            exitGame();
                            repaint();
                            return;
                        }
                    }

                }
                else if (screenState == 1
                    && inputLocked
                    && !overlayOpen) 
                {
                    // With play locked, the bottom-right area clears the locks and starts a fresh
                    // game with startGame, and the bottom-left area saves and returns to the menu.
                    if ((x > ((getWidth() - (this.retryImage.getWidth() + this.retryImage.getWidth())))
                        && (y > (getHeight() - (this.homeImage.getHeight() + this.homeImage.getHeight()))))) {
                        try {
                            inputLocked = false;
                            pausePending = false;
                            overlayOpen = false;
                            finished = false;


                            startGame();
                            drawMode = 0;
                            stopSoundEffect();
                            screenState = 1;
                            startMusic();
                            repaint();
                            return;
                        } catch (Exception ex) {
                            return;
                        }


                    }
                    // The home area on the locked screen is measured from the bottom-left using
                    // the home image's size plus 10 pixels.
                    if ((x < ((this.homeImage.getWidth() + this.homeImage.getWidth()) + 10))) {
                        if ((y > (((getHeight() - ((2 * this.homeImage.getHeight() + 10))))))) {
                            try {

                                paused = true;
                                pauseGame();
                                if (bestScore < 0) {
                                    bestScore = 0;
                                }
                                saveProgress();
                                stopMusic();
                                stopSoundEffect();
                                drawMode = 0;

                                screenState = 9;
                                repaint();
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        }
                    }

                } else if (x < getWidth() && y < getHeight()) {


                    // A free tap during normal play is recorded through canTap and pointerDown;
                    // the release sets canTap back.
                    if (inputLocked != true && paused != true && overlayOpen != true && pausePending != true) {
                        canTap = false;
                        pointerDown = 1;
                        repaint();
                    }
                }
            }
        }
    
    /**
     * Releases and repeats reach the subclass only during unpaused play.
     */
    protected void keyReleased(int keycode) {

        getGameAction(keycode);
        getGraphics();
        if (screenState == 1) {
            if (paused == false) {
                onKeyReleased(keycode);
            }
        }

    }

    /**
     * Receives key releases during unpaused play.
     */
    abstract void onKeyReleased(int keycode);

    protected void keyRepeated(int keycode) {

        getGameAction(keycode);
        getGraphics();
        if (screenState == 1) {
            if (paused == false) {
                onKeyRepeated(keycode);
            }
        }

    }

    /**
     * Receives key repeats during unpaused play.
     */
    abstract void onKeyRepeated(int keycode);
}
