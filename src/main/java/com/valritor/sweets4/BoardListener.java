package com.valritor.sweets4;

/**
 * Receives the letters picked on the wheel (complete on release) and the top bar's requests to
 * open the shop or the settings.
 */
interface BoardListener {
    void onWordInput(String word, boolean complete);

    /**
     * Each flag opens the panel when true and closes it when false.
     */
    void setShopVisible(boolean visible);

    void setSettingsVisible(boolean visible);
}
