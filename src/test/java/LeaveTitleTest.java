import static org.junit.Assert.*;

import org.junit.Test;

// Job 4: any key on the cover opens the main menu over the cover.
public class LeaveTitleTest extends GameTest
{
    @Test
    public void anyKeyOpensTheMenuOverTheCover() throws Exception {
        toMenu(-7);
        assertEquals(0, MainCanvas.key);
        assertEquals(0x224466, pixel(5, 5));
        assertEquals(0x224466, pixel(158, 20));
    }
}
