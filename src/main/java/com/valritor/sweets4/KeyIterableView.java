/*
 * Wraps a KeyMap so callers get a key iterator starting at its first node; setMap must run first.
 */
package com.valritor.sweets4;

class KeyIterableView {
KeyMap map = null;

public final KeyIterableView setMap(KeyMap map) {
	this.map = map;
	return this;
}

public final KeyIterator keyIterator() {
	return new KeyIterator().withHead(map.firstNode());
}
}
