/*
 * Draws a striped image through drawWaveImage. It checks that each drawn row shows the mirrored
 * source row, give or take a small shift, that the wave moves between draws, and that sizes beyond
 * the source are refused.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

// Job 10: drawWaveImage draws an image upside down, each row shifted along a moving wave.
public class WaveImageTest extends GameTest
{
    // the source row that each row drawn shows: source row r is coloured r
    private static int[] draw(final Image source) {
        final Image target = Image.createImage(100, 200);
        canvas.drawWaveImage(target.getGraphics(), source, false, 0, 0, 0, 100, 200, 0, 0, 20);
        final int[] rows = new int[200];
        // Reads column 50 of the result, one pixel for each row.
        target.getRGB(rows, 0, 1, 50, 0, 1, 200);
        return rows;
    }

    @Test
    public void rowsComeUpsideDownAlongAMovingWave() {
        final Image source = Image.createImage(100, 200);
        final Graphics g = source.getGraphics();
        for (int r = 0; r < 200; ++r) {
            // Row r gets colour r, so the low byte of a drawn pixel names its source row.
            g.setColor(r);
            g.drawLine(0, r, 99, r);
        }
        final int[] first = WaveImageTest.draw(source);
        final int[] second = WaveImageTest.draw(source);
        int shifted = 0;
        int moved = 0;
        for (int i = 0; i < 200; ++i) {
            // Upside down, row i should show source row 199 - i, so row 0 showing source row 197
            // gives an offset of 2.
            final int offset = 199 - i - (first[i] & 0xFF);
            assertTrue("row " + i + " off by " + offset, Math.abs(offset) <= 8);
            shifted += (offset != 0) ? 1 : 0;
            // The two draws must differ somewhere, which shows the wave advances on each call.
            moved += (first[i] != second[i]) ? 1 : 0;
        }
        assertTrue(shifted > 0 && moved > 0);
    }

    @Test
    public void badSizesAreRefused() {
        final Image source = Image.createImage(100, 200);
        // Negative sizes, and sizes one past the source's 100 by 200, must each throw.
        final int[][] sizes = {{-1, 10}, {10, -1}, {101, 10}, {10, 201}};
        for (int i = 0; i < sizes.length; ++i) {
            try {
                canvas.drawWaveImage(source.getGraphics(), source, false, 0, 0, 0, sizes[i][0], sizes[i][1], 0, 0, 20);
                fail("size " + i + " was drawn");
            }
            catch (IllegalArgumentException ex) {}
        }
    }
}
