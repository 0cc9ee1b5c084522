package com.valritor.sweets4;

/**
 * The host MonkeyGame makes for itself and its game view.
 */
class GameHost extends AndroidEngine
{
    /**
     * Passes the activity and view to AndroidEngine unchanged and adds no state of its own.
     */
    GameHost(MonkeyGame activity, GameView view)
    {
        super(activity, view);
    }
}
