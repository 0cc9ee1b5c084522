/*
 * Set of characters kept as a string of distinct chars. It is filled one char at a time, from a
 * string, or from an inclusive code range, and tested by linear search.
 */
package com.valritor.sweets4;

class CharSet {
String chars = "";

public final CharSet self() {
	return this;
}

public final void addChar(int chCode) {
	addChars(String.valueOf((char) chCode));
}

public final void addChars(String s) {
	for (int i = 0; i < s.length(); i += 1) {
		String ch = String.valueOf(s.charAt(i));
		if (chars.indexOf(ch) == -1) {
			chars = chars + ch;
		}
	}
}

public final void addCodeRange(int chFirstCode, int chLastCode) {
	for (int i = chFirstCode; i <= chLastCode; i += 1) {
		addChar(i);
	}
}

/**
 * Uses only the first char of each string, so both must be non-empty. A first code above the last
 * adds nothing.
 */
public final void addCharRange(String chFirst, String chLast) {
	addCodeRange(chFirst.charAt(0), chLast.charAt(0));
}

public final boolean contains(int chCode) {
	return chars.indexOf(String.valueOf((char) chCode)) != -1;
}
}
