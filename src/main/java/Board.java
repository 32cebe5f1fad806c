/**
 * Shake offsets of the play field.
 */
public final class Board
{
    public static int shakeX;
    public static int shakeY;

    // called when a pause ends
    public static void resume() {
        Board.shakeX = 0;
        Board.shakeY = 0;
    }
}
