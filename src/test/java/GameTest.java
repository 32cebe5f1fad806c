import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet in MicroEmulator's Headless (which adds --rms memory), once a test class;
 * surefire gives each class a JVM of its own. Keys go through the emulator to what is shown, and
 * the game's own loop runs.
 */
public abstract class GameTest
{
    static MainCanvas canvas;

    interface Condition
    {
        boolean holds() throws Exception;
    }

    @BeforeClass
    public static void start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "Midlet"});
        canvas = MainCanvas.getInstance();
        await("the canvas shown", () -> canvas.isShown());
    }

    // holds the key for a few frames, as a finger does
    static void press(final int keyCode) throws Exception {
        final DisplayAccess display = MIDletBridge.getMIDletAccess(Midlet.instance).getDisplayAccess();
        display.keyPressed(keyCode);
        Thread.sleep(150);
        display.keyReleased(keyCode);
        Thread.sleep(50);
    }

    static void await(final String what, final Condition condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.holds(); Thread.sleep(2)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    // the colour at x, y of what MainCanvas paints now
    static int pixel(final int x, final int y) {
        final Image img = Image.createImage(208, 208);
        canvas.paint(img.getGraphics());
        final int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    // a private field of the game; a static one when target is a class
    static Object field(final Object target, final String name) throws Exception {
        final Field f = ((target instanceof Class) ? (Class) target : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static int titleState() throws Exception {
        return ((Integer) field(TitleMenu.class, "state")).intValue();
    }

    // the title waits at state 2 for the music choice (-6 on, -7 off), then at 3 for any key
    static void toMenu(final int musicKey) throws Exception {
        await("the music question", () -> titleState() == 2);
        press(musicKey);
        await("the cover", () -> titleState() == 3);
        press(-5);
        await("the menu", () -> field(canvas, "screen") == MenuFactory.getInstance());
    }
}
