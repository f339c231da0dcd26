package com.alcatelonetouchx;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the handset maker's canvas class, which is not to be had: a plain Canvas that hands
 * each key press and release, with its key code, to keyPressee and keyReleasee.
 */
public abstract class CanvasPlus extends Canvas {

    protected void keyPressed(int keyCode) {
        keyPressee(keyCode);
    }

    protected void keyReleased(int keyCode) {
        keyReleasee(keyCode);
    }

    public abstract void keyPressee(int keyCode);

    public abstract void keyReleasee(int keyCode);
}
