package com.valritor.sweets4;

class Frame {
	int x;
	int y;

	public final Frame init(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Both coordinates start at 0; init returns this for chaining.
	 */
	public Frame() {
		this.x = 0;
		this.y = 0;
	}
}
