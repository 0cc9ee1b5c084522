/*
 * Elastic ease-in: swings around start with growing amplitude and lands on start + change once
 * time reaches duration; both endpoints return exactly.
 */
package com.valritor.sweets4;

class EaseInElastic implements EasingFunction {
   @Override
   public final float ease(float timeMs, float start, float change, float duration) {
      if(timeMs == 0.0F) {
         return start;
      } else {
         timeMs /= duration;
         if(timeMs == 1.0F) {
            return start + change;
         } else {
            // A zero shared period becomes 0.3 * duration and stays set for later calls.
            if(Easing.period == 0.0F) {
               Easing.period = 0.3F * duration;
            }

            float s;
            // A zero amplitude, or one below the absolute change, is replaced by change, which
            // leaves s at a quarter period.
            if(Easing.amplitude != 0.0F && !(Easing.amplitude < MathUtil.abs(change))) {
               s = Easing.period / 6.2831855F * (float)(Math.asin(change / Easing.amplitude) * Util.radToDeg);
            } else {
               Easing.amplitude = change;
               s = Easing.period / 4.0F;
            }

            return -(Easing.amplitude * (float)Math.pow(2.0D, 10.0F * (timeMs - 1.0F)) * (float)Math.sin(((timeMs - 1.0F) * duration - s) * 6.2831855F / Easing.period * Util.degToRad)) + start;
         }
      }
   }

   public final EaseInElastic copy() {
      return this;
   }
}
