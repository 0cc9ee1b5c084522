/*
 * Array-backed list of PuzzleWord entries that Puzzle uses for its word sets, with append, lookup
 * by position or identity, and in-place sorting. size counts the stored items, while the count
 * inherited from ResettableNode only tracks changes.
 */
package com.valritor.sweets4;

/**
 * Growable list of PuzzleWord items; count is bumped on every add, growth and sort.
 */
class PuzzleWordList extends ResettableNode{
   Object[] elements = new Object[0];
   int size = 0;

   /**
    * reset gives 10 slots; with the initial empty array the first add would grow it to a single
    * slot.
    */
   public final PuzzleWordList reset(){
      super.chain();
      elements = new Object[10];
      return this;
   }

   public final boolean add(PuzzleWord item){
      if (size + 1 > Util.arrayLength(elements)) { ensureCapacity(size + 1); }
      elements[size] = item;
      size = size + 1;
      count = count + 1;
      return true;
   }

   public final void ensureCapacity(int minCapacity){
      int capacity;
      int grown;

      capacity = Util.arrayLength(elements);
      if (minCapacity > capacity){
         // Example: 10 slots grow to 16; from 0 slots a request for 1 gives 1.
         grown = capacity * 3 / 2 + 1;
         elements = (Object[]) Util.resizeArray(elements, grown >= minCapacity ? grown : minCapacity, Object.class);
         count = count + 1;
      }
   }

   public final PuzzleWord get(int index){
      // The index is checked only when the inherited enabled flag is set; otherwise only the
      // array's own bounds apply.
      if (enabled) { checkIndex(index); }
      return (PuzzleWord) Util.cast(PuzzleWord.class, elements[index]);
   }

   public final int indexOf(PuzzleWord item){
      int index;

      index = 0;
      while (index < size){
         // Compares by identity, not equals; -1 when the item is absent.
         if (elements[index] == item) return index;
         index++;
      }
      return -1;
   }

   public final void checkIndex(int index){
      if ((index < 0) || (index >= size)) { Checks.fail(("ArrayList.RangeCheck: Index out of bounds: " + String.valueOf(index) + " is not 0<=index<" + String.valueOf(size))); }
   }

   public final int getSize(){
      return size;
   }

   /**
    * Uses the argument comparator first, then getComparator(), then QuickSorter.defaultComparator. Lists of 0
    * or 1 items return untouched.
    */
   public final void sort(boolean descending, ObjectComparator comparator){
      ObjectComparator used;
      if (size <= 1) return;
      used = comparator;
      if (used == null) used = getComparator();
      if (used == null) used = QuickSorter.defaultComparator;
      // Sorts only the first size slots; both end indices are inclusive.
      QuickSorter.sort(elements, 0, size - 1, used, descending);
      count = count + 1;
   }
}
