import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. MainCanvas loads its images when it becomes current, releases them when
 * it is left, and calls update() and render() once a frame.
 */
public interface Screen
{
    void loadImages();

    void releaseImages();

    void update();

    void render(Graphics graphics);
}
