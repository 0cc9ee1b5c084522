/*
 * Array-backed PillButton list: add and addAll grow the array by half plus one, bulk copies pass
 * through a reusable buffer filled by the source's fillArray, and removals shift later elements
 * down.
 */
package com.valritor.sweets4;

/**
 * Growable list of PillButton with a change counter in modCount.
 */
class PillButtonList extends PillButtonListBase{
	Object[] elements = new Object[0];
	int count = 0;	
	/**
	 * Scratch array for addAll, grown to the source size when needed and kept for later calls.
	 */
	Object[] buffer = new Object[128];
	@Override
	public final int fillArray(Object[] array){
		// Copies the first count elements into the caller's array, which must hold at least count.
		Checks.assertNotBelow(Util.length(array),count,"ArrayList.FillArray: Array too small:");
		for(int i = 0; i < count;i++){
			array[i] = elements[i];
		}
		return count;
	};
	@Override
	public final boolean isEmpty(){
		return count == 0;
	}
	@Override
	public final int size(){
		return this.count;
	}
	/**
	 * init gives capacity 10; before it the array is empty and the first add grows it to 1.
	 */
	public final PillButtonList init() {
		reset();
		elements = new Object[10];
		return this;
	}
	public final boolean add(PillButton element) {
		if(count+1 > Util.length(elements)){
			ensureCapacity(count+1);
		}		
     	elements[count++] = element;
     	modCount++;
		return true;
	}
	public final boolean addAll(ListSource c) {
		// Returns false for an empty source without touching modCount.
		if(c.isEmpty())return false;
		int len = c.size();
		// Example: count 8, capacity 10 and a source of 5 need 13, and growth gives 16.
		if(count + len > Util.length(elements)){
			ensureCapacity(count + len);
		}
		if(Util.length(buffer)<len)
			buffer=(Object[])Util.resize(buffer,len,Object.class);
		// Copies as many elements as fillArray reports, which may differ from len.
		int copied = c.fillArray(buffer);
		for(int i = 0; i < copied;i++){
			elements[count++] = buffer[i];
		}
		modCount++;
		return len != 0;
	}
	public final void clear() {
		// Nulls every used slot but keeps the capacity.
		for(int i = 0; i < count;i++){
			elements[i] = null;
		}
		modCount++;
		count = 0;
	}
	public final boolean contains(PillButton o) {
		// Compares by reference, not equals.
		for(int i = 0; i < count;i++) {
			if(o == elements[i])
				return true;
		}
		return false;	
	}
	public final void ensureCapacity(int n) {
		int curlen = Util.length(elements);
		if(n > curlen){
			int newlen = (curlen * 3) / 2 + 1;
			if(newlen < n)
				newlen = n;
			elements = (Object[])Util.resize(elements,newlen,Object.class);
			modCount++;
		}
	}
	public final PillButton get(int index) {
		// Index checks run only when checkBounds is set; otherwise a bad index reaches the array
		// directly.
		if(checkBounds)
			checkIndex(index);
		return (PillButton)Util.cast(PillButton.class, elements[index]);
	}
	public final PillButton getLast(){
		return get(count-1);
	}
	public final void checkIndex(int index) {
		if(index < 0 || index >= count)
			Checks.fail("ArrayList.RangeCheck: Index out of bounds: "
			         +String.valueOf(index)+" is not 0<=index<"+count);
	}
	public final boolean remove(PillButton o) {
		for(int i = 0; i < count;i++) {
			if(o == elements[i]){
				removeAt(i);
				// modCount rises twice per removal here, once in removeAt as well.
				modCount++;
				return true;
			}
		}
		return false;
	}
	public final PillButton removeAt(int index){
		if(checkBounds)
			checkIndex(index);
		PillButton obj = (PillButton)Util.cast(PillButton.class, elements[index]);
		// Shifts each later element down one place, then clears the old last slot.
		for(int i = index;i < count-1;i++){
			elements[i] = elements[i+1];
		}
		elements[--count] = null;
		modCount++;
		return obj;
	}
	public final PillButton removeLast(){
		return removeAt(count-1);
	}
}
