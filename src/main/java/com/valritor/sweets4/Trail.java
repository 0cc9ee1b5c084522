package com.valritor.sweets4;

/**
 * One stroke of the swipe line: a bar from a start point to an end point, with a round dot at the
 * end. Each end stops its radius short of its point, so the bar runs between two tiles' edges; an
 * end radius of 0 lets it reach the finger. The trail hangs under the node given to init.
 */
class Trail extends Sprite {
	float thickness = 0.0f;
	float startX = 0.0f;
	float startY = 0.0f;
	float startRadius = 0.0f;
	Sprite dot = null;

	public final Trail init(SceneNode parent, float thickness, float dotRadius) {
		withTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags));
		this.thickness = thickness;
		// With the pivot at the left middle, the bar grows from its start point along its rotation
		// and its thickness is centred on the line.
		setPivot(0.0f, 0.5f);
		dot = new Sprite().withTexture(Globals.images.load("nuts_circle_white_256.png", "", 1, FramedImage.defaultFlags));
		dot.setSize(dotRadius * 2.0f, dotRadius * 2.0f, true, true);
		addChild(dot);
		setVisible(false);
		parent.addChild(this);
		return this;
	}

	public final void begin(float x, float y, float radius) {
		startX = x;
		startY = y;
		startRadius = radius;
		// A zero-length extend hides the trail until the finger gets past the start radius.
		extendTo(x, y, 0.0f);
	}

	public final void extendTo(float x, float y, float radius) {
		float dx = x - startX;
		float dy = y - startY;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// Start (0,0), end (100,0), radii 20 and 10: the bar is 70 long and begins at x 20.
		float bar = length - startRadius - radius;
		if (bar <= 0.0f) {
			// The ends overlap: nothing to draw yet.
			setVisible(false);
			return;
		}
		float dirX = dx / length;
		float dirY = dy / length;
		setPosition(startX + dirX * startRadius, startY + dirY * startRadius);
		// Gfx.rotate turns the x axis towards (cos, -sin), so the angle is taken against -dy.
		setRotation((float) Math.atan2(-dy, dx) * Util.radToDeg);
		setSize(bar, thickness, false, false);
		// The dot sits at the far end of the bar, in the bar's own coordinates, at mid-height.
		dot.setPosition(bar, thickness * 0.5f);
		setVisible(true);
	}

	public final void clear() {
		setVisible(false);
	}
}
