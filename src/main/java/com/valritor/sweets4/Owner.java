package com.valritor.sweets4;

/**
 * Parent type of Chainable3; it declares nothing.
 */
abstract class Owner {
}
