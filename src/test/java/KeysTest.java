import static org.junit.Assert.*;

import org.junit.Test;

// Job 8: one bit a key, consumePressed once a press, and the short hold of fire.
public class KeysTest extends GameTest
{
    @Test
    public void fireAndFiveShareABitThatIsConsumedOnceAndHeld() {
        canvas.keyPressed(-5);
        canvas.keyPressed(53);
        assertEquals(16, MainCanvas.key);
        canvas.keyReleased(53);
        assertEquals(0, MainCanvas.key);

        canvas.keyPressed(-5);
        assertTrue(MainCanvas.consumePressed(16));
        assertFalse(MainCanvas.consumePressed(16));

        canvas.keyPressed(-5);
        canvas.updateKeyHold();
        canvas.keyReleased(-5);
        for (int i = 0; i < 4; ++i) {
            canvas.updateKeyHold();
            assertEquals(0x4000, MainCanvas.key);
        }
        canvas.updateKeyHold();
        assertEquals(0, MainCanvas.key);
    }

    // {key, the digit or code that shares its bit, the bit}; a code without a bit changes nothing
    @Test
    public void everyKeyHasItsBit() {
        final int[][] keys = {{-1, 50, 8}, {-3, 52, 2}, {-4, 54, 1}, {-2, 56, 4}, {-6, -6, 4096}, {-7, -7, 8192}, {42, 42, 1024}, {35, 35, 2048}, {48, 48, 512}, {49, 49, 32}, {51, 51, 64}, {55, 55, 128}, {57, 57, 256}, {65, 65, 0}};
        for (int i = 0; i < keys.length; ++i) {
            canvas.keyPressed(keys[i][0]);
            canvas.keyPressed(keys[i][1]);
            assertEquals("key " + keys[i][0], keys[i][2], MainCanvas.key);
            canvas.keyReleased(keys[i][1]);
            assertEquals(0, MainCanvas.key);
        }
    }
}
