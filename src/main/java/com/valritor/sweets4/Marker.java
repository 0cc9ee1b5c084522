/*
 * Empty abstract class that declares no fields or methods.
 */
package com.valritor.sweets4;

abstract class Marker {
}
