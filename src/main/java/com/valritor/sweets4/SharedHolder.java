package com.valritor.sweets4;

abstract class SharedHolder {
	/**
	 * Static, so one value is shared by all code rather than per instance.
	 */
	static SharedResource shared;
}
