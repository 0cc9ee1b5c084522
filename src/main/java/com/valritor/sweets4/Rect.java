package com.valritor.sweets4;

/**
 * Two corners: (x1, y1) is the minimum and (x2, y2) the maximum.
 */
class Rect {
	float x1 = 0.0f;
	float y1 = 0.0f;
	float x2 = 0.0f;
	float y2 = 0.0f;

	public final Rect init(float x1, float y1, float x2, float y2) {
		set(x1, y1, x2, y2);
		return this;
	}

	/**
	 * The corners are stored as given, without reordering; callers must pass the minimum corner
	 * first to keep the rule.
	 */
	public final void set(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
