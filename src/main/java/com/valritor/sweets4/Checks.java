/*
 * fail prints the message and then passes it to Util.error; assertNotBelow fails with text such as
 * "count -1<0".
 */
package com.valritor.sweets4;

abstract class Checks {
public static void fail(String message) {
	Util.print(message);
	Util.error(message);
}

public static void assertNotBelow(int value, int minimum, String name) {
	if (value < minimum) {
		fail(name + " " + String.valueOf(value) + "<" + String.valueOf(minimum));
	}
}
}
