/*
 * IntMap that orders int keys by their difference, smaller keys first; init runs the base setup
 * and returns this.
 */
package com.valritor.sweets4;

abstract class SortedIntMap extends IntMap{
	@Override
	public final int compareKeys(int a, int b) {
		return a - b;
	}
	public final SortedIntMap init() {
		super.initOperation();
		return this;
	}

}
