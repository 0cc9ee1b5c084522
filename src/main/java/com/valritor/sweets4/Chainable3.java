/*
 * Holds an Owner parent link; self returns this same instance.
 */
package com.valritor.sweets4;

abstract class Chainable3 {
    Owner parent = null;

    public final Chainable3 self() {
        return this;
    }
}
