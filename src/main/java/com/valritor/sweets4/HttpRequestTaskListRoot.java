/*
 * Base type whose chain() hands back the same instance for call chaining.
 */
package com.valritor.sweets4;

abstract class HttpRequestTaskListRoot {
    public final HttpRequestTaskListRoot chain() { return this; }
}
