/*
 * Base JSON value. Its conversions to bool, float and int print an unsupported-conversion message
 * and return false, -1 and -1. Its string methods call each other in a loop (asString, describe,
 * toDisplayString, toJsonString, back to asString), so a subclass must override at least one of
 * them.
 */
package com.valritor.sweets4;

abstract class JsonValue {
	int type = 7;

	public final JsonValue self() {
		return this;
	}

	public JsonValue init() {
		return this;
	}

	public final JsonValue initValue() {
		return this;
	}

	/**
	 * The default reports no value as equal; subclasses supply real comparison.
	 */
	public boolean equalsValue(JsonValue other) {
		return false;
	}

	public boolean asBool() {
		Util.print("Unsupported conversion to Bool for " + this.describe());
		return false;
	}

	public float asFloat() {
		Util.print("Unsupported conversion to Float for " + this.describe());
		return -1.0F;
	}

	public int asInt() {
		Util.print("Unsupported conversion to Int for " + this.describe());
		return -1;
	}

	public String asString() {
		return this.describe();
	}

	public String describe() {
		return this.toDisplayString();
	}

	public String toJsonString() {
		return this.asString();
	}

	public String toDisplayString() {
		return this.toJsonString();
	}
}
