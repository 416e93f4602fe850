/*
 * Holds a glyph image, the characters it covers and a spacing value, all fixed when constructed.
 */
import javax.microedition.lcdui.Image;

public class BitmapFont {
    private final Image image;
    private final String characters;
    private final int spacing;

    BitmapFont(Image image, String characters, int spacing) {
        this.image = image;
        this.characters = characters;
        this.spacing = spacing;
    }
}
