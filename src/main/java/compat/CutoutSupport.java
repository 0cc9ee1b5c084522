package compat;

import android.view.WindowManager;

/**
 * Display cutout handling (API 28+).
 */
public class CutoutSupport
{
    /** Sets the window's cutout mode; 1 lets the content extend into the short edges. */
    public static void setMode(WindowManager.LayoutParams attrs, int mode)
    {
        // The field exists only from API 28; callers must check the API level before calling.
        attrs.layoutInDisplayCutoutMode = mode;
    }
}
