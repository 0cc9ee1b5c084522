package com.valritor.sweets4;

/**
 * Source for PillButtonList.addAll; fillArray returns how many elements it wrote.
 */
abstract class ListSource{
	public final ListSource self(){return this;}
	public abstract int fillArray(Object[] array);
	public abstract boolean isEmpty();
	public abstract int size();
}
