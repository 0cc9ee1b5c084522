/*
 * Mutable int holder; init and setValue return this for chaining; toText gives decimal.
 */
package com.valritor.sweets4;

class IntBox {
	int value = 0;
	public final IntBox setValue(int v) {
		this.value = v;
		return this;
	}
	public final IntBox init(int v) {
		return this.setValue(v);
	}
	public final int value() {
		return this.value;
	}
	public final int getValue() {
		return this.value;
	}
	public final String toText() {
		return String.valueOf(this.value);
	}
}
