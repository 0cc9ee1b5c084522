/*
 * Base type whose self method returns the same instance for chaining.
 */
package com.valritor.sweets4;

abstract class ChainBase2 {
   public final ChainBase2 self() {
      return this;
   }
}
