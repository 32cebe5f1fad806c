/*
 * Follows logo frames -1, 0 and 1, checking each frame's colours and that each one lasts about 50
 * ticks before the music question.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// Job 2: three logo frames of 50 frames each, then the music question.
public class TitleSequenceTest extends GameTest
{
    @Test
    public void logoFramesLastFiftyFramesEachThenMusicIsAsked() throws Exception {
        // Indexed by state + 1: the background at 0, 0, then the centre at 104, 104.
        final int[][] colors = {{0xFFFFFF, 0x3366CC}, {GameState.logoColor, 0xCC6633}, {0, 0x33AA55}};
        for (int state = -1; state <= 1; ++state) {
            final int s = state;
            await("logo frame " + s, () -> titleState() == s);
            final int tick = MainCanvas.cTick;
            assertEquals(colors[s + 1][0], pixel(0, 0));
            assertEquals(colors[s + 1][1], pixel(104, 104));
            await("the end of logo frame " + s, () -> titleState() != s);
            // tick is read a frame or two after the state began, so only 48 to 50 ticks may pass.
            assertTrue(MainCanvas.cTick - tick >= 48 && MainCanvas.cTick - tick <= 50);
        }
        assertEquals(2, titleState());
        assertEquals(0, pixel(30, 104));
    }
}
