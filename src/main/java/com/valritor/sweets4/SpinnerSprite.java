package com.valritor.sweets4;

class SpinnerSprite extends Sprite {
    /**
     * The spinner is a square with the given diameter; it turns for ever at duration degrees per
     * second (negative turns anticlockwise).
     */
    public final SpinnerSprite initSpinner(final float diameter, final float duration) {
        super.withTexture(Globals.images.load("nuts_spinner_128.png", "", 1, FramedImage.defaultFlags));
        setSize(diameter, diameter, true, true);
        runAction(new RotateAction().init(duration));
        return this;
    }
}
