/*
 * Abstract base whose final chain() simply returns the same instance.
 */
package com.valritor.sweets4;

abstract class ChainableBase2 {
  public final ChainableBase2 chain() {
    return this;
  }
}
