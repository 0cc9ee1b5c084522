/*
 * Global multiplier for UI sizing, read by RateDialog when scaling its body text.
 */
package com.valritor.sweets4;

abstract class UiScale {
  static float scale;
}
