/*
 * A JSON error value with type -1, whose describe returns the error text followed by a JSON
 * location line.
 */
package com.valritor.sweets4;

class ParseError extends JsonValue {
	String message = "";

	@Override
	public final String describe() {
		return this.message;
	}

	public final ParseError initWithLocation(String text, String location) {
		super.self();
		this.type = -1;
		// The location goes on its own line after the message.
		this.message = text + "\nJSON Location: " + location;
		return this;
	}
}
