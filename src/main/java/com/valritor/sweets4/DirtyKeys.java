package com.valritor.sweets4;

/**
 * The fields of a record changed since its last save, in key order.
 */
class DirtyKeys extends KeyMap {
	public final DirtyKeys init() {
		return this;
	}

	/**
	 * Plain String order is case-sensitive, so uppercase keys sort before lowercase ones.
	 */
	public int compare(String first, String second) {
		return first.compareTo(second);
	}
}
