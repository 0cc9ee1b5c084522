package com.valritor.sweets4;

/**
 * Drawing back end that concrete renderers implement.
 */
abstract class GameDelegate {
    abstract void begin();
    abstract void setTexture(int texture, int index);
    abstract void drawImage(int texture, int dx, float dy, float w, float h);
    abstract void end();
    abstract void clear();
    abstract void save();
    abstract void restore();
    abstract void drawLine(int x, int y, float w, float h);
    abstract void present();
}
