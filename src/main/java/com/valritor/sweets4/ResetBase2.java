/*
 * Base type with count and dirty fields, whose reset returns this.
 */
package com.valritor.sweets4;

abstract class ResetBase2 extends SelfBase {
   int count = 0;
   boolean dirty = false;

   public final ResetBase2 reset() {
      super.self();
      return this;
   }
}
