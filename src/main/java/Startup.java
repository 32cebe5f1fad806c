import javax.microedition.lcdui.Font;

/**
 * Settings that must be in place before the loop first paints.
 */
public final class Startup
{
    public static void init() {
        Fonts.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Fonts.fontHeight = Fonts.font.getHeight();
        Fonts.lineSpacing = Fonts.fontHeight + 2;
    }
}
