/*
 * A growable array of Item3 entries; size counts the used slots, and the array may hold spare
 * capacity past it. get reads the array directly, and toArray copies only the first size entries
 * into an exact-length array.
 */
package com.valritor.sweets4;

class WordList {
	static Item3 EMPTY_WORDS;
	Item3[] words;
	int size;

	public final WordList self() {
		return this;
	}

	public final Item3 get(int i) {
		return this.words[i];
	}

	public final int size() {
		return this.size;
	}

	public final ArrayCursor cursor() {
		return new ArrayCursor().setSource(this);
	}

	public final void add(Item3 entry) {
		if (this.size == Util.arrayLength(this.words)) {
			// When full, capacity becomes size*2+10, growing from 0 to 10, then 30, then 70.
			this.words = (Item3[]) Util.resizeArray(this.words, this.size * 2 + 10, Item3.class);
		}

		this.words[this.size] = entry;
		++this.size;
	}

	public final Item3[] toArray() {
		Item3[] arr = new Item3[this.size];

		// Copying stops at size, so spare capacity never appears in the result.
		for (int i = 0; i < this.size; ++i) {
			arr[i] = this.words[i];
		}

		return arr;
	}

	public WordList() {
		this.words = new Item3[0];
		this.size = 0;
	}

	static {
		EMPTY_WORDS = null;
	}
}
