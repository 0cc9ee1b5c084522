/*
 * Shows a star that is either earned or shown as its shadow. build scales the star to the given
 * size, sizes the node to match, hides the star and fits the shadow to the node. setState either
 * shows the shadow, or pulses the star at once or after a TimedAction delay whose completion
 * reaches onEvent. pulse hides the shadow and shows the star at 1.5 times the node's width, then
 * shrinks it by 2/3 over 750 ms back to the node's width. Example: size 40 starts the star 60 wide
 * and ends it 40 wide.
 */
package com.valritor.sweets4;

class StarSprite extends SceneNode implements ActionListener {
    Sprite star = null;
    Sprite shadow = null;

    @Override
    public final void onEvent(Action action, SceneNode node) {
        // Only TimedAction completions start the pulse; events from other actions are ignored.
        if(Util.cast(TimedAction.class, action) != null) {
            this.pulse();
        }

    }

    public final StarSprite build(float size) {
        super.initNode();
        this.star = new Sprite().withTexture(Globals.images.load("images/star.png", "", 1, FramedImage.defaultFlags));
        this.star.setScale(size / this.star.getWidth(), true, true);
        this.setSize(this.star.getWidth(), this.star.getHeight(), true, true);
        this.star.setPosition(this.getWidth() * 0.5F, this.getHeight() * 0.5F);
        addChildAt(this.star, 1);
        this.star.setVisible(false);
        this.shadow = new Sprite().withTexture(Globals.images.load("images/star_shadow.png", "", 1, FramedImage.defaultFlags));
        this.shadow.setScale(this.getWidth() / this.shadow.getWidth(), true, true);
        this.shadow.setPosition(this.getWidth() * 0.5F, this.getHeight() * 0.5F);
        this.addChild(this.shadow);
        return this;
    }

    public final void setState(boolean earned, int delay) {
        // Handlers on the node and on the star are both cleared before the new state is applied.
        this.clearHandlers();
        this.star.clearHandlers();
        if(earned) {
            if(delay == 0) {
                this.pulse();
            } else {
                this.runAction(new TimedAction().init(delay, 0, this, false));
            }
        } else {
            this.shadow.setVisible(true);
            this.star.setVisible(false);
        }

    }

    public final void pulse() {
        this.shadow.setVisible(false);
        this.star.setVisible(true);
        this.star.setScale(this.getWidth() * 1.5F / this.star.getWidth(), true, true);
        // 0.6666667 is 1/1.5, so the shrink ends exactly at the node's width.
        this.star.runAction(new ScaleAction().init(0.6666667F, 750, null, 0));
    }
}
