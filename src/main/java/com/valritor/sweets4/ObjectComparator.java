package com.valritor.sweets4;

/**
 * Orders two objects: negative, zero or positive as the first sorts before, with or after the
 * second.
 */
abstract class ObjectComparator {
	/**
	 * Results must be consistent: swapping the arguments flips the sign.
	 */
	public abstract int compare(Object first, Object second);

	public final ObjectComparator initComparator() {
		return this;
	}
}
