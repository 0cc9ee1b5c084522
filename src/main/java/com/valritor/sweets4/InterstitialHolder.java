/*
 * A single static slot for the shared interstitial ad, null until assigned.
 */
package com.valritor.sweets4;

abstract class InterstitialHolder
{
    // Members ---------------------------------------------------------------------------------------------------------

    static   InterstitialAd        interstitial = null;
}
