/*
 * Holds objects in an array whose first size slots are in use. initialize resets the counter state
 * and allocates ten slots, ensureCapacity grows the array on demand, and removeAt takes out one
 * element and closes the gap.
 */
package com.valritor.sweets4;

/**
 * Growable object list. modCount is bumped on every reallocation and removal.
 */
abstract class ArrayBase extends AbstractCounter {
   Object[] elements = new Object[0];
   int size = 0;

   public final ArrayBase initialize() {
      super.reset();
      this.elements = new Object[10];
      return this;
   }

   public final void ensureCapacity(int newCapacity) {
      int len = Util.arrayLength(this.elements);
      if(newCapacity > len) {
         // Grows by half plus one, or straight to the requested size if that is larger: from 10
         // slots a request for 12 gives 16, while a request for 30 gives 30.
         int newLen = len * 3 / 2 + 1;
         if(newLen < newCapacity) {
            newLen = newCapacity;
         }

         this.elements = (Object[])Util.resizeArray(this.elements, newLen, Object.class);
         ++this.modCount;
      }
   }

   public final void checkIndex(int index) {
      if(index < 0 || index >= this.size) {
         Checks.fail("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(this.size));
      }
   }

   public final IntBox removeAt(int index) {
      // The range check runs only while checkBounds is set.
      if(this.checkBounds) {
         this.checkIndex(index);
      }

      IntBox removed = (IntBox)Util.cast(IntBox.class, this.elements[index]);

      // Shifts the following elements down by one.
      while(index < this.size - 1) {
         this.elements[index] = this.elements[index + 1];
         ++index;
      }

      // Clears the last slot, which now holds a duplicate after the shift, so the array keeps no
      // stale reference past size.
      this.elements[this.size - 1] = null;
      --this.size;
      ++this.modCount;
      return removed;
   }

   public final int size() {
      return this.size;
   }
}
