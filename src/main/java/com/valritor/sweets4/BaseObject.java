/*
 * A base that holds an optional comparator, null until it is set; self and init return the object.
 */
package com.valritor.sweets4;

abstract class BaseObject{
   ObjectComparator comparator = null;

   public final BaseObject self(){
      return this;
   }

   public final BaseObject init(){
      return this;
   }

   public final ObjectComparator getComparator(){
      return comparator;
   }
}
