/*
 * Scene node showing an ice-floe sprite scaled by size, carrying a number label when unlocked and
 * drawn at 75% alpha when locked. The node takes the scaled sprite's size and centres the sprite
 * in itself. startPulse adds a TimedAction with this node as listener, and onEvent replays a move
 * from the top edge back to the centre.
 */
package com.valritor.sweets4;

class IceFloe extends SceneNode implements ActionListener {
	boolean completed = false;
	boolean locked = false;
	Sprite sprite = null;
	@Override
	public final void onEvent(Action action, SceneNode node) {
		this.sprite.setPosition(getWidth() * 0.5F, 0.0F);
		// Each event snaps the sprite to top centre and moves it back to centre over 500 units; -1
		// makes the Y easing match X.
		this.sprite.addHandler(new MoveToAction().init(getWidth() * 0.5F, getHeight() * 0.5F, 500, null, 26, -1));
	}
	public final IceFloe init(float size, int number, Font font, boolean locked, boolean completed) {
		super.init();
		this.completed = completed;
		this.locked = locked;
		 Sprite spr = new Sprite().withTexture(Globals.images.load("images/ice_floe.png", "", 1, FramedImage.defaultFlags));
		this.sprite = spr;
		spr.scaleUniform(size, true, true);
		setSize(this.sprite.getWidth(), this.sprite.getHeight(), true, true);
		this.sprite.setPosition(getWidth() * 0.5F, getHeight() * 0.5F);
		addChild(this.sprite);
		if (!locked) {
			 // Labels show number + 1, so numbering starts at 1; locked floes get no label.
			 SceneNode lbl = new WrappedLabel().init(String.valueOf(number + 1), font, 1.0F, 1, true, false, 0.0F, 0.0F, "");
			// Sized to 85% of the node height: a node 100 high and a label 50 high give scale 1.7.
			lbl.scaleUniform((getHeight() * 0.85F) / lbl.getHeight(), true, true);
			lbl.setPivot(0.5F, 1.0F);
			lbl.setPosition(this.sprite.getWidth() * 0.5F, this.sprite.getHeight() * 0.4F);
			this.sprite.addChild(lbl);
		} else {
			this.sprite.setAlpha(0.75F, true);
		}
		return this;
	}
	public final void startPulse() {
		addHandler(new TimedAction().init(3000, 0, this, true));
	}
	public final boolean containsPoint2(float x, float y) {
		return containsPoint(x, y);
	}
}
