import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * What the platform starts. It shows MainCanvas and runs its frame loop in one thread.
 */
public final class Midlet extends MIDlet
{
    public static Midlet instance;
    private Thread thread;

    protected final void startApp() {
        Midlet.instance = this;
        Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
        // startApp runs again after pauseApp, and the loop already runs then.
        if (this.thread == null) {
            this.thread = new Thread(MainCanvas.getInstance());
            this.thread.start();
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(final boolean unconditional) {
        this.notifyDestroyed();
    }
}
