import static org.junit.Assert.*;

import org.junit.Test;

// Job 11: when the platform need not exit to open the URL, the game pauses as if hidden.
public class OpenUrlTest extends GameTest
{
    @Test
    public void openUrlPausesTheGame() throws Exception {
        canvas.openUrl("http://localhost/");
        assertEquals(Boolean.TRUE, field(MainCanvas.class, "pauseNotify"));
        Thread.sleep(100);
        final int tick = MainCanvas.cTick;
        Thread.sleep(200);
        assertEquals(tick, MainCanvas.cTick);
        assertEquals(Boolean.TRUE, field(canvas, "running"));
    }
}
