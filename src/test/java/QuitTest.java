/*
 * Moves the menu choice down and back up, then quits from the second item and waits until the
 * MIDlet is gone.
 */
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Job 5: UP/DOWN move the menu's choice, and "退出游戏" destroys the MIDlet.
public class QuitTest extends GameTest
{
    @Test
    public void downThenFireQuits() throws Exception {
        toMenu(-7);
        final MIDlet midlet = Midlet.instance;
        // Key -2 carries bit 4, DOWN, and key -1 carries bit 8, UP.
        press(-2);
        assertEquals(1, field(MenuFactory.getInstance(), "choice"));
        press(-1);
        assertEquals(0, field(MenuFactory.getInstance(), "choice"));
        press(-2);
        press(-5);
        await("the end of the MIDlet", () -> Midlet.instance == null);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
