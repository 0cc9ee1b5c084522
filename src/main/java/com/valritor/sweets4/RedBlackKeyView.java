/*
 * Key view over a RedBlackMap: setMap must come first, and each iterator call starts a fresh walk
 * at the map's first node.
 */
package com.valritor.sweets4;

class RedBlackKeyView {
RedBlackMap map = null;

public final RedBlackKeyView setMap(RedBlackMap map) {
	this.map = map;
	return this;
}

public final RedBlackKeyIterator keyIterator() {
	return new RedBlackKeyIterator().withHead(map.firstNode());
}

public final RedBlackKeyIterator iterator() {
	return keyIterator();
}
}
