/*
 * An abstract Activity that passes each lifecycle callback on to every listener in
 * hostManager.listeners. It turns the back button into key events for hostManager and pauses or
 * resumes the game and its view as window focus changes. Both hostManager and view must be
 * assigned before the platform delivers these callbacks, because each method uses them without a
 * null check.
 */
package com.valritor.sweets4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.List;

abstract class BaseActivity extends Activity
{
    // Members ---------------------------------------------------------------------------------------------------------

    public abstract static class PanelView extends AndroidEngine.GameView
    {
        public PanelView(Context context, AttributeSet attrs) { super(context, attrs); }
    }

    /**
     * Supplies the listener list that every callback walks, and receives the key and
     * suspend/resume calls.
     */
    AndroidEngine hostManager;
    PanelView                                      view;

    // Overloads -------------------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards the result without calling the Activity's own handler first. The cast to a
        // typed list is unchecked.
        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Each of two key codes is sent twice, first with 1 and then with 2. The default back
        // handling is never invoked, so the Activity does not finish here.
        hostManager.sendKey(1,27);
        hostManager.sendKey(2,27);

        hostManager.sendKey(1,416);
        hostManager.sendKey(2,416);
    }

    @Override
    protected void onDestroy()
    {
        // The platform's own teardown runs first, then each listener is told; the other lifecycle
        // methods follow the same order.
        super.onDestroy();

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onNewIntent(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onPause();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onRestart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onSaveInstanceState(outState);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        for (final ActivityListener pan : (List<ActivityListener>) hostManager.listeners)
            pan.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Gaining focus resumes the view before the game, and losing it suspends the game before
        // pausing the view, so the two steps mirror each other.
        if (hasFocus)
        {
            view.onResume();
            hostManager.resumeGame();
        }
        else
        {
            hostManager.suspendGame();
            view.onPause();
        }
    }
}
