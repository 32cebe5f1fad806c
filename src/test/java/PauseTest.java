/*
 * Hides the canvas behind a Form and checks that the game pauses: the music stops, frames stop and
 * a paused picture shows. A key then resumes the game, which sets Stage.resumed, zeroes the shake
 * and restarts the music.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

// Job 7: hiding the canvas pauses the game; any key goes on where it was.
public class PauseTest extends GameTest
{
    @Test
    public void hiddenCanvasPausesUntilAKey() throws Exception {
        Navigator.level = 2;
        Navigator.play((byte) 1);
        // A nonzero shake, so that its reset on resume can be seen.
        Board.shakeX = 3;
        final Display display = Display.getDisplay(Midlet.instance);
        display.setCurrent(new Form("other"));
        await("the pause", () -> Boolean.TRUE.equals(field(MainCanvas.class, "pauseNotify")));
        assertNull(field(Navigator.class, "player"));
        display.setCurrent(canvas);
        await("the canvas", () -> canvas.isShown());
        final int tick = MainCanvas.cTick;
        Thread.sleep(200);
        // No frame runs while paused, even though the canvas is shown again.
        assertEquals(tick, MainCanvas.cTick);
        assertEquals(0, pixel(0, 0));

        press(-5);
        assertTrue(MainCanvas.cTick > tick);
        assertTrue(Stage.resumed);
        assertEquals(0, Board.shakeX);
        assertEquals(0xFFFFFF, pixel(0, 0));
        await("the music again", () -> field(Navigator.class, "player") != null);
    }
}
