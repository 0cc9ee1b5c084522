/*
 * Base object holding a count and an enabled flag, starting at 0 and false.
 */
package com.valritor.sweets4;

abstract class ResettableNode extends BaseObject {
    int count;
    boolean enabled;

    public final ResettableNode chain() { super.init(); return this; }

{ count = 0; enabled = false; }
}
