package com.valritor.sweets4;

/**
 * A boxed string: the element of StringList, the text of a JSON token and the JSON string value
 * (type 5), which compares by content.
 */
class StringValue extends JsonValue {
	String value = "";

	public final StringValue init(String value) {
		super.initValue();
		this.type = 5;
		this.value = value;
		return this;
	}

	public final String text() {
		return this.value;
	}

	public final String getValue() {
		return this.value;
	}

	@Override
	public final boolean equalsValue(JsonValue other) {
		// Equal only to another type 5 value with the same text; a value of another type never
		// matches, even when its asString text is the same.
		return other.type == this.type && other.asString().equals(this.value);
	}

	@Override
	public final String asString() {
		return this.value;
	}

	@Override
	public final String describe() {
		return this.value;
	}

	@Override
	public final String toJsonString() {
		// Only this form adds JSON quoting; the other string forms return the raw text.
		return JsonParser.quote(this.value);
	}

	@Override
	public final String toDisplayString() {
		return this.value;
	}
}
