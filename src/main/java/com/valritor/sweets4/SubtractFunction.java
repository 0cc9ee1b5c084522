package com.valritor.sweets4;

/**
 * Integer subtraction; overflow wraps as usual for int.
 */
abstract class SubtractFunction extends IntOperation{
	@Override
	public final int subtract(int a, int b) {
		return a - b;
	}
	public final SubtractFunction init() {
		super.initOperation();
		return this;
	}

}
