/*
 * A linked text node holding a string, an Item3 symbol, an index and a parent; init sets those
 * four and leaves next and previous unchanged.
 */
package com.valritor.sweets4;

class TextNode {
	String text = "";
	TextNode next = null;
	TextNode previous = null;
	Item3 symbol = null;
	int index = 0;
	TextNode parent = null;

	public final TextNode init(String value, Item3 symbol, int index, TextNode parent) {
		this.text = value;
		this.symbol = symbol;
		this.index = index;
		this.parent = parent;
		return this;
	}

	public final TextNode getNext() {
		return next;
	}
}
