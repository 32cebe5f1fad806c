import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing calls shared by the screens. Text is drawn in Fonts.font.
 */
public final class Draw
{
    public static void fillRect(final Graphics graphics, final int color, final int x, final int y, final int w, final int h) {
        graphics.setColor(color);
        graphics.fillRect(x, y, w, h);
    }

    public static void drawText(final Graphics graphics, final String text, final int x, final int y, final int anchor, final int color) {
        graphics.setFont(Fonts.font);
        graphics.setColor(color);
        graphics.drawString(text, x, y, anchor);
    }

    // transform is a Sprite transform, 0 for none
    public static void drawImage(final Graphics graphics, final Image img, final int transform, final int x, final int y, final int anchor) {
        graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }

    // sets the font and white for a graphics.drawString that follows
    public static void applyTextStyle(final Graphics graphics) {
        graphics.setFont(Fonts.font);
        graphics.setColor(16777215);
    }

    // the text in outlineColor one pixel off in the four directions, then in color on top
    public static void drawOutlinedText(final Graphics graphics, final String text, final int x, final int y, final int anchor, final int color, final int outlineColor) {
        Draw.drawText(graphics, text, x - 1, y, anchor, outlineColor);
        Draw.drawText(graphics, text, x + 1, y, anchor, outlineColor);
        Draw.drawText(graphics, text, x, y - 1, anchor, outlineColor);
        Draw.drawText(graphics, text, x, y + 1, anchor, outlineColor);
        Draw.drawText(graphics, text, x, y, anchor, color);
    }
}
