import static org.junit.Assert.*;

import org.junit.Test;

// updateSmsPay's answers in every payMode, and the activation read at start without a record.
public class PayRulesTest extends GameTest
{
    @Test
    public void unpaidFailsInEveryPayModeAndOtherAnswersOnlyEndPaying() {
        final GameState state = GameState.getInstance();
        // {payMode, answer, 1 when it fails}
        final int[][] cases = {{0, 0, 1}, {1, 0, 1}, {0, 2, 0}};
        for (int i = 0; i < cases.length; ++i) {
            state.payMode = cases[i][0];
            state.payFailed = false;
            GameState.isPaying = true;
            canvas.updateSmsPay(cases[i][1]);
            assertEquals("case " + i, cases[i][2] == 1, state.payFailed);
            assertFalse(GameState.isPaying);
        }
        state.activated = true;
        GameState.load();
        assertFalse(state.activated);
    }
}
