/*
 * Base type whose final self method returns this same instance.
 */
package com.valritor.sweets4;

abstract class Chainable {
    public final Chainable self() {
        return this;
    }
}
