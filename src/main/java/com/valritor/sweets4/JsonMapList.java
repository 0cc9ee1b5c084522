package com.valritor.sweets4;

class JsonMapList extends JsonMapListBase {
	public final boolean add(JsonMap item) {
		// Capacity is compared through Util.length, so an empty array starts growing at once.
		if (this.size + 1 > Util.length(this.items))
			this.ensureCapacity(this.size + 1);
		// After ensureCapacity, items has at least size + 1 slots.
		this.items[this.size] = item;
		this.size++;
		this.modCount++;
		return true;
	}
	
	public final void ensureCapacity(int required) {
		int capacity = Util.length(this.items);
		// Growth goes 0 to 1, and 10 to 16, then 25.
		if (required > capacity) {
			// grow by half, but at least to the required size
			int grown = capacity * 3 / 2 + 1;
			int newCapacity = grown >= required ? grown : required;
			this.items = ((Object[]) Util.resize(this.items, newCapacity, Object.class));
			// Growth also counts as a change in modCount.
			this.modCount++;
		}
	}
	
	public final JsonMap get(int i) {
		// Bounds are checked only while rangeChecked; otherwise an invalid index falls through to the
		// raw array access.
		if (this.rangeChecked)
			this.checkIndex(i);
		return ((JsonMap) Util.cast
			(JsonMap.class, this.items[i]));
	}
	
	public final void checkIndex(int i) {
		if (i < 0 || i >= this.size)
			Checks.fail(("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(i)) + " is not 0<=index<" + String.valueOf(this.size));
	}
	
	/**
	 * Ten slots, so the first growth happens on the eleventh add.
	 */
	public final JsonMapList reset() {
		super.self();
		// Starts with room for ten items.
		this.items = new Object[10];
		return this;
	}
	
	public final int getSize() {
		return this.size;
	}
	
	int size = 0;
	Object[] items = new Object[0];
}
