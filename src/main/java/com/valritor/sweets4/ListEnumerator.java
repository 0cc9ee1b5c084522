/*
 * Base for enumerators over a Resettable: start records the list's count, and checkConcurrency
 * fails through Checks.fail if the count has changed since.
 */
package com.valritor.sweets4;

abstract class ListEnumerator extends NodeEnumerator {
    Resettable list = null;
    int expectedModCount = 0;
    int position = 0;
    int lastIndex = 0;

    public final ListEnumerator start(Resettable c) {
        super.self();
        this.list = c;
        this.expectedModCount = c.count;
        return this;
    }

    public final void checkConcurrency() {
        if (this.list.count != this.expectedModCount)
            Checks.fail("ListEnumerator.CheckConcurrency: Concurrent list modification");
    }
}
