import javax.microedition.lcdui.Font;

/**
 * The one font the game draws text in. Startup.init() sets these fields.
 */
public final class Fonts
{
    public static Font font;
    public static int fontHeight;
    // distance from one line of text to the next
    public static int lineSpacing;
}
