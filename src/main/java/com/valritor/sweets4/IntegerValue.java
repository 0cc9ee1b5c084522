/*
 * JSON integer node holding an int with type tag 4; two values are equal only when both the tag
 * and the int match, and it converts to a float or a decimal string.
 */
package com.valritor.sweets4;

class IntegerValue extends JsonValue{
	int value = 0;
	public final boolean equalsValue(JsonValue other){
		return other.type == type && other.asInt() == value;
	}
	public final float asFloat(){
		return value;
	}
	public final int asInt(){
		return value;
	}
	public final String asString(){
		return String.valueOf(value);
	}
	public final IntegerValue setValue(int newValue){
		super.init();
		type = 4;
		value = newValue;
		return this;
	}
}
