package com.valritor.sweets4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine on Android: the activity and its game view drive BaseEngine's dispatch calls, and the
 * platform hooks use the activity's assets, preferences and intents.
 */
abstract class AndroidEngine extends BaseEngine
{
    // Members ---------------------------------------------------------------------------------------------------------

    Activity activity;
    GameView view;
    /**
     * register does not check for duplicates, so a listener added twice is held twice.
     */
    List listeners = new ArrayList();
    List delegates = new ArrayList();

    AndroidEngine(Activity activity, GameView view)
    {
        this.activity = activity;
        this.view = view;
    }

    // Access ----------------------------------------------------------------------------------------------------------

    public static AndroidEngine getInstance() { return (AndroidEngine) instance; }
    public static AndroidEngine get()         { return (AndroidEngine) instance; }
    public static AndroidEngine instance()    { return (AndroidEngine) instance; }

    Activity activity()    { return activity; }
    Activity getActivity() { return activity; }

    GameApp getGame() { return Engine.app; }

    void register(ActivityListener listener) { listeners.add(listener); }

    // Activity calls --------------------------------------------------------------------------------------------------

    void sendKey(int type, int code) { dispatchKey(type, code); }

    void resumeGame()  { dispatchResume(); }

    void suspendGame() { suspend(); }

    /** Reports the error and returns; the activity finishes itself afterwards. */
    void handleException(RuntimeException e)
    {
        Log.e("[MONKEY]", "Monkey Runtime Error : " + e, e);
    }

    /** One update and one render of the engine into the given canvas. */
    void drawFrame(android.graphics.Canvas target)
    {
        // Nothing is updated or drawn until the engine has started.
        if (!started)
            return;
        // The screen canvas must point at this frame's canvas before render draws through it.
        Engine.screen.canvas.setTarget(target);
        dispatchUpdate();
        dispatchRender();
    }

    // Platform hooks --------------------------------------------------------------------------------------------------

    int getWidth()
    {
        // The view reports 0 before its first layout, so the display width is used until then.
        int w = view.getWidth();
        return w > 0 ? w : activity.getResources().getDisplayMetrics().widthPixels;
    }

    int getHeight()
    {
        int h = view.getHeight();
        return h > 0 ? h : activity.getResources().getDisplayMetrics().heightPixels;
    }

