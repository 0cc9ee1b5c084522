/*
 * BaseObject subclass whose copy returns the same instance and whose identity returns its argument
 * unchanged.
 */
package com.valritor.sweets4;

abstract class ModelBase extends BaseObject {

	public static String identity(String key) {
		return key;
	}

	public final ModelBase copy() {
		return this;
	}

}
