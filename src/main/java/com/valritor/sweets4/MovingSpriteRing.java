/*
 * Keeps MovingSprite entries in a circular doubly linked list around a sentinel head. add inserts
 * right after the head. removeMatching walks backward from head.prev until it comes back to the
 * head, and unlinks every node whose sprite is the same object as the argument.
 */
package com.valritor.sweets4;

class MovingSpriteRing {
	LinkedNode head;

	public final MovingSpriteRing self() {
		return this;
	}

	public final MovingSpriteRing init() {
		return this;
	}

	public final LinkedNode add(MovingSprite sprite) {
		LinkedNode node = new LinkedNode();
		// The new node goes between the head and its current successor, so the newest entry is
		// always first after the head.
		return node.insertBetween(this.head, this.head.next, sprite);
	}

	public final boolean isSame(MovingSprite first, MovingSprite second) {
		// This compares references, not equals.
		return first == second;
	}

	public final ReverseSpriteIterator iterator() {
		return new ReverseSpriteIterator().init(this);
	}

	public final void remove(MovingSprite sprite) {
		this.removeMatching(sprite);
	}

	public final int removeMatching(MovingSprite sprite) {
		LinkedNode following;

		for (LinkedNode node = this.head.prev; node != this.head; node = following) {
			// The predecessor is saved before unlink, so the walk can go on after the current node
			// leaves the ring.
			following = node.prev;
			if (this.isSame(node.sprite, sprite)) {
				node.unlink();
			}
		}

		return 0;
	}

	public MovingSpriteRing() {
		// The sentinel is made here, so head is never null when add or removeMatching first runs.
		this.head = new SentinelNode().init();
	}
}
