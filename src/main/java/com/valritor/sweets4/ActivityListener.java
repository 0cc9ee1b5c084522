package com.valritor.sweets4;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the activity's lifecycle calls once registered with the host (AndroidEngine.register);
 * each does nothing unless overridden.
 */
abstract class ActivityListener
{
    /**
     * The activity's arguments come through as received. data may be null when the result carries
     * no intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void onPause() {}
    public void onRestart() {}
    public void onResume() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onStart() {}
    public void onStop() {}
}
