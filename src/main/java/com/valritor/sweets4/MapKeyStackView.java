package com.valritor.sweets4;

class MapKeyStackView {
	public final MapKeyStackView setSource(RedBlackMap source) {
		this.source = source;
		return this;
	}
	
	public final MapKeyStack build() {
		// The stack starts at the map's smallest node.
		return new MapKeyStack().withHead(this.source.minNode());
	}

	/**
	 * Each call starts a fresh walk.
	 */
	public final MapKeyStack iterator() {
		return this.build();
	}
	
	RedBlackMap source = null;
}
