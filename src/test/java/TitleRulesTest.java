/*
 * Sets the title's state directly and through keys, to check which keys leave the music question
 * and which leave the cover.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// The title's state changes on keys: only the music answers leave state 2, any bit leaves 3.
public class TitleRulesTest extends GameTest
{
    @Test
    public void musicOffByEitherKeyAndAnyBitLeavesTheCover() throws Exception {
        TitleMenu.setState(2);
        // UP is not a music answer, so the state stays at 2.
        press(-1);
        assertEquals(2, titleState());

        Navigator.level = 2;
        Navigator.play((byte) 1);
        press(-7);
        assertEquals(4, titleState());
        assertEquals(0, Navigator.level);
        assertNull(field(Navigator.class, "player"));

        await("the cover", () -> titleState() == 3);
        TitleMenu.setState(2);
        Navigator.level = 2;
        // FIRE also answers off, dropping the level to 0 as -7 does.
        press(-5);
        assertEquals(4, titleState());
        assertEquals(0, Navigator.level);

        await("the cover", () -> titleState() == 3);
        // Bit 0x4000, the short hold of fire, is enough on its own to leave the cover.
        MainCanvas.key = 0x4000;
        await("the menu", () -> field(canvas, "screen") == MenuFactory.getInstance());
    }
}
