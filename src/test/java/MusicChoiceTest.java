/*
 * Answers the music question with soft key -6 and checks that track 1 starts at level 2. It then
 * records each title state when it first shows, until the blinking prompt appears.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;

// Job 3: soft key -6 turns the music on, then the text and the footer slide in and shake.
public class MusicChoiceTest extends GameTest
{
    @Test
    public void musicOnThenTextAndFooterSlideInAndShake() throws Exception {
        await("the music question", () -> titleState() == 2);
        press(-6);
        assertEquals(2, Navigator.level);
        assertEquals(1, Navigator.current);
        await("track 1", () -> field(Navigator.class, "player") != null);
        assertEquals(Player.STARTED, ((Player) field(Navigator.class, "player")).getState());
        final List states = new ArrayList();
        await("the blinking prompt", () -> {
            final Integer state = Integer.valueOf(titleState());
            if (!states.contains(state)) {
                states.add(state);
            }
            return state.intValue() == 3;
        });
        // The states must first appear in exactly this order.
        assertEquals(Arrays.asList(new Integer[] {4, 7, 5, 6, 3}), states);
        // These are fixed pixels of the finished layout: one colour at x 158, the background at x
        // 160 and another colour near the right edge.
        assertEquals(0xAA2222, pixel(158, 20));
        assertEquals(0x224466, pixel(160, 20));
        assertEquals(0x8844AA, pixel(205, 100));
        final List prompt = new ArrayList();
        // Forty samples 40 ms apart, about 1.6 s in all, must see the prompt pixel both drawn and
        // not drawn.
        for (int i = 0; i < 40; ++i, Thread.sleep(40)) {
            prompt.add(Boolean.valueOf(pixel(104, 200) != 0x224466));
        }
        assertTrue(prompt.contains(Boolean.TRUE) && prompt.contains(Boolean.FALSE));
    }
}
