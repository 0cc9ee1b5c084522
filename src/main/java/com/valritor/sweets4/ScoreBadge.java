/*
 * Badge showing a star with a number inside, next to a caption, all sized from one value held in
 * width. init builds and lays out the parts, and setLabelValue changes the number. setHighlighted
 * shows the badge with a grow-and-spin animation or hides it. onEvent, the listener given to the
 * star's scale action, sets the star back to its base size, then runs a 5000 ms delay followed by
 * a 200 ms scale to 0.01.
 */
package com.valritor.sweets4;

class ScoreBadge extends SceneNode implements ActionListener {
    /**
     * Used as the badge's height: setSize takes it as the vertical size, and the star's height is
     * scaled to match.
     */
    float width;
    Sprite star;
    WrappedLabel label;

    public ScoreBadge() {
        this.width = 0.0f;
        this.star = null;
        this.label = null;
    }

    @Override
    public final void onEvent(final Action action, final SceneNode node) {
        // Undoes the star's growth from setHighlighted, returning it to a height of width.
        this.star.setScale(this.width / this.star.getHeight(), true, true);
        final Action delay = new TimedAction().init(5000, 0, null, false);
        delay.then(new ScaleAction().init(0.01f, 200, null, 0), this);
        runAction(delay);
    }

    public final ScoreBadge init(final float width) {
        super.initNode();
        this.width = width;
        final WrappedLabel title = new WrappedLabel().init(ResourceStrings.scoreCaptions[Globals.language], Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        title.setTextColor(ScoreBadgeColors.title);
        final WrappedLabel bodyLabel = new WrappedLabel().init(ResourceStrings.scoreCaptions[Globals.language], Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        this.star = new Sprite().withTexture(Globals.images.load("images/star.png", "", 1, FramedImage.defaultFlags));
        this.label = new WrappedLabel().init("", Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        this.label.setTextColor(ScoreBadgeColors.starCount);
        // Fits the number within half the star's height and half its width, whichever limit is
        // tighter. Example: a 100x100 star and a 40x20 label give min(50/20, 50/40) = 1.25.
        this.label.setScale(MathUtil.min(this.star.getHeight() * 0.5f / this.label.getHeight(), this.star.getWidth() * 0.5f / this.label.getWidth()), true, true);
        // Places the number slightly right of and below the star's centre, at 52% across and 53%
        // down.
        this.label.setPosition(this.star.getWidth() * 0.52f, this.star.getHeight() * 0.53f);
        this.star.addChild(this.label);
        this.star.setScale(this.width / this.star.getHeight(), true, true);
        title.setScale(0.75f * this.width / title.getHeight(), true, true);
        bodyLabel.setScale(0.75f * this.width / bodyLabel.getHeight(), true, true);
        // The badge is as wide as the body caption plus 1.2 star widths, and width tall.
        setSize(bodyLabel.getWidth() + this.star.getWidth() * 1.2f, this.width, true, true);
        this.star.setPosition(this.star.getWidth() * 0.5f, this.width * 0.5f);
        addChildAt(this.star, 1);
        title.setAnchor(0.0f, 0.5f);
        // Captions start 1.2 star widths in, leaving a gap after the star.
        title.setPosition(this.star.getWidth() * 1.2f, 0.56f * this.width);
        addChild(title);
        bodyLabel.setAnchor(0.0f, 0.5f);
        bodyLabel.setPosition(this.star.getWidth() * 1.2f, this.width * 0.53f);
        addChild(bodyLabel);
        return this;
    }

    /**
     * Rescaled after each change, using the same fit as init, so a longer number still fits inside
     * the star.
     */
    public final void setLabelValue(final int number) {
        this.label.setText(String.valueOf(number), "");
        this.label.setScale(MathUtil.min(this.star.getHeight() * 0.5f / this.label.getHeight(), this.star.getWidth() * 0.5f / this.label.getWidth()), true, true);
    }

    public final void setHighlighted(final boolean highlighted) {
        // Does nothing if the badge is already in the requested state, so repeated calls do not
        // restart the animation.
        if (isVisible() == highlighted) {
            return;
        }
        clearHandlers();
        this.star.clearHandlers();
        setVisible(highlighted);
        if (highlighted) {
            // The badge and star both start at a tenth of full size before their scale actions
            // run; the star's action reports to onEvent.
            setScale(this.width * 0.1f / getHeight(), true, true);
            runAction(new ScaleAction().init(10.0f, 500, null, 23));
            this.star.setScale(this.width * 0.1f / this.star.getHeight(), true, true);
            this.star.runAction(new ScaleAction().init(12.0f, 800, this, 23));
            this.star.setRotation(90.0f);
            this.star.runAction(new RotateAction().init(0.0f, 120.0f, null, 23));
        }
        else {
            // Restores full size and an upright star while hidden.
            setScale(this.width / getHeight(), true, true);
            this.star.setRotation(0.0f);
        }
    }
}
