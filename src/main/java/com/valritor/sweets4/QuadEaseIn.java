/*
 * Quadratic ease-in that adds endValue, scaled by squared progress, to startValue.
 */
package com.valritor.sweets4;

class QuadEaseIn implements EasingFunction {
  @Override
  public final float ease(float elapsed, float startValue, float endValue, float duration) {
    float progress = elapsed / duration;
    // endValue acts as the total change: elapsed 1 of 2, start 10 and end 20 give 20 * 0.25 + 10 =
    // 15, and elapsed equal to duration gives 30.
    return endValue * progress * progress + startValue;
  }

  public final QuadEaseIn getInstance() {
    return this;
  }
}
