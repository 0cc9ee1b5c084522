/*
 * Read-only accessors for the name, label and enabled fields inherited from Base.
 */
package com.valritor.sweets4;

class Item3 extends Base {
	public final Item3 self() {
		return this;
	}
	public final String getName() {
		return this.name;
	}
	public final String getLabel() {
		return this.label;
	}
	public final boolean isEnabled() {
		return this.enabled;
	}
}
