/*
 * Stand-in for the billing screen of the SMS billing SDK, which is not to be had and is not
 * rebuilt. It sends nothing and always answers unpaid; only a test's own call sets answer to 1.
 */
package com;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class PayCanvas extends Canvas
{
    private final MIDlet midlet;
    private final SmsPay listener;
    // what any key answers: 0 unpaid, 1 paid
    public int answer = 0;

    public PayCanvas(final MIDlet midlet, final SmsPay listener, final String s1, final String payCode, final String s3, final String s4, final int width, final int height, final boolean b1, final boolean b2) {
        this.midlet = midlet;
        this.listener = listener;
        this.setFullScreenMode(true);
    }

    protected void paint(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(16777215);
        graphics.drawString("billing stand-in: any key answers", 0, 0, Graphics.TOP | Graphics.LEFT);
        this.listener.drawOther(graphics);
    }

    protected void pointerPressed(final int x, final int y) {
        this.listener.keyPointerOther();
    }

    protected void keyPressed(final int keyCode) {
        this.listener.updateSmsPay(this.answer);
        Display.getDisplay(this.midlet).setCurrent((Displayable) this.listener);
    }
}
