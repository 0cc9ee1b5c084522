package com.valritor.sweets4;

/**
 * Base class whose chain method returns the receiver, for call chaining.
 */
abstract class Chainable2 {
    public final Chainable2 chain() { return this; }
}
