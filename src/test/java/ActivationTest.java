import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

// Job 6: "激活正版" shows the billing stand-in; its answer comes back to the menu.
public class ActivationTest extends GameTest
{
    // fire on the menu's first item, then any key on the billing stand-in
    private static void pay() throws Exception {
        final Display display = Display.getDisplay(Midlet.instance);
        press(-5);
        await("the billing stand-in", () -> display.getCurrent() == canvas.payCanvas);
        assertTrue(GameState.isPaying);
        assertEquals(0, GameState.getInstance().payMode);
        assertFalse(GameState.getInstance().payFailed);
        // no pause while paying
        assertEquals(Boolean.FALSE, field(MainCanvas.class, "pauseNotify"));
        press(-5);
        await("the menu", () -> display.getCurrent() == canvas);
        assertFalse(GameState.isPaying);
        await("the music again", () -> field(Navigator.class, "player") != null);
    }

    @Test
    public void unpaidShowsTheFailureAndPaidActivatesForTheNextStart() throws Exception {
        toMenu(-6);
        ActivationTest.pay();
        assertTrue(GameState.getInstance().payFailed);
        assertFalse(GameState.getInstance().activated);

        canvas.payCanvas.answer = 1;
        ActivationTest.pay();
        assertTrue(GameState.getInstance().activated);
        GameState.getInstance().activated = false;
        GameState.load();
        assertTrue(GameState.getInstance().activated);
    }
}
