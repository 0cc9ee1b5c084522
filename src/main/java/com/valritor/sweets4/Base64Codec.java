/*
 * Converts between base64 text and int arrays that hold one byte value (0..255) per element, using
 * the standard alphabet and '=' padding. decode builds its lookup table lazily on its first call,
 * while encode needs only the alphabet string. Both sides work on int arrays rather than byte
 * arrays.
 */
package com.valritor.sweets4;

abstract class Base64Codec {
	/**
	 * Stays empty until initTables runs; decode uses the zero length as its cue to build it.
	 */
	static int[] decodeTable = new int[0];
	static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	public static int[] decode(String s) {
		if (Base64Codec.decodeTable.length == 0) {
			Base64Codec.initTables();
		}
		boolean b = s.endsWith("==");
		int padding = (b ? 2 : (s.endsWith("=") ? 1 : 0));
		// Three bytes per four chars, minus the padding: 8 chars ending in "==" give 8*3/4 - 2 = 4
		// bytes.
		int[] r = new int[((s.length() * 3) / 4) - padding];
		int i = 0;
		int j = 0;
		boolean b2 = true;
		while (i < s.length()) {
			int u = (i + 1);
			if (u < s.length()) {
				int x = Base64Codec.decodeTable[s.charAt(i)];
				i = (i + 1);
				int y = Base64Codec.decodeTable[s.charAt(i)];
				r[j] = (((x << 2) | (y >> 4)) & 255);
				j = (j + 1);
				// Stops as soon as r is full, so the '=' padding chars are never looked up.
				if (j >= Util.arrayLength(r)) {
					break;
				}
				i = (i + 1);
				if (i < s.length()) {
					int z = Base64Codec.decodeTable[s.charAt(i)];
					r[j] = ((((y << 4) & 255) | (z >> 2)) & 255);
					j = (j + 1);
					if (j >= Util.arrayLength(r)) {
						break;
					}
					i = (i + 1);
					if (i < s.length()) {
						r[j] = ((((z << 6) & 255) | Base64Codec.decodeTable[s.charAt(i)]) & 255);
						j = (j + 1);
					} else {
						b2 = false;
						break;
					}
				} else {
					b2 = false;
					break;
				}
			} else {
				b2 = false;
				break;
			}
			i = (i + 1);
		}
		// False when the input ends part-way through a group. For example, 5 chars give r 3 bytes,
		// which the first group fills; the lone fifth char then fails the u check.
		if (b2) {
			return r;
		}
		Util.print("ERROR: invalid base64 data in Base64.decode");
		return Util.emptyInts;
	}
	public static String encode(int[] data) {
		int i = 0;
		int len = Util.arrayLength(data);
		// Rounds up to whole 4-char groups, so 4 input bytes give 8 chars.
		int[] out = new int[(((len + 2) / 3) * 4)];
		int j = 0;
		while (i < len) {
			int a = data[i];
			i = (i + 1);
			// Bytes past the end read as 0; their output chars are overwritten with '=' below.
			int b = ((i < len) ? data[i] : 0);
			i = (i + 1);
			int c = ((i < len) ? data[i] : 0);
			i = (i + 1);
			out[j] = Base64Codec.alphabet.charAt(((a >> 2) & 63));
			j = (j + 1);
			out[j] = Base64Codec.alphabet.charAt((((a << 4) | ((b & 255) >> 4)) & 63));
			j = (j + 1);
			out[j] = Base64Codec.alphabet.charAt((((b << 2) | ((c & 255) >> 6)) & 63));
			j = (j + 1);
			out[j] = Base64Codec.alphabet.charAt((c & 63));
			j = (j + 1);
		}
		// 61 is the code of '='. One leftover byte ends in two pad chars, and two leftover bytes
		// end in one.
		int rem = (len % 3);
		if (rem == 1) {
			out[(j - 1)] = 61;
			out[(j - 2)] = 61;
		} else {
			if (rem == 2) {
				out[(j - 1)] = 61;
			}
		}
		return Util.charsToString(out);
	}
	public static void initTables() {
		// 128 entries cover ASCII; chars outside the alphabet map to 0.
		Base64Codec.decodeTable = new int[128];
		for (int i = 0; i < Base64Codec.alphabet.length(); i++) {
			Base64Codec.decodeTable[Base64Codec.alphabet.charAt(i)] = i;
		}
	}
}
