/*
 * Moves one particle per frame. updateHandlers ages it and finishes it once elapsed passes
 * lifetime. It then applies growth, rotation, fade, acceleration, damping and velocity, in that
 * order. Shrinking a side to zero or below, fading to zero, or, after setBounds, leaving the box
 * ends the sprite early.
 */
package com.valritor.sweets4;

/**
 * ParticleEmitter sprite; rates are per delta unit of time, and any exit path hands it back through
 * listener.release.
 */
class MovingSprite extends Sprite{
	ParticleEmitter listener = null;
	boolean unbounded = true;
	float minY = 0f;
	float maxY = 0f;
	float minX = 0f;
	float maxX = 0f;
	int elapsed = 0;
	int lifetime = 0;
	float growthX = 0f;
	float growthY = 0f;
	float rotationSpeed = 0f;
	float fadeSpeed = 0f;

	float accelX = 0f;
	float accelY = 0f;
	float damping = 0f;
	
	public final MovingSprite init(FramedImage texture, ParticleEmitter listener) {
		super.withTexture(texture);
		this.listener = listener;
		return this;
	}
	public final void finish() {
		setVisible(false);
		listener.releaseParticle(this);
	}
	@Override
	public final void updateHandlers(int delta) {
		super.updateHandlers(delta);
		// A hidden sprite, including one already finished, neither ages nor moves.
		if(!isVisible())return;
		
		elapsed += delta;
		if(elapsed > lifetime) {
			finish();
			return;
		}
		if(growthX != 0 || growthY != 0) {
			float growthXNew = getWidth() + (growthX * delta);
			float growthYNew = getHeight() + (growthY * delta);
			// For example, width 10 with growthX -0.5 and delta 20 gives 0, which finishes the
			// sprite instead of resizing it.
			if(growthXNew <= 0 || growthYNew <= 0){
				finish();
				return;
			}
			setSize(growthXNew, growthYNew,true, true);
		}
		
		
		
		if(rotationSpeed != 0) setRotation(getRotation() + (rotationSpeed * delta));
		if(fadeSpeed != 0) {
			// The sprite ends once alpha reaches zero.
			float scale = getAlpha() + (fadeSpeed * delta);
			
			if(scale <= 0){
				finish();
				return;
			}
			setAlpha(scale,true);
		}
		
		velocity.x += accelX * delta;
		velocity.y += accelY * delta;
		
		// Each step removes damping*delta of the velocity. For example, 0.01 with delta 16 removes
		// 16%.
		if(damping>0) {
			velocity.x -= velocity.x * damping * delta;
			velocity.y -= velocity.y * damping * delta;
		}
		float newX = getX() + (velocity.x * delta);
		float newY = getY() + (velocity.y * delta);
		setPosition(newX, newY);
		
		// The box is tested against the new position. Note that setBounds takes the Y limits
		// before the X limits.
		if(!unbounded) {
			if(getX() < minX ||
			getX() > maxX ||
			getY() < minY ||
			getY() > maxY) finish();
		}

	}
	public final void setBounds(float minY, float maxY, float minX, float maxX) {
		this.unbounded = false;
		this.minY = minY;
		this.maxY = maxY;
		this.minX = minX;
		this.maxX = maxX;
		
	}
	
}
