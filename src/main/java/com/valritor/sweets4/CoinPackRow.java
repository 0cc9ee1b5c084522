/*
 * Builds one row of a coin pack list: a rounded background panel, a title, a dimmed subtitle, a
 * coin icon with a value label under it, and an optional badge beside the title. Every size and
 * position is a fraction of the row's width or height, so the row scales to whatever size it is
 * given. updateValue can be called again later to change the value text; it rescales the label to
 * fit inside the row.
 */
package com.valritor.sweets4;

class CoinPackRow extends SceneNode {
    int index = 0;
    WrappedLabel titleLabel = null;
    WrappedLabel subtitleLabel = null;
    Sprite coinImage = null;
    WrappedLabel valueLabel = null;
    Sprite badgeImage = null;
    boolean visible = true;

    public final CoinPackRow build(int index, float width, float height, String title, String subtitle, int value, String badge) {
        super.initNode();
        this.setSize(width, height, true, true);
        this.index = index;
        // The corner radius is 20% of the row height, and header false rounds all four corners.
        RoundedPanel panel = (new RoundedPanel()).build(width, height, height * 0.2F, Palette.panelColor, false);
        panel.setSize(width, height, true, true);
        panel.setPosition(width * 0.5F, height * 0.5F);
        this.addChild(panel);
        float titleScale = 0.47F;
        // Languages 1 and 2 get a slightly smaller title, 45% of the row height instead of 47%.
        if(Globals.language == 1 || Globals.language == 2) {
            titleScale = 0.45F;
        }

        this.titleLabel = (new WrappedLabel()).init(title, GameContext.lightFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
        // Scales the title so its height is a fixed share of the row, e.g. a row 100 tall gives a
        // title 47 tall.
        this.titleLabel.setScale(height * titleScale / this.titleLabel.getHeight(), true, true);
        this.titleLabel.setAnchor(0.0F, 1.0F);
        this.titleLabel.setPosition(width * 0.04F, height * 0.62F);
        this.addChild(this.titleLabel);
        this.titleLabel.setTextColor(Palette.textShadowColor);
        this.subtitleLabel = (new WrappedLabel()).init(subtitle, Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
        this.subtitleLabel.setScale(height * 0.36F / this.subtitleLabel.getHeight(), true, true);
        this.subtitleLabel.setAnchor(0.0F, 0.5F);
        this.subtitleLabel.setPosition(width * 0.05F, height * 0.7F);
        this.subtitleLabel.setAlpha(0.75F, true);
        this.addChild(this.subtitleLabel);
        this.subtitleLabel.setTextColor(Palette.textShadowColor);
        // Centres the coin 5% of the width plus 0.28 of the height in from the right edge, e.g.
        // width 400 and height 100 give 380 − 28 = 352.
        float coinX = width * 0.95F - height * 0.28F;
        this.coinImage = (new Sprite()).withTexture(Globals.images.load("images/coin_full.png", "", 1, FramedImage.defaultFlags));
        this.coinImage.setScale(height * 0.47F / this.coinImage.getHeight(), true, true);
        this.coinImage.setAnchor(0.5F, 1.0F);
        this.coinImage.setPosition(coinX, height * 0.57F);
        this.addChild(this.coinImage);
        // The label starts as a single space; updateValue then sets the real text and the scale.
        this.valueLabel = (new WrappedLabel()).init(" ", Fonts.regularFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
        this.valueLabel.setScale(this.subtitleLabel.getHeight() * 0.85F / this.valueLabel.getHeight(), true, true);
        this.valueLabel.setAnchor(0.5F, 0.5F);
        this.valueLabel.setPosition(coinX, height * 0.73F);
        // updateValue reads subtitleLabel's height, so the subtitle must be built before this
        // call.
        this.updateValue(value, "");
        this.addChild(this.valueLabel);
        this.valueLabel.setTextColor(Palette.textShadowColor);
        // An empty badge string skips the badge entirely and leaves badgeImage null.
        if(badge.length() > 0) {
            this.badgeImage = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags));
            WrappedLabel badgeLabel = new WrappedLabel().init(badge, GameContext.lightFont, 1.0F, 1, false, false, 0.0F, 0.0F, "");
            badgeLabel.setTextColor(Layout.badgeShadowColor);
            // Sizes the badge background to the text, 5% wider and 10% shorter, before the whole
            // badge is scaled below.
            this.badgeImage.setSize(badgeLabel.getWidth() * 1.05F, badgeLabel.getHeight() * 0.9F, true, true);
            badgeLabel.setPosition(this.badgeImage.getWidth() * 0.5F, this.badgeImage.getHeight() * 0.54F);
            this.badgeImage.addChild(badgeLabel);
            // This scale makes the badge's height reach the title's top plus 7.5% of the row
            // height.
            float heightScale = (this.titleLabel.getTop() + 0.075F * height) / this.badgeImage.getHeight();
            float coinLeft = this.coinImage.getLeft();
            float margin = height * 0.05F;
            // Fit the badge both vertically and into the space left of the coin.
            this.badgeImage.setScale(MathUtil.min(heightScale, (coinLeft - margin) / this.badgeImage.getWidth()), true, true);
            this.badgeImage.setAnchor(0.0F, 0.85F);
            this.badgeImage.setPosition(margin, this.titleLabel.getTop());
            this.addChild(this.badgeImage);
        }

        return this;
    }

    public final void updateValue(int value, String text) {
        // Empty text means the value decides what is shown: a positive value shows its digits,
        // e.g. 250 shows "250", and zero or less shows the no-value text for the current language.
        if(text.length() <= 0) {
            text = Texts.noValueText[Globals.language];
            if(value > 0) {
                text = String.valueOf(value);
            }
        }

        this.valueLabel.setText(text, "");
        this.valueLabel.setScale(this.subtitleLabel.getHeight() * 0.85F / this.valueLabel.getHeight(), true, true);
        // The label is centred on coinX, so the shrink fits half its width between that centre and
        // the row's right edge, hence the factor 2.
        if(this.valueLabel.getRight() > this.getWidth()) {
            this.valueLabel.setScale((this.getWidth() - this.valueLabel.getX()) / this.valueLabel.getWidth() * 2.0F, true, true);
        }

    }
}
