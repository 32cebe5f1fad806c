/*
 * Checks that frames run back to back, with no timing, while noThreadChange is set, and that frame
 * timing comes back once it is cleared.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// Job 12: setNoThreadChange(true) runs frames without sleeping or timing; collectGarbage resets it.
public class FrameTimingTest extends GameTest
{
    @Test
    public void framesRunWithoutSleepingAndElapsedResets() throws Exception {
        MainCanvas.setNoThreadChange(true);
        Thread.sleep(100);
        canvas.collectGarbage();
        final int tick = MainCanvas.cTick;
        Thread.sleep(200);
        // More than 20 frames in 200 ms means faster than one every 10 ms.
        assertTrue(MainCanvas.cTick - tick > 20);
        assertEquals(Long.valueOf(0), field(canvas, "elapsed"));

        MainCanvas.setNoThreadChange(false);
        Thread.sleep(200);
        assertTrue(((Long) field(canvas, "elapsed")).longValue() >= 40);
    }
}
