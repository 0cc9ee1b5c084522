/*
 * Base type whose self() returns the same instance, for chaining.
 */
package com.valritor.sweets4;

abstract class ChainableBase3{
   public final ChainableBase3 self(){
      return this;
   }
}
