package com.valritor.sweets4;

/**
 * Bar over the puzzle: the settings button, the level number, the rounds solved in the level and
 * the coins. A tap on the coins opens the shop, one on the settings button the settings.
 */
class TopBar extends SceneNode {
    BoardListener listener = null;
    Sprite settingsButton = null;
    WrappedLabel levelLabel = null;
    WrappedLabel scoreLabel = null;
    Sprite coinIcon = null;
    WrappedLabel coinLabel = null;

    /**
     * top is the inset above the bar; a ribbon covers it when there is one.
     */
    public final TopBar build(float width, float height, BoardListener listener, float top) {
        super.initNode();
        this.listener = listener;
        setSize(width, height, true, true);
        // With no inset, that is top of 0 or less, no ribbon is added.
        if (top > 0.0f) {
            Sprite ribbon = new Sprite().withTexture(Globals.images.load("images/ribbon.png", "", 1, FramedImage.defaultFlags));
            // 1.25 times the bar width, for example 500 for a 400-wide bar, and 2.2 times the
            // inset in height.
            ribbon.setSize(width * 1.25f, top * 2.2f, true, true);
            ribbon.setPosition(width * 0.5f, 0.0f);
            addChild(ribbon);
        }
        this.settingsButton = new Sprite().withTexture(Globals.images.load("images/btn_settings.png", "", 1, FramedImage.defaultFlags));
        // Scales any image to 70% of the bar height: a 200-high image in a 100-high bar gets scale
        // 0.35.
        this.settingsButton.setScale(height * 0.7f / this.settingsButton.getHeight(), true, true);
        this.settingsButton.setPosition(height * 0.6f, height * 0.5f);
        addChild(this.settingsButton);
        // Labels sit at fixed fractions of the width: level at 35%, score at 55%, the coin count
        // at 87%.
        this.levelLabel = addLabel(width * 0.35f, height);
        this.scoreLabel = addLabel(width * 0.55f, height);
        this.coinIcon = new Sprite().withTexture(Globals.images.load("images/coin_full.png", "", 1, FramedImage.defaultFlags));
        this.coinIcon.setScale(height * 0.6f / this.coinIcon.getHeight(), true, true);
        this.coinIcon.setPosition(width * 0.75f, height * 0.5f);
        addChild(this.coinIcon);
        this.coinLabel = addLabel(width * 0.87f, height);
        // The coin label gets the stored count at once instead of keeping its initial 0.
        setCoins(GameState.getCoins());
        return this;
    }

    public final WrappedLabel addLabel(float x, float height) {
        // The initial text "0" gives the height that the scale below is based on.
        WrappedLabel label = new WrappedLabel().init("0", Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        label.setScale(height * 0.5f / label.getHeight(), true, true);
        label.setPosition(x, height * 0.5f);
        addChild(label);
        return label;
    }

    /**
     * Shows the level number (counted from 1) and the rounds of it solved so far.
     */
    public final void setLevel(int level, int score) {
        this.levelLabel.setText(String.valueOf(level + 1), "");
        setScore(score);
    }

    public final void setScore(int score) {
        // Always shown out of ten, for example 3/10.
        this.scoreLabel.setText(String.valueOf(score) + "/10", "");
    }

    public final void setCoins(int coins) {
        this.coinLabel.setText(String.valueOf(coins), "");
    }

    /**
     * The coins are tested before the settings button, so one call opens at most one panel.
     */
    public final boolean handleInput() {
        float x = InputAccess.getTouchX(0);
        float y = InputAccess.getTouchY(0);
        if (this.coinIcon.containsPoint(x, y) || this.coinLabel.containsPoint(x, y)) {
            Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
            this.listener.setShopVisible(true);
            return true;
        }
        if (this.settingsButton.containsPoint(x, y)) {
            Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
            this.listener.setSettingsVisible(true);
            return true;
        }
        return false;
    }
}
