/*
 * Single query for input consumers; true means the current input was consumed.
 */
package com.valritor.sweets4;

interface InputHandler {
	boolean isHandled();
}
