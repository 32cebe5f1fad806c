import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The music player. level 0 is music off. current is the track last asked for, kept while the
 * music is stopped so that it can be played again.
 */
public final class Navigator
{
    public static byte current;
    public static int level;
    private static Player player;

    public static void play(final byte track) {
        Navigator.stop();
        Navigator.current = track;
        if (Navigator.level > 0) {
            try {
                Navigator.player = Manager.createPlayer(Navigator.class.getResourceAsStream("/m/" + track), "audio/midi");
                Navigator.player.setLoopCount(-1);
                Navigator.player.start();
            }
            catch (Exception ex) {}
        }
    }

    public static void stop() {
        if (Navigator.player != null) {
            try {
                Navigator.player.stop();
            }
            catch (Exception ex) {}
            Navigator.player.close();
            Navigator.player = null;
        }
    }
}
