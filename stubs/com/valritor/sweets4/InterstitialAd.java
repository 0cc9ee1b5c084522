// Stand-in for a full-screen (interstitial) ad network client: no ad network is joined here. load()
// makes an ad ready at once and show() "shows" it (nothing is drawn) and counts it, so the game's
// ad pacing runs as it would with real ads.
package com.valritor.sweets4;

class InterstitialAd {
    String appId = "";
    String adUnitId = "";
    boolean loaded = false;
    int shown = 0;

    InterstitialAd init(String appId, String adUnitId, Object listener) {
        this.appId = appId;
        this.adUnitId = adUnitId;
        return this;
    }

    boolean isLoaded() {
        return loaded;
    }

    void load() {
        loaded = true;
    }

    void show() {
        if (!loaded) return;
        loaded = false;
        shown++;
    }
}
