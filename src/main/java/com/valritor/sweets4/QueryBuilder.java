package com.valritor.sweets4;

/**
 * Turns a string list into an ObjectStack that starts at the list's head.
 */
class QueryBuilder {
	public final QueryBuilder setSource(StringList slots) {
		this.source = slots;
		return this;
	}

	public final ObjectStack toQuery() {
		return new ObjectStack()
				.setHead(source.getHead());
	}

	StringList source = null;
}
