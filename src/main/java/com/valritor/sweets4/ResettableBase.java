/*
 * Base holding an index and an active flag; reset reruns the parent setup.
 */
package com.valritor.sweets4;

abstract class ResettableBase extends PointListRoot {
	public final ResettableBase reset() {
		super.self();
		return this;
	}
	
	int index = 0;
	boolean active = false;
}
