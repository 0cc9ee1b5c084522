package com.valritor.sweets4;

class ValueIterableView {
RedBlackMap map = null;

public final ValueIterableView setMap(RedBlackMap map) {
	this.map = map;
	return this;
}

public final StringStack valueIterator() {
	// Iteration starts at the map's first node at call time.
	return new StringStack().withHead(map.firstNode());
}

public final StringStack iterator() {
	return valueIterator();
}
}
