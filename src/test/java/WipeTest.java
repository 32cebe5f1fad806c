import static org.junit.Assert.*;

import org.junit.Test;

// Job 9: startWipe(-1) turns the screen black over 21 frames and keeps it; startWipe(1) clears it.
public class WipeTest extends GameTest
{
    @Test
    public void wipeCoversThenUncovers() throws Exception {
        canvas.startWipe(-1);
        final int tick = MainCanvas.cTick;
        assertEquals(0xFFFFFF, pixel(0, 0));
        await("the end of the wipe", () -> !canvas.isWipe);
        assertTrue(MainCanvas.cTick - tick >= 18 && MainCanvas.cTick - tick <= 22);
        Thread.sleep(200);
        assertEquals(0, pixel(0, 0) | pixel(104, 104) | pixel(207, 207));

        canvas.startWipe(1);
        await("the end of the wipe", () -> !canvas.isWipe);
        assertNotEquals(0, pixel(104, 104));
    }
}
