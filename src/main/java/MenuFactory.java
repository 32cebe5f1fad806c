/*
 * Draws the cover centred with the activation and quit items, plus a failure line after a failed
 * payment, and moves the choice on UP or DOWN. FIRE or soft key -6 on quit asks MainCanvas to
 * quit. On activation it acts only while the game is not activated: it raises the paying flags and
 * shows MainCanvas's payCanvas, whose answer later sets payFailed or activated for render to read.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu after the title: activate the game or leave it.
 */
public final class MenuFactory implements Screen
{
    private static MenuFactory instance;
    // 0 is activation, 1 is quit
    private int choice;

    public static MenuFactory getInstance() {
        if (MenuFactory.instance == null) {
            MenuFactory.instance = new MenuFactory();
        }
        return MenuFactory.instance;
    }

    public final void loadImages() {
        TitleMenu.coverImage = RandomUtil.loadImage("/l/cv");
    }

    public final void releaseImages() {
        TitleMenu.coverImage = null;
    }

    public final void render(final Graphics graphics) {
        // Anchor 3 centres the cover on 104, 104.
        Draw.drawImage(graphics, TitleMenu.coverImage, 0, 104, 104, 3);
        // Anchor 17 is HCENTER|TOP. The chosen item is drawn in red.
        Draw.drawOutlinedText(graphics, GameState.getInstance().activated ? "已激活" : "激活正版", 104, 120, 17, (this.choice == 0) ? 16711680 : 16777215, 0);
        Draw.drawOutlinedText(graphics, "退出游戏", 104, 120 + Fonts.lineSpacing, 17, (this.choice == 1) ? 16711680 : 16777215, 0);
        if (GameState.getInstance().payFailed) {
            // This is a third row, so with a lineSpacing of 18 the rows sit at 120, 138 and 156.
            Draw.drawOutlinedText(graphics, "支付失败", 104, 120 + 2 * Fonts.lineSpacing, 17, 16439945, 0);
        }
    }

    public final void update() {
        // 8 is UP and 4 is DOWN.
        if (MainCanvas.consumePressed(8)) {
            this.choice = 0;
        }
        // DOWN is checked after UP, so both in one frame leave choice 1.
        if (MainCanvas.consumePressed(4)) {
            this.choice = 1;
        }
        // 16 is FIRE and 4096 soft key -6.
        if (MainCanvas.consumePressed(16) || MainCanvas.consumePressed(4096)) {
            if (this.choice == 1) {
                MainCanvas.getInstance().quit();
            }
            else if (!GameState.getInstance().activated) {
                GameState.isPaying = true;
                GameState.getInstance().payMode = 0;
                // Cleared so that the old failure line is gone until the new answer comes.
                GameState.getInstance().payFailed = false;
                Display.getDisplay(Midlet.instance).setCurrent(MainCanvas.getInstance().payCanvas);
            }
        }
    }
}
