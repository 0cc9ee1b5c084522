package com.valritor.sweets4;

import android.os.Bundle;

/**
 * An activity listener that also hears the activity's onCreate (MonkeyGame runs the host's
 * delegates after the engine is set up).
 */
abstract class ActivityDelegate extends ActivityListener
{
    /**
     * Empty by default; savedInstanceState is null on a fresh launch.
     */
    public void onCreate(Bundle savedInstanceState) {}
}
