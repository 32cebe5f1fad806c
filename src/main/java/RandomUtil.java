import java.util.Random;

import javax.microedition.lcdui.Image;

public final class RandomUtil
{
    private static final Random RANDOM = new Random();

    // a whole number from min to max, both included
    public static int random(final int min, final int max) {
        return min + RandomUtil.RANDOM.nextInt(max - min + 1);
    }

    // null when the image can't be read
    public static Image loadImage(final String path) {
        try {
            return Image.createImage(path);
        }
        catch (Exception ex) {
            return null;
        }
    }
}
