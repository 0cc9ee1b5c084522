/*
 * Walks a MovingSpriteRing backwards from the node before its head and yields each node's sprite
 * until it comes back to the head.
 */
package com.valritor.sweets4;

class ReverseSpriteIterator {
	public ReverseSpriteIterator() {
		head = null;
		current = null;
	}

	public final ReverseSpriteIterator init(MovingSpriteRing network) {
		head = network;
		current = network.head.prev;
		return this;
	}

	MovingSpriteRing head;
	LinkedNode current;

	public final boolean hasNext() {
		// skips nodes that are no longer linked back
		do {
			// A node whose predecessor no longer links to it is passed over, so hasNext must run
			// before each next.
			if (current.prev.next != current) {
				current = current.prev;
			}
			else {
				return current != head.head;
			}
		} while (true);
	}

	public final MovingSprite next() {
		MovingSprite movingsprite = current.sprite;
		current = current.prev;
		return movingsprite;
	}

}
