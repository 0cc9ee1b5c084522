package com.valritor.sweets4;

/**
 * One gamepad's state as BaseEngine.pollJoystick fills it: axes and 32 buttons.
 */
class JoystickState {
   /**
    * Each axis array has two entries; buttons index from 0 to 31.
    */
   float[] axisX = new float[2];
   float[] axisY = new float[2];
   float[] axisZ = new float[2];
   boolean[] buttons = new boolean[32];

   public final JoystickState init() {
      return this;
   }
}
