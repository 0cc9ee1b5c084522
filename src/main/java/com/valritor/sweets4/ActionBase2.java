/*
 * Action base adding finished and count fields; reset reruns init.
 */
package com.valritor.sweets4;

abstract class ActionBase2 extends ActionBase {
	boolean finished = false;
	int count = 0;
	public final ActionBase2 reset() {
		super.init();
		return this;
	}
}
