/*
 * Empty abstract type with no fields or methods.
 */
package com.valritor.sweets4;

abstract class JsonException {
}
