package com.valritor.sweets4;

/**
 * Holds an optional comparator; getComparator returns null until one is set.
 */
abstract class ComparatorHolder{
   ItemComparator comparator = null;

   public final ComparatorHolder self(){
      return this;
   }

   public final ItemComparator getComparator(){
      return comparator;
   }
}
