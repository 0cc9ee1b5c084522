/*
 * Horizontal slider whose knob moves between minX and maxX, with progress as its position from 0
 * to 1. Dragging the knob or tapping the track sets progress, and the listener is told only when a
 * drag ends.
 */
package com.valritor.sweets4;

class Slider extends SceneNode implements InputHandler {
	@Override
	public final boolean isHandled() {
		if (InputAccess.getTouchState(0) != 0) {
			// The knob's hit area is widened by hitPadding on each side.
			if (this.knob.containsPointWithMargin(InputAccess.getTouchX(0), InputAccess.getTouchY(0), this.hitPadding, this.hitPadding)) {
				this.dragging = true;
				this.dragStartX = InputAccess.getTouchX(0);
				this.dragStartY = InputAccess.getTouchY(0);
				this.knobStartX = this.knob.getX();
				this.knobStartY = this.knob.getY();
				return true;
			}
			// a tap on the track jumps the knob there
			Vec2 local = this.toLocalPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0));
			if (local.x >= this.minX && local.x <= this.maxX && local.y >= 0.0F && local.y <= this.getHeight()) {
				this.setProgress((local.x - this.minX) / (this.maxX - this.minX));
				return true;
			}
		} else if (InputAccess.isTouchDown(0) != 0 && this.dragging) {
			// Only horizontal movement counts: a knob start of 40 and a move of +25 within 20..120
			// gives 65, and progress 0.45.
			float f = MathUtil.clamp(this.knobStartX + InputAccess.getTouchX(0) - this.dragStartX, this.minX, this.maxX);
			this.setProgress((f - this.minX) / (this.maxX - this.minX));
			return true;
		}
		// This is reached when no branch above handled the input, so a drag in progress ends here
		// and the listener is called once.
		if (this.dragging) {
			this.dragging = false;
			this.listener.onEvent(this);
		}
		return false;
	}
	
	public final Slider init(float width, float height, SceneNode track, SceneNode knob, int mode, SliderListener listener, float hitPadding) {
		super.initNode();
		this.listener = listener;
		this.hitPadding = hitPadding;
		this.setSize(width, height, true, true);
		this.knob = knob;
		track.setPosition(width * 0.5F, height * 0.5F);
		this.addChild(track);
		this.addChild(knob);
		float inset = 0.0F;
		// Mode 0 shrinks the range by half the knob width so the knob stays on the track; a track
		// from 0 to 200 with a 20-wide knob gives 10..190.
		if (mode == 0)
			inset = knob.getWidth() * 0.5F;
		this.minX = track.getLeft() + inset;
		this.maxX = track.getRight() - inset;
		this.setProgress(0.0F);
		return this;
	}
	
	public final float getProgress() {
		return this.progress;
	}
	
	public final void setProgress(float f) {
		this.progress = MathUtil.clamp(f, 0.0F, 1.0F);
		this.knob.setPosition(this.minX + (this.maxX - this.minX) * this.progress, this.getHeight() * 0.5F);
	}
	
	SliderListener listener = null;
	float hitPadding = 0.0F;
	SceneNode knob = null;
	float minX = 0.0F;
	float maxX = 0.0F;
	float progress = 0.0F;
	boolean dragging = false;
	float dragStartX = 0.0F;
	float dragStartY = 0.0F;
	float knobStartX = 0.0F;
	float knobStartY = 0.0F;
}
