/*
 * Checks the start: MainCanvas is current, fills the display's full height, shows logo frame -1
 * and advances its frame counter.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.device.DeviceFactory;

// Job 1: the platform starts Midlet; MainCanvas is shown full screen and runs the first logo frame.
public class StartTest extends GameTest
{
    @Test
    public void startShowsTheFirstLogoFrameAndRunsTheLoop() throws Exception {
        assertSame(canvas, Display.getDisplay(Midlet.instance).getCurrent());
        // Full height means the canvas is in full screen mode.
        assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), canvas.getHeight());
        assertEquals(-1, titleState());
        assertEquals(0xFFFFFF, pixel(0, 0));
        assertEquals(0x3366CC, pixel(104, 104));
        final int tick = MainCanvas.cTick;
        Thread.sleep(1000);
        final int frames = MainCanvas.cTick - tick;
        // One second allows 18 to 26 ticks, a rate near 20 with room for timing slack.
        assertTrue(frames + " frames in a second", frames >= 18 && frames <= 26);
    }
}
