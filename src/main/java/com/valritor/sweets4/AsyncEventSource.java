/*
 * A task with one run method, held in AsyncEventSourceList.
 */
package com.valritor.sweets4;

interface AsyncEventSource
{
    void run();
}
