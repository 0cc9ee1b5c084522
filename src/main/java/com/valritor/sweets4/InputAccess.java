/*
 * Static access to one shared InputState. Every method forwards to touchState, so setTouchState
 * must install it before any other call. Keys, joystick buttons and touches are all looked up by
 * integer code in the same keyCount/isDown table. Results are ints, with 1 or 0 standing in for
 * booleans.
 */
package com.valritor.sweets4;

abstract class InputAccess {
    static InputState touchState;

    public static int hideKeyboard() {
        return touchState.setKeyboardEnabled(false);
    }

    public static int showKeyboard() {
        return touchState.setKeyboardEnabled(true);
    }

    public static int nextChar() {
        return touchState.nextChar();

    }

    /**
     * Example: button 6 on device 1 gives 6 | (32 | 0x100) = 294. On device 0 it gives 262.
     */
    public static int getButtonState(int button, int device) {
        // device codes start at 0x100, 32 codes per device
        return touchState.keyCount(button | (device << 5 | 0x100));
    }

    public static int isKeyDown(int key) {
        return touchState.isDown(key) ? 1 : 0;
    }

    public static int getKeyState(int key) {
        return touchState.keyCount(key);
    }

    /**
     * Replaces the state that every other method reads. It always returns 0.
     */
    public static int setTouchState(InputState touchState) {
        InputAccess.touchState = touchState;
        return 0;
    }

    public static int isTouchDown(int device) {
        // Touch device n is looked up as code 384 + n, in the same table as keys and buttons.
        return touchState.isDown(device + 384) ? 1 : 0;
    }

    public static int getTouchState(int device) {
        return touchState.keyCount(device + 384);
    }

    public static float getTouchX(int device) {
        return touchState.touchXAt(device);
    }

    public static float getTouchY(int device) {
        return touchState.touchYAt(device);
    }

}
