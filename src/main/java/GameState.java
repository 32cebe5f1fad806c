import javax.microedition.rms.RecordStore;

/**
 * What the game keeps between screens: the billing state and whether the game is activated. The
 * activation is kept in a RecordStore, read at start by load().
 */
public final class GameState
{
    private static GameState instance;
    private static final String STORE = "save";
    // billing code handed to PayCanvas
    public static String payCode;
    // background of the second logo frame
    public static int logoColor;
    // true while the billing screen is up
    public static boolean isPaying;
    // what the payment is for, 0 for the menu's activation
    public int payMode;
    public boolean payFailed;
    public boolean activated;

    public static GameState getInstance() {
        if (GameState.instance == null) {
            GameState.instance = new GameState();
        }
        return GameState.instance;
    }

    public static void init() {
        GameState.payCode = "1";
        GameState.logoColor = 1710638;
        TitleMenu.setState(-1);
    }

    // A record is written only on activation, so no record means not activated.
    public static void load() {
        try {
            final RecordStore rs = RecordStore.openRecordStore(GameState.STORE, true);
            GameState.getInstance().activated = rs.getNumRecords() > 0;
            rs.closeRecordStore();
        }
        catch (Exception ex) {}
    }

    public final void onPaySuccess() {
        this.activated = true;
        try {
            final RecordStore rs = RecordStore.openRecordStore(GameState.STORE, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(new byte[] {1}, 0, 1);
            }
            rs.closeRecordStore();
        }
        catch (Exception ex) {}
    }

    public final void onPayFailed(final int n) {
        this.payFailed = true;
    }
}
