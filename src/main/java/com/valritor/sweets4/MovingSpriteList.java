/*
 * Array-backed list of MovingSprite that grows by half plus one, removes by identity and shifts
 * later elements down; modCount counts each change.
 */
package com.valritor.sweets4;

class MovingSpriteList extends ListBase{
	Object[] elements = new Object[0];
	int size = 0;
	public final MovingSpriteList reset(){
		super.init();
		elements = new Object[10];
		return this;
	}
	public final boolean add(MovingSprite value){
		if(size + 1 > Util.arrayLength(elements)){
			ensureCapacity(size + 1);
		}
		elements[size] = value;
		size++;
		modCount++;
		return true;
	}
	public final void ensureCapacity(int minimumCapacity){
		int oldCapacity = Util.arrayLength(elements);
		if(minimumCapacity > oldCapacity){
			// Grows by half plus one, or straight to the minimum if that is larger: 10 becomes 16,
			// and an empty array becomes 1.
			int newCapacity = ((oldCapacity * 3) / 2) + 1;
			if(newCapacity < minimumCapacity){
				newCapacity = minimumCapacity;
			}
			elements = (Object[])Util.resizeArray(elements, newCapacity, Object.class);
			++modCount;
		}
	}
	public final void checkIndex(int index){
		if(index < 0 || index >= size){
			Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(size));
		}
	}
	public final boolean remove(MovingSprite value){
		for(int i = 0; i < size; i++){
			// Matches by reference and removes only the first hit; modCount rises twice per
			// removal, once more inside removeAt.
			if(elements[i] == value){
				removeAt(i);
				++modCount;
				return true;
			}
		}
		return false;
	}
	public final MovingSprite removeAt(int index){
		if(rangeCheck){
			checkIndex(index);
		}MovingSprite result = (MovingSprite)Util.cast(MovingSprite.class, elements[index]);
		while(index < size - 1){
			elements[index] = elements[index + 1];
			++index;
		}
		// Clears the vacated last slot so the list holds no stale reference.
		elements[size-1] = null;
		size--;
		++modCount;
		return result;
	}
	public final MovingSprite removeLast(){
		return removeAt(size - 1);
	}
	public final int count(){
		return size;
	}
}
