package com.valritor.sweets4;

/**
 * Turns a string list into a TextStack that starts at the list's head.
 */
class StringListView {
	public final StringListView setSource(StringList slots) {
		this.source = slots;
		return this;
	}

	/**
	 * Each call gives a new stack, so popping one stack does not affect the next call.
	 */
	public final TextStack toQuery() {
		return new TextStack()
				.setHead(source.getHead());
	}

	StringList source = null;
}
