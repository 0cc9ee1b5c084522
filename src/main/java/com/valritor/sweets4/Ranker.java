/*
 * Assigns an integer rank to any object passed to rank.
 */
package com.valritor.sweets4;

interface Ranker {
    int rank(Object obj);
}
