package com.valritor.sweets4;

/**
 * The host MonkeyGame makes for itself and its game view.
 */
class GameHost extends GameHolder2
{
    GameHost(MonkeyGame activity, GameView view)
    {
        super(activity, view);
    }
}
