package com.valritor.sweets4;

/**
 * Receives the engine's start, suspend, resume, update, render and input events.
 */
abstract class GameDelegate {
    /**
     * Subclasses must supply all nine hooks; none has a default body here.
     */
    abstract void discardGraphics();
    abstract void keyEvent(int type, int code);
    abstract void motionEvent(int sensor, int axis, float value, float x, float y);
    abstract void renderGame();
    abstract void resumeGame();
    abstract void startGame();
    abstract void suspendGame();
    abstract void touchEvent(int type, int id, float x, float y);
    abstract void updateGame();
}
