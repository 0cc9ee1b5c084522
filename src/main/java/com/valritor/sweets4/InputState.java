/*
 * Collects raw input. applyEvent and touchEvent set key down and up state, and poll folds up to
 * four pads' buttons into the same 512-entry key table. Each new press is counted in keyCounts and
 * listed in pressedKeys until reset clears both, together with the code queue. Touch pointers map
 * to key codes 384 plus the pointer index, and type-3 events fill a 32-slot queue that nextChar
 * drains.
 */
package com.valritor.sweets4;

class InputState {
   JoystickState[] gamepads = new JoystickState[4];
   boolean[] keyDown = new boolean[512];
   int eventCount = 0;
   /**
    * Lists the codes pressed since the last reset so that reset clears only their counts. It has
    * 33 slots, and presses beyond that are dropped.
    */
   int[] pressedKeys = new int[33];
   int[] keyCounts = new int[512];
   int queueHead = 0;
   int queueTail = 0;
   int[] queue = new int[32];
   float touchX = 0.0F;
   float touchY = 0.0F;
   float[] touchXs = new float[32];
   float[] touchYs = new float[32];
   float accelX = 0.0F;
   float accelY = 0.0F;
   float accelZ = 0.0F;

   public final InputState init() {
      for(int i = 0; i < 4; ++i) {
         this.gamepads[i] = (new JoystickState()).init();
      }

      return this;
   }

   public final void poll() {
      for(int p = 0; p < 4; ++p) {
         JoystickState pad = this.gamepads[p];
         // Stops at the first pad that fails to poll, so pads after it are not read this frame.
         if(!BaseEngine.getInstance().pollJoystick(p, pad.axisX, pad.axisY, pad.axisZ, pad.buttons)) {
            break;
         }

         // Pad buttons map to key codes 256 + 32 * pad + button.
         for(int i = 0; i < 32; ++i) {
            int code = p * 32 + 256 + i;
            if(pad.buttons[i]) {
               // Only a new press is queued; a button that stays held does not count again.
               if(!this.keyDown[code]) {
                  this.keyDown[code] = true;
                  this.queueKey(code);
               }
            } else {
               this.keyDown[code] = false;
            }
         }
      }

   }

   public final void reset() {
      for(int i = 0; i < this.eventCount; ++i) {
         this.keyCounts[this.pressedKeys[i]] = 0;
      }

      this.eventCount = 0;
      this.queueHead = 0;
      this.queueTail = 0;
   }

   public final int nextChar() {
      // Returns 0 when the queue is empty. The queue is not circular, so after 32 codes further
      // type-3 events are dropped until reset.
      if(this.queueHead == this.queueTail) {
         return 0;
      } else {
         int e = this.queue[this.queueHead];
         ++this.queueHead;
         return e;
      }
   }

   public final boolean isDown(int code) {
      // Codes outside 1..511, including 0, read as not down.
      return code > 0 && code < 512?this.keyDown[code]:false;
   }

   public final void applyEvent(int type, int code) {
      if(type == 1) {
         if(!this.keyDown[code]) {
            this.keyDown[code] = true;
            this.queueKey(code);
            // Codes 1 and 384 are kept in step.
            if(code == 1) {
               this.keyDown[384] = true;
               this.queueKey(384);
            } else if(code == 384) {
               this.keyDown[1] = true;
               this.queueKey(1);
            }
         }
      } else if(type == 2) {
         if(this.keyDown[code]) {
            this.keyDown[code] = false;
            if(code == 1) {
               this.keyDown[384] = false;
            } else if(code == 384) {
               this.keyDown[1] = false;
            }
         }
      } else if(type == 3 && this.queueTail < Util.arrayLength(this.queue)) {
         this.queue[this.queueTail] = code;
         ++this.queueTail;
      }

   }

   public final int keyCount(int code) {
      return code > 0 && code < 512?this.keyCounts[code]:0;
   }

   public final void setAccelerometer(int device, int type, float x, float y, float z) {
      // Readings from any device other than 10 are ignored.
      if(device == 10) {
         this.accelX = x;
         this.accelY = y;
         this.accelZ = z;
      }

   }

   public final void queueKey(int code) {
      // When pressedKeys is full, the press is dropped entirely, including its keyCounts
      // increment.
      if(this.eventCount != Util.arrayLength(this.pressedKeys)) {
         ++this.keyCounts[code];
         this.pressedKeys[this.eventCount] = code;
         ++this.eventCount;
      }
   }

   public final int setKeyboardEnabled(boolean b) {
      BaseEngine.getInstance().setKeyboardEnabled(b);
      return 1;
   }

   public final void touchEvent(int type, int axis, float x, float y) {
      // Type 7 presses and type 8 releases key 384 plus axis. Types 7 and 9 record the position,
      // type 8 does not, and other types are ignored. For example, type 7 on axis 2 presses code
      // 386 and stores the coordinates in slot 2.
      if(type == 7) {
         this.applyEvent(1, axis + 384);
      } else if(type == 8) {
         this.applyEvent(2, axis + 384);
         return;
      } else if(type != 9) {
         return;
      }

      this.touchXs[axis] = x;
      this.touchYs[axis] = y;
      // Pointer 0 also updates the single touchX/touchY pair.
      if(axis == 0) {
         this.touchX = x;
         this.touchY = y;
      }

   }

   public final float touchXAt(int axis) {
      return axis >= 0 && axis < 32?this.touchXs[axis]:0.0F;
   }

   public final float touchYAt(int axis) {
      return axis >= 0 && axis < 32?this.touchYs[axis]:0.0F;
   }
}
