/*
 * Runs the game as one full-screen canvas with a fixed-rate loop. Each tick, run swaps in a
 * pending screen by releasing the old screen's images and loading the new one's, then calls the
 * screen's update and repaints. Key events become bits in the static key mask through mapKey and
 * keyToMask, and screens read that mask with isPressed or consumePressed under the
 * MainCanvas.class lock. Hiding the canvas sets pause flags that freeze updates until a key is
 * pressed. paint draws the screen, then any square-grid wipe over it, and updateSmsPay receives
 * payment results.
 */
import com.PayCanvas;
import com.SmsPay;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas implements SmsPay, Runnable
{
    /**
     * run keeps looping while this is true. quit clears it, after which run leaves the loop and
     * destroys the app.
     */
    private boolean running = true;
    /**
     * Total frame time, growing by at least 40 ms per paced frame. collectGarbage resets it to
     * zero.
     */
    private long elapsed;
    /**
     * While set, each pass of run skips update, paint and sleep. hideNotify sets it unless a
     * payment is running, and showNotify clears it.
     */
    private static boolean hideNotify = false;
    /**
     * Stays set after the canvas is shown again, so paint shows the pause message and run holds
     * updates until a key sets any bit of key.
     */
    private static boolean pauseNotify = false;
    private Screen screen;
    private Screen nextScreen;
    /**
     * When true, run repaints frame after frame without measuring frame time or sleeping.
     */
    private static boolean noThreadChange = false;
    /**
     * Bitmask of held keys, built from keyToMask bits plus the 0x4000 bit that updateKeyHold adds.
     */
    public static int key;
    /**
     * Counts ticks that get past the pause check. TitleMenu reads its low bit to alternate shake
     * offsets.
     */
    public static int cTick;
    public boolean isWipe = false;
    private int[] wipeInfo = new int[5];
    public Image bgImg;
    private static int waveTick;
    public static int sharedValue;
    public static int sharedIndex;
    public static int sharedState;
    private static MainCanvas canvas;
    PayCanvas payCanvas;
    /**
     * Ticks left during which updateKeyHold keeps 0x4000 set.
     */
    private byte continuePressedCounter;
    // quarter sine wave scaled to 1024, sampled in 10 steps
    private static final int[] WAVE_SIN = {0, 178, 350, 512, 658, 784, 887, 962, 1008, 1024};
    /**
     * Set by startWipe(-1). paint keeps drawing the wipe while this is set, even after isWipe
     * turns false, until startWipe is called with another direction.
     */
    static boolean isWipeALL = false;

    private MainCanvas()
    {
        this.setFullScreenMode(true);
    }

    /**
     * The first call builds the singleton and runs the startup steps in a fixed order, ending with
     * TitleMenu as the first screen with its images loaded, so run has a screen to update. Later
     * calls return the same object.
     */
    public static MainCanvas getInstance()
    {
        if (MainCanvas.canvas == null)
        {
            MainCanvas.canvas = new MainCanvas();
            GameState.init();
            MainCanvas.canvas.payCanvas = new PayCanvas(Midlet.instance, MainCanvas.canvas, "56", GameState.payCode, "01", "splfwr", 208, 208, false, true);
            Stage.getInstance().init();
            MainCanvas.canvas.screen = TitleMenu.getInstance();
            MainCanvas.canvas.screen.loadImages();
            GameState.load();
            Startup.init();
        }
        return MainCanvas.canvas;
    }

    public static void setNoThreadChange(final boolean f)
    {
        MainCanvas.noThreadChange = f;
    }

    protected final void hideNotify()
    {
        // During a payment the pause flags stay clear, so no pause screen waits behind the pay
        // flow. Music stops and key is cleared either way, so no key stays held while the canvas
        // is hidden.
        if (!GameState.isPaying)
        {
            MainCanvas.hideNotify = true;
            MainCanvas.pauseNotify = true;
        }
        Navigator.stop();
        MainCanvas.key = 0;
    }

    protected final void showNotify()
    {
        // Only hideNotify is cleared. pauseNotify stays set, so the game waits on the pause screen
        // for a key.
        MainCanvas.hideNotify = false;
        MainCanvas.key = 0;
    }

    public final void openUrl(final String s_url)
    {
        try
        {
            // In MIDP, platformRequest returns true when the MIDlet must exit before the request
            // is served, so the loop is stopped. Otherwise the canvas enters the same pause state
            // as when hidden. Exceptions are dropped.
            if (Midlet.instance.platformRequest(s_url))
            {
                this.quit();
                return;
            }
            this.hideNotify();
        }
        catch (Exception ex) {}
    }

    public final void quit()
    {
        Navigator.stop();
        this.running = false;
    }

    /**
     * Gives bit 16 a short hold. After it is released, bit 0x4000 stays set for four more calls
     * and is then cleared.
     */
    public final void updateKeyHold()
    {
        // This takes the same lock as keyPressed, keyReleased and consumePressed, so the counter
        // and the 0x4000 bit never change in the middle of a key event.
        synchronized (MainCanvas.class)
        {
            if (isPressed(16))
            {
                this.continuePressedCounter = 4;
            }
            else if (this.continuePressedCounter > 0)
            {
                --this.continuePressedCounter;
                // 0x4000 is outside every mask keyToMask returns, so only this method sets or
                // clears it.
                MainCanvas.key |= 0x4000;
            }
            else
            {
                MainCanvas.key &= ~0x4000;
            }
        }
    }

    // draws the image line by line, each line shifted vertically along a moving sine wave
    public final void drawWaveImage(final Graphics g, final Image img, final boolean flag, final int src_x, final int src_y, final int src_w, final int src_h, final int waveHeight, final int x, final int y, final int anchor)
    {
        // src_h serves as the clip width of each row, so it is checked against the image width,
        // while waveHeight is checked against the image height.
        if (src_h < 0 || waveHeight < 0 || src_h > img.getWidth() || waveHeight > img.getHeight())
        {
            throw new IllegalArgumentException();
        }
        // Amplitude comes from waveHeight / 8, and lower rows get a larger rowScale.
        final int amplitude = waveHeight >> 3;
        // Advances once per call, which moves the wave from frame to frame.
        ++MainCanvas.waveTick;
        for (int i = 0; i < waveHeight; ++i)
        {
            final int rowScale = amplitude * (i + 20);
            // Shifted value mod 360, divided by 9, falls in -39..39, and negatives get 39 added.
            // This gives an index into a 40-step period. Example: waveHeight 64 (amplitude 8), row
            // 0, waveTick 1: (8*64/1+1)<<6 = 32832, mod 360 = 72, /9 = 8.
            int step = (((amplitude * (waveHeight - i)) / (i + 1) + MainCanvas.waveTick) << 6) % 360 / 9;
            if (step < 0)
            {
                step += 39;
            }
            // Steps 0-9 rise through WAVE_SIN, 10-19 fall back, and 20-39 repeat that negated.
            // Shifts bind after * and /, so this is (rowScale*sin/waveHeight)*2 >> 13. For
            // waveHeight 64 at row 63 with sin 1024, rowScale is 664, 664*1024/64 = 10624, and
            // 21248 >> 13 = 2 pixels.
            final int offset = rowScale * ((step < 10) ? MainCanvas.WAVE_SIN[step] : ((step < 20) ? MainCanvas.WAVE_SIN[19 - step] : ((step < 30) ? (-MainCanvas.WAVE_SIN[step - 20]) : (-MainCanvas.WAVE_SIN[19 - (step - 20)])))) / waveHeight << 1 >> 13;
            // Keeps i+offset within 0..waveHeight-1, so no row samples outside the wave band.
            final int clamped = (i + offset < 0) ? (-i) : ((i + offset >= waveHeight) ? (waveHeight - i - 1) : offset);
            g.setClip(x, y + i, src_h, 1);
            // Row y+i shows source row waveHeight-1-i-clamped, so the image comes out upside down.
            // Anchor 20 is TOP|LEFT.
            g.drawImage(img, x, y - waveHeight + 1 + (i << 1) + clamped, 20);
        }
    }

    private int mapKey(final int keyCode) {
        // Number keys, pound, star and codes -6 or -7 in either sign keep their raw code. Any
        // other code becomes its game action, so arrow keys and number keys reach the same masks
        // in keyToMask.
        if ((keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9) && Math.abs(keyCode) != Math.abs(-6) && Math.abs(keyCode) != Math.abs(-7) && keyCode != Canvas.KEY_POUND && keyCode != Canvas.KEY_STAR) {
            return getGameAction(keyCode);
        }
        return keyCode;
    }

    public final void setNextScreen(final Screen nextScreen) {
        // The swap happens at the start of the next run tick, so the current screen finishes its
        // update. key is cleared so the press that chose the screen is not seen by the new one.
        this.nextScreen = nextScreen;
        MainCanvas.key = 0;
    }

    public final void collectGarbage() {
        System.gc();
        this.elapsed = 0L;
    }

    // wipeInfo: cell size, rows, direction, pattern, progress
    public final void startWipe(final int direction) {
        // 26-pixel cells in an 8 by 8 grid cover the 208 by 208 screen.
        this.wipeInfo[0] = 26;
        this.wipeInfo[1] = 8;
        this.wipeInfo[2] = direction;
        // Picks one of the eight patterns that paint handles.
        this.wipeInfo[3] = RandomUtil.random(0, 7);
        this.wipeInfo[4] = 0;
        isWipe = true;
        if (direction == -1) {
            MainCanvas.isWipeALL = true;
            return;
        }
        MainCanvas.isWipeALL = false;
    }

    /**
     * Right is 1, left 2, down 4, up 8, fire or 5 is 16, keys 1, 3, 7 and 9 give 32 to 256, 0
     * gives 512, star 1024, pound 2048, -6 gives 4096 and -7 gives 8192. Unknown codes give 0, so
     * pressing or releasing them leaves key unchanged.
     */
    private static int keyToMask(final int code) {
        switch (code) {
            case -7: {
                return 8192;
            }
            case -6: {
                return 4096;
            }
            case Canvas.UP:
            case Canvas.KEY_NUM2: {
                return 8;
            }
            case Canvas.LEFT:
            case Canvas.KEY_NUM4: {
                return 2;
            }
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6: {
                return 1;
            }
            case Canvas.DOWN:
            case Canvas.KEY_NUM8: {
                return 4;
            }
            case Canvas.FIRE:
            case Canvas.KEY_NUM5: {
                return 16;
            }
            case Canvas.KEY_POUND: {
                return 2048;
            }
            case Canvas.KEY_STAR: {
                return 1024;
            }
            case Canvas.KEY_NUM0: {
                return 512;
            }
            case Canvas.KEY_NUM1: {
                return 32;
            }
            case Canvas.KEY_NUM3: {
                return 64;
            }
            case Canvas.KEY_NUM7: {
                return 128;
            }
            case Canvas.KEY_NUM9: {
                return 256;
            }
            default: {
                if (Math.abs(code) == Math.abs(-6)) {
                    return 4096;
                }
                if (Math.abs(code) == Math.abs(-7)) {
                    return 8192;
                }
                return 0;
            }
        }
    }

    public final void keyPressed(final int keyCode) {
        synchronized (MainCanvas.class) {
            MainCanvas.key |= keyToMask(this.mapKey(keyCode));
        }
    }

    public final void keyReleased(final int keyCode) {
        synchronized (MainCanvas.class) {
            MainCanvas.key &= ~keyToMask(this.mapKey(keyCode));
        }
    }

    public static boolean isPressed(final int mask) {
        return (MainCanvas.key & mask) != 0x0;
    }

    /**
     * Returns true if any bit of mask is set and clears all of them, so one press is acted on
     * once. For example, TitleMenu passes 8208 = 16|8192. Being static synchronized, it takes the
     * MainCanvas.class lock.
     */
    public static synchronized boolean consumePressed(final int mask) {
        if (isPressed(mask)) {
            MainCanvas.key &= ~mask;
            return true;
        }
        return false;
    }

    /**
     * Frames aim at 40 ms. A frame that took 15 ms sleeps 25 ms and adds 40 to elapsed. One that
     * took 55 ms does not sleep and adds 55.
     */
    public final void run() {
        long frameStart = 0L;
        long frameTime = 0L;
        while (this.running) {
            if (!MainCanvas.hideNotify) {
                frameStart = System.currentTimeMillis();
                tick:
                {
                    if (MainCanvas.pauseNotify) {
                        // stay paused until any key is pressed
                        if (MainCanvas.key == 0) {
                            // Skips the update but still repaints, so paint keeps showing the
                            // pause message.
                            break tick;
                        }
                        MainCanvas.pauseNotify = false;
                        Stage.resumed = true;
                        Board.resume();
                        Navigator.play(Navigator.current);
                        // Cleared so the key that ended the pause is not acted on by the screen.
                        MainCanvas.key = 0;
                    }
                    ++MainCanvas.cTick;
                    if (this.nextScreen != null) {
                        if (this.screen != null) {
                            // The old screen's images are released before the new screen loads its
                            // own.
                            this.screen.releaseImages();
                            this.screen = null;
                        }
                        this.screen = this.nextScreen;
                        this.nextScreen = null;
                        this.screen.loadImages();
                    }
                    this.screen.update();
                }
                this.repaint();
                this.serviceRepaints();
                if (MainCanvas.noThreadChange) {
                    continue;
                }
                frameTime = System.currentTimeMillis() - frameStart;
                this.elapsed += ((frameTime > 40L) ? frameTime : 40L);
                if (frameTime >= 40L) {
                    continue;
                }
                try {
                    Thread.sleep(40L - frameTime);
                    continue;
                }
                catch (Exception ex) {}
            }
        }
        // Reached only after quit clears running.
        Midlet.instance.destroyApp(true);
        Midlet.instance = null;
    }

    public final void updateSmsPay(final int result) {
        // Result 1 is success. Result 0 is failure, handled at once by onPayFailed(0) in pay mode
        // 0 and otherwise only flagged in payFailed. Other values change no pay state. Every
        // result clears isPaying and restarts the current music track.
        if (result == 1) {
            GameState.getInstance().onPaySuccess();
        }
        else if (result == 0) {
            if (GameState.getInstance().payMode == 0) {
                GameState.getInstance().onPayFailed(0);
            }
            else {
                GameState.getInstance().payFailed = true;
            }
        }
        GameState.isPaying = false;
        Navigator.play(Navigator.current);
    }

    protected final void paint(final Graphics graphics)
    {
        graphics.setFont(Fonts.font);

        if (MainCanvas.pauseNotify)
        {
            // While paused, the screen is not rendered, and the pause message ("Game paused",
            // "Press any key to continue") is drawn only while running, a line spacing apart
            // around the screen centre.
            if (this.running)
            {
                Draw.fillRect(graphics, 0, 0, 0, 208, 208);
                Draw.drawText(graphics, "游戏暂停", 208 / 2, 208 / 2 - Fonts.lineSpacing, 17, 16777215);
                Draw.drawText(graphics, "按任意键继续", 208 / 2, 208 / 2, 17, 16777215);
            }
            return;
        }

        this.screen.render(graphics);

        if (this.isWipe || MainCanvas.isWipeALL)
        {
            // grid of black squares growing or shrinking in the chosen pattern
            graphics.setClip(0, 0, 208, 208);
            graphics.setColor(0);
            int i = 0;
            for (int j = 0; j < 8; ++j)
            {
                for (int k = 0; k < this.wipeInfo[1]; ++k)
                {
                    // Direction sets each cell's start size. -1 starts at 0 and grows as progress
                    // rises, covering the screen. 1 starts at the full 26-pixel cell and shrinks,
                    // uncovering it.
                    switch (this.wipeInfo[2])
                    {
                        case -1:
                        {
                            i = 0;
                            break;
                        }
                        case 1:
                        {
                            i = this.wipeInfo[0];
                            break;
                        }
                    }
                    // Each pattern offsets the size by the row k, the column j, or a diagonal such
                    // as (j+k)>>1, minus progress, times direction, then clamps it to 0..26.
                    // Example: pattern 0, direction 1, progress 10, row 3: 26+(3-10) = 19, drawn
                    // as a 19-pixel square inset (26-19)>>1 = 3 in its cell.
                    switch (this.wipeInfo[3])
                    {
                        case 0:
                        {
                            i += (k - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 1:
                        {
                            i += (this.wipeInfo[1] - k - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 2:
                        {
                            i += (j - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 3:
                        {
                            i += (8 - j - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 4:
                        {
                            i += ((j + k >> 1) - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 5:
                        {
                            i += ((8 - j + k >> 1) - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 6:
                        {
                            i += ((j + this.wipeInfo[1] - k >> 1) - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                        case 7:
                        {
                            i += ((8 - j + this.wipeInfo[1] - k >> 1) - this.wipeInfo[4]) * this.wipeInfo[2];
                            i = ((i < 0) ? 0 : ((i > this.wipeInfo[0]) ? this.wipeInfo[0] : i));
                            break;
                        }
                    }
                    graphics.fillRect(this.wipeInfo[0] * j + (this.wipeInfo[0] - i >> 1), this.wipeInfo[0] * k + (this.wipeInfo[0] - i >> 1), i, i);
                }
            }
            // Progress rises by 2 per paint. Past 40, every cell has reached its end size
            // (direction 1: 26+7-42 < 0), so isWipe is cleared.
            this.wipeInfo[4] += 2;
            if (this.wipeInfo[4] > 40)
            {
                this.isWipe = false;
            }
            // Widens the clip again so later drawing is not cut to the screen box.
            graphics.setClip(0, 0, 30000, 30000);
        }
    }

    /**
     * Empty body. All drawing is done by paint.
     */
    public final void drawOther(final Graphics graphics)
    {
    }

    public final void keyPointerOther()
    {
    }

}
