/*
 * Stand-in for the listener of the SMS billing SDK, which is not to be had. Only the calls the
 * game makes are here.
 */
package com;

import javax.microedition.lcdui.Graphics;

public interface SmsPay
{
    // 1 paid, 0 unpaid
    void updateSmsPay(int result);

    void drawOther(Graphics graphics);

    void keyPointerOther();
}
