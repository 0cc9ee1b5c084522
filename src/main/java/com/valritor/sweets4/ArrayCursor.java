/*
 * Walks a WordList's words array forward from index zero, one item per next call, until its size
 * is reached.
 */
package com.valritor.sweets4;

class ArrayCursor{
	WordList source = null;
	int index = 0;
	public final ArrayCursor setSource(WordList source){
		this.source = source;
		return this;
	}
	public final boolean hasNext(){
		return index < source.size();
	}
	public final Item3 next(){
		return source.words[index++];
	}
}
