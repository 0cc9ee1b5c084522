package com.valritor.sweets4;

/**
 * Holds one listener reference; setListener returns this for chaining.
 */
class ListenerHolder{
	Image listener = null;

	public final ListenerHolder setListener(Image listener) {
		this.listener = listener;
		return this;
	}

}
