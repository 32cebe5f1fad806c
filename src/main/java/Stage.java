/**
 * The stage being played. resumed is set when a pause ends.
 */
public final class Stage
{
    private static Stage instance;
    public static boolean resumed;

    public static Stage getInstance() {
        if (Stage.instance == null) {
            Stage.instance = new Stage();
        }
        return Stage.instance;
    }

    public final void init() {
        Stage.resumed = false;
    }
}