    public String getAppName()
    {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    /** Opens the URL in whatever app views it. */
    public void viewUrl(String url)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A packed asset path for monkey://data/ paths; any other path stays as it is. */
    String resolvePath(String path)
    {
        return path.startsWith("monkey://data/") ? path.substring(14) : path;
    }

    public InputStream openStream(String path)
    {
        if (!path.startsWith("monkey://data/"))
            return super.openStream(path);
        try
        {
            return activity.getAssets().open(resolvePath(path));
        }
        catch (IOException e)
        {
            // A missing asset gives null rather than an exception, so callers must check.
            return null;
        }
    }

    // Ending the app finishes its activity.
    public void exit()
    {
        activity.finish();
    }

    // No gamepads.
    public boolean pollJoystick(int n, float[] x, float[] y, float[] press, boolean[] hit) { return false; }

    /** Saves the game state; loadState reads it back. */
    public int saveState(String state)
    {
        // apply writes in the background, so the 0 returned does not mean the state is on disk
        // yet.
        activity.getSharedPreferences("gameinfo", Context.MODE_PRIVATE).edit().putString("state", state).apply();
        return 0;
    }

    String loadState()
    {
        // An empty string when nothing has been saved.
        return activity.getSharedPreferences("gameinfo", Context.MODE_PRIVATE).getString("state", "");
    }

    /** Shows or hides the soft keyboard. */
    public void setKeyboardEnabled(boolean b)
    {
        super.setKeyboardEnabled(b);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (b)
        {
            // Focus comes first, because the input method shows the keyboard only for the focused
            // view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
        else
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The SoundPool id of a sound asset, 0 when it cannot be loaded. */
    int loadSound(String path, SoundPool pool)
    {
        try
        {
            AssetFileDescriptor fd = activity.getAssets().openFd(resolvePath(path));
            // The descriptor is closed only after the pool has loaded from it. loadInto treats 0
            // as a failed load.
            int id = pool.load(fd, 1);
            fd.close();
            return id;
        }
        catch (IOException e)
        {
            return 0;
        }
    }

    /** A prepared player for a music asset, null when it cannot be loaded. */
    MediaPlayer loadMusic(String path)
    {
        MediaPlayer player = new MediaPlayer();
        try
        {
            AssetFileDescriptor fd = activity.getAssets().openFd(resolvePath(path));
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.prepare();
            return player;
        }
        catch (Exception e)
        {
            // Any failure releases the player, so a half-built player never escapes.
            player.release();
            return null;
        }
    }

    // Game view -------------------------------------------------------------------------------------------------------

    /**
     * Each time it is drawn, the engine runs one update and one render into the canvas it is drawn
     * to; while resumed it asks to be drawn again. Touches and keys go to the engine.
     */
    public abstract static class GameView extends View
    {
        /**
         * True between onResume and onPause; onDraw keeps requesting frames only while it is set.
         */
        boolean running;

        public GameView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        public void onResume()
        {
            running = true;
            // Restarts the frame loop, which stops by itself once running is false.
            invalidate();
        }

        public void onPause()
        {
            running = false;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            // A new drawing surface: the engine (re)creates its graphics.
            AndroidEngine host = getInstance();
            // Without an engine there are no graphics to discard.
            if (host != null)
                host.dispatchDiscardGraphics();
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas)
        {
            AndroidEngine host = getInstance();
            if (host != null)
                host.drawFrame(canvas);
            // Invalidating after each draw makes onDraw the game loop.
            if (running)
                invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent e)
        {
            AndroidEngine host = getInstance();
            int action = e.getActionMasked();
            // 7 down, 8 up, 9 move; a move or cancel covers every pointer.
            int type = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 7
                    : action == MotionEvent.ACTION_MOVE ? 9 : 8;
            boolean all = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL;
            for (int i = 0; i < e.getPointerCount(); i++)
            {
                // Down and up send only the pointer that changed.
                if (!all && i != e.getActionIndex())
                    continue;
                int id = e.getPointerId(i);
                // Only pointer ids 0 to 31 are sent; higher ids are dropped.
                if (id < 32)
                    host.dispatchTouch(type, id, e.getX(i), e.getY(i));
            }
            return true;
        }

        /** The engine's code for an Android key, 0 for keys the game does not read. */
        static int keyCode(int keyCode)
        {
            // Both shift keys give 16. Unlisted keys, the up and down arrows among them, give 0.
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_DEL:         return 8;
                case KeyEvent.KEYCODE_TAB:         return 9;
                case KeyEvent.KEYCODE_ENTER:       return 13;
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT: return 16;
                case KeyEvent.KEYCODE_ESCAPE:      return 27;
                case KeyEvent.KEYCODE_MOVE_END:    return 35;
                case KeyEvent.KEYCODE_MOVE_HOME:   return 36;
                case KeyEvent.KEYCODE_DPAD_LEFT:   return 37;
                case KeyEvent.KEYCODE_DPAD_RIGHT:  return 39;
                case KeyEvent.KEYCODE_FORWARD_DEL: return 46;
            }
            return 0;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            // Back is the activity's (onBackPressed).
            if (keyCode == KeyEvent.KEYCODE_BACK)
                return false;
            AndroidEngine host = getInstance();
            int code = keyCode(keyCode);
            // Type 1 is key down, 2 key up and 3 a typed character.
            if (code != 0)
                host.sendKey(1, code);
            // Typed characters also go to the character queue.
            int ch = event.getUnicodeChar();
            // getUnicodeChar is 0 for keys without a character, such as arrows, so they add
            // nothing to the queue.
            if (ch > 0)
                host.sendKey(3, ch);
            // Every key but back is consumed, even one that sends nothing.
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                return false;
            int code = keyCode(keyCode);
            if (code != 0)
                getInstance().sendKey(2, code);
            return true;
        }

        @Override
        public boolean onKeyMultiple(int keyCode, int count, KeyEvent event)
        {
            // Null for ordinary repeated keys, which then get the default handling.
            String text = event.getCharacters();
            if (text == null)
                return false;
            for (int i = 0; i < text.length(); i++)
                getInstance().sendKey(3, text.charAt(i));
            return true;
        }

        @Override
        public boolean onCheckIsTextEditor()
        {
            return true;
        }

        // The soft keyboard sends plain key events, which arrive at onKeyDown and onKeyMultiple.
        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs)
        {
            // Input type 0 asks the keyboard for key events, not composed text. With fullEditor
            // false, the connection offers no editable text.
            outAttrs.inputType = 0;
            return new BaseInputConnection(this, false);
        }
    }
}
