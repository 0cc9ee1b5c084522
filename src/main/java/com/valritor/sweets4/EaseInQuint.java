/*
 * Quintic ease-in: stays near start, then rises steeply; at half the duration it has covered 1/32
 * of change.
 */
package com.valritor.sweets4;

class EaseInQuint implements EasingFunction{
   // change * (time / duration)^5 + start
   @Override
   public final float ease(float time, float start, float change, float duration){
      float progress = time / duration;
      return change * progress * progress * progress * progress * progress + start;
   }

   public final EaseInQuint self(){
      return this;
   }
}
