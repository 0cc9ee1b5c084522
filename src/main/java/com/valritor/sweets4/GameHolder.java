package com.valritor.sweets4;

abstract class GameHolder
{
    // Members ---------------------------------------------------------------------------------------------------------

    static   InterstitialAd        game = null;
}
