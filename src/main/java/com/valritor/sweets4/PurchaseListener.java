/*
 * Handles a completed purchase: onTile credits the coins mapped to the item's product id and
 * reports revenue when that id has an option entry. It then marks the player as having bought
 * something and saves the game state. onTiles does nothing.
 */
package com.valritor.sweets4;

class PurchaseListener implements TileListener {
    @Override
    public final void onTiles(final Item3[] items) {
    }

    @Override
    public final void onTile(final Item3 item, final int index) {
        if (Globals.language >= 0) {
            final String language = Texts.languageNames[Globals.language];
        }
        GameState.addCoins(GameState.getWordValue(item.getProductId()));
        final int opt_index = GameState.indexOfWord(item.getProductId());
        if (opt_index >= 0) {
            // The option name is read as the price: it is trimmed and parsed as a float, which
            // throws NumberFormatException if it is not numeric.
            RevenueTracker.trackPurchase(Float.parseFloat(GameState.optionNames[opt_index].trim()));
        }
        GameState.saveBoolean("hadIAP", true);
        GameContext.hadPurchase = true;
        // Saved after all changes, so the coins and the hadIAP flag are stored together.
        GameState.persist(true, true);
    }

    public final PurchaseListener self() {
        return this;
    }
}
