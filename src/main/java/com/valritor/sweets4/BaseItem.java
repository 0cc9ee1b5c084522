package com.valritor.sweets4;

abstract class BaseItem extends Chainable {
	public BaseItem() {
	}

	public final BaseItem reset() {
		// Called only for the base setup; the fields keep their current values.
		super.self();
		return this;
	}

	boolean done = false;
	int count = 0;
}
