package com.valritor.sweets4;

/**
 * Drawing back renderGame that concrete renderers implement.
 */
abstract class GameDelegate {
    abstract void discardGraphics();
    abstract void keyEvent(int texture, int index);
    abstract void motionEvent(int texture, int dx, float dy, float w, float h);
    abstract void renderGame();
    abstract void resumeGame();
    abstract void startGame();
    abstract void suspendGame();
    abstract void touchEvent(int x, int y, float w, float h);
    abstract void updateGame();
}
