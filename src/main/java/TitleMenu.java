/*
 * Plays the title sequence as a state machine on the static state: update advances it once per 40
 * ms tick and render draws whichever state is current. States -1, 0 and 1 show splash images for
 * 2000 ms each, and state 2 asks whether to turn on music. After that, the menu text slides in and
 * shakes (4, then 7), the footer slides in and shakes (5, then 6), and state 3 blinks a prompt. In
 * state 3, any key hands control to MenuFactory through setNextScreen. loadImages reads state, so
 * setState before loading decides which splash images are loaded and where the sequence starts.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleMenu implements Screen
{
    /**
     * Static, so setState can pick the starting stage before an instance loads its images.
     */
    private static int state;
    private static TitleMenu instance;
    /**
     * Counts milliseconds, at 40 per tick, in states -1 to 1, and counts blink ticks 0..31 in
     * state 3.
     */
    private int timer;
    private Image logoFrame0;
    private Image logoFrame1;
    private Image logoImage;
    private Image cursorImage;
    private Image menuTextImage;
    public static Image coverImage;
    private static Image footerImage;
    /**
     * slideStep drives textX through state 4, and slideStepB drives footerX through state 5: steps
     * 0-3 ease, steps 4-7 jitter.
     */
    private byte slideStep;
    /**
     * Ticks waited in state 4 before the menu text starts moving.
     */
    private byte delayTicks;
    private byte slideStepB;
    /**
     * Shake ticks left for state 6 (10) and state 7 (4). They are set only in the constructor, so
     * a second pass through those states ends at once.
     */
    private int bounceCount;
    private int shakeCount;
    private int textX;
    private int footerX;
    /**
     * Current shake offset, added to all drawing in states 6 and 7.
     */
    private int offsetX;
    private int offsetY;

    private TitleMenu() {
        this.timer = 0;
        this.bounceCount = 10;
        this.shakeCount = 4;
    }

    public static TitleMenu getInstance() {
        if (TitleMenu.instance == null) {
            TitleMenu.instance = new TitleMenu();
        }
        return TitleMenu.instance;
    }

    public final void releaseImages() {
        this.logoFrame0 = null;
        this.logoFrame1 = null;
        this.logoImage = null;
        // The static images are nulled too, so any reader of coverImage gets null after a release.
        TitleMenu.coverImage = null;
        this.menuTextImage = null;
        TitleMenu.footerImage = null;
        this.cursorImage = null;
    }

    public final void loadImages() {
        // Splash images are loaded only when state is -1 (both frames) or 0 (second frame only).
        if (TitleMenu.state < 0) {
            this.logoFrame0 = RandomUtil.loadImage("/l/l0");
        }
        if (TitleMenu.state <= 0) {
            this.logoFrame1 = RandomUtil.loadImage("/l/l1");
        }
        this.logoImage = RandomUtil.loadImage("/l/l");
        this.cursorImage = RandomUtil.loadImage("/l/c");
        TitleMenu.coverImage = RandomUtil.loadImage("/l/cv");
        this.menuTextImage = RandomUtil.loadImage("/l/mt");
        TitleMenu.footerImage = RandomUtil.loadImage("/l/ft");
    }

    public static void setState(final int state) {
        TitleMenu.state = state;
    }

    public final void render(final Graphics graphics) {
        switch (TitleMenu.state) {
            case -1: {
                Draw.fillRect(graphics, 16777215, 0, 0, 208, 208);
                Draw.drawImage(graphics, this.logoFrame0, 0, 104, 104, 3);
                break;
            }
            case 0: {
                Draw.fillRect(graphics, GameState.logoColor, 0, 0, 208, 208);
                Draw.drawImage(graphics, this.logoFrame1, 0, 104, 104, 3);
                break;
            }
            case 1: {
                Draw.fillRect(graphics, 0, 0, 0, 208, 208);
                Draw.drawImage(graphics, this.logoImage, 0, 104, 104, 3);
                Draw.drawImage(graphics, this.cursorImage, 0, 104, 208, 33);
                break;
            }
            case 2: {
                Draw.fillRect(graphics, 0, 0, 0, 208, 208);
                // Prompt asking whether to enable music, with a "default no" hint near the bottom.
                Draw.drawText(graphics, "是否开启音乐", 104, 104, 65, 16439945);
                Draw.applyTextStyle(graphics);
                // Anchor 17 is Graphics.HCENTER|TOP, and the text top sits one line spacing above
                // y 202.
                graphics.drawString("默认否", 104, 202 - Fonts.lineSpacing, 17);
                break;
            }
            case 3: {
                Draw.drawImage(graphics, TitleMenu.coverImage, 0, 104, 104, 3);
                Draw.drawImage(graphics, this.menuTextImage, 0, this.textX, 10, 24);
                Draw.drawImage(graphics, TitleMenu.footerImage, 0, 206, this.footerX, 24);
                // blinking prompt
                if ((this.timer >> 4) % 2 == 0) {
                    Draw.drawOutlinedText(graphics, "-按任意键继续-", 104, 204, 65, 16711680, 16777215);
                    // Draws the prompt again in colour 0, limited to a bottom strip fontHeight+4
                    // high, then restores the full-screen clip.
                    graphics.setClip(0, 208 - Fonts.fontHeight - 4, 208, Fonts.fontHeight + 4);
                    Draw.drawText(graphics, "-按任意键继续-", 104, 204, 65, 0);
                    graphics.setClip(0, 0, 208, 208);
                    break;
                }
                break;
            }
            case 4: {
                Draw.drawImage(graphics, TitleMenu.coverImage, 0, 104, 104, 3);
                Draw.drawImage(graphics, this.menuTextImage, 0, this.textX, 10, 24);
                break;
            }
            case 5: {
                Draw.drawImage(graphics, TitleMenu.coverImage, 0, 104, 104, 3);
                Draw.drawImage(graphics, this.menuTextImage, 0, this.textX, 10, 24);
                Draw.drawImage(graphics, TitleMenu.footerImage, 0, 206, this.footerX, 24);
                break;
            }
            case 6: {
                Draw.drawImage(graphics, TitleMenu.coverImage, 0, 104 + this.offsetX, 104 + this.offsetY, 3);
                Draw.drawImage(graphics, this.menuTextImage, 0, this.textX + this.offsetX, 10 + this.offsetY, 24);
                Draw.drawImage(graphics, TitleMenu.footerImage, 0, 206 + this.offsetX, this.footerX + this.offsetY, 24);
                break;
            }
            case 7: {
                Draw.drawImage(graphics, TitleMenu.coverImage, 0, 104 + this.offsetX, 104 + this.offsetY, 3);
                Draw.drawImage(graphics, this.menuTextImage, 0, this.textX + this.offsetX, 10 + this.offsetY, 24);
                break;
            }
        }
    }

    public final void update() {
        switch (TitleMenu.state) {
            case -1: {
                // 2000 / 40 gives 50 ticks per splash. Each splash image is dropped as its state
                // ends.
                this.timer += 40;
                if (this.timer >= 2000) {
                    this.timer = 0;
                    this.logoFrame0 = null;
                    ++TitleMenu.state;
                    break;
                }
                break;
            }
            case 0: {
                this.timer += 40;
                if (this.timer >= 2000) {
                    this.timer = 0;
                    this.logoFrame1 = null;
                    ++TitleMenu.state;
                    break;
                }
                break;
            }
            case 1: {
                this.timer += 40;
                if (this.timer >= 2000) {
                    this.timer = 0;
                    ++TitleMenu.state;
                    this.logoImage = null;
                    this.cursorImage = null;
                    break;
                }
                break;
            }
            case 2: {
                // Key 4096 picks level 2, and 8208 (16 or 8192) picks level 0. Both start track 1
                // and move to the menu-text slide. Other keys stay in key and are ignored here.
                if (MainCanvas.consumePressed(4096)) {
                    Navigator.level = 2;
                    Navigator.play((byte)1);
                    TitleMenu.state = 4;
                    break;
                }
                if (MainCanvas.consumePressed(8208)) {
                    Navigator.level = 0;
                    Navigator.play((byte)1);
                    TitleMenu.state = 4;
                    break;
                }
                break;
            }
            case 3: {
                this.timer = ((++this.timer > 31) ? 0 : this.timer);
                // Any set bit counts, including one held from before this state. setNextScreen
                // also clears key.
                if (MainCanvas.key != 0) {
                    MainCanvas.key = 0;
                    MainCanvas.getInstance().setNextScreen(MenuFactory.getInstance());
                    break;
                }
                break;
            }
            case 4: {
                ++this.delayTicks;
                if (this.delayTicks <= 20) {
                    break;
                }
                // After 8 steps, textX snaps to 159 and the sequence moves to the state 7 shake.
                if (this.slideStep > 7) {
                    this.slideStep = 0;
                    this.textX = 159;
                    TitleMenu.state = 7;
                    break;
                }
                if (this.slideStep > 3) {
                    if (this.textX >= 159) {
                        // A value at or right of 159 jumps left and any other jumps right, by a
                        // range that narrows with the step. At step 4 the arguments are -15 and
                        // -5. At step 5 they are 4 and 14.
                        this.textX = 159 + RandomUtil.random(-(9 - this.slideStep) - 10, -(9 - this.slideStep));
                    }
                    else {
                        this.textX = 159 + RandomUtil.random(9 - this.slideStep, 9 - this.slideStep + 10);
                    }
                    ++this.slideStep;
                    break;
                }
                // The divisor runs 4, 3, 2, 1, so step 3 lands exactly on 159. Starting at 0: 39,
                // 79, 119, 159.
                this.textX += (159 - this.textX) / (4 - this.slideStep);
                ++this.slideStep;
                break;
            }
            case 5: {
                if (this.slideStepB > 7) {
                    this.slideStepB = 0;
                    this.footerX = 36;
                    TitleMenu.state = 6;
                    break;
                }
                if (this.slideStepB > 3) {
                    if (this.footerX >= 36) {
                        this.footerX = 36 + RandomUtil.random(-(9 - this.slideStepB) - 10, -(9 - this.slideStepB));
                    }
                    else {
                        this.footerX = 36 + RandomUtil.random(9 - this.slideStepB, 9 - this.slideStepB + 10);
                    }
                    ++this.slideStepB;
                    break;
                }
                // The same easing and jitter for footerX, around 36.
                this.footerX += (36 - this.footerX) / (4 - this.slideStepB);
                ++this.slideStepB;
                break;
            }
            case 6: {
                if (this.bounceCount > 0) {
                    // The previous offset is taken off Board.shakeX/shakeY before a new one is
                    // chosen. Nothing here adds the new offset to Board.
                    Board.shakeX -= this.offsetX;
                    Board.shakeY -= this.offsetY;
                    // Odd ticks pick a new random offset, and even ticks mirror the last one.
                    if ((MainCanvas.cTick & 0x1) == 0x1) {
                        this.offsetX = RandomUtil.random(-1, 1);
                        this.offsetY = RandomUtil.random(3, 4);
                    }
                    else {
                        this.offsetX = -this.offsetX;
                        this.offsetY = -this.offsetY;
                    }
                    --this.bounceCount;
                    break;
                }
                // After 10 ticks, shows the blinking prompt.
                TitleMenu.state = 3;
                break;
            }
            case 7: {
                if (this.shakeCount > 0) {
                    Board.shakeX -= this.offsetX;
                    Board.shakeY -= this.offsetY;
                    if ((MainCanvas.cTick & 0x1) == 0x1) {
                        this.offsetX = RandomUtil.random(-1, 1);
                        this.offsetY = RandomUtil.random(3, 4);
                    }
                    else {
                        this.offsetX = -this.offsetX;
                        this.offsetY = -this.offsetY;
                    }
                    --this.shakeCount;
                    break;
                }
                // After 4 ticks, the footer slides in.
                TitleMenu.state = 5;
                break;
            }
        }
    }
}
