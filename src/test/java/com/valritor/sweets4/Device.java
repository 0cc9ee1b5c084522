package com.valritor.sweets4;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.valritor.sweets4.server.GameServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device's part for the start launcher and the job tests: starts the game server stand-in on
 * loopback, launches MonkeyGame, draws frames of the game view into a Bitmap (as the screen would), sends
 * the player's touches and the back key, and saves screens as PNG.
 */
class Device {
    /**
     * 16 ms a frame: 1000 / 16 gives about 62 frames a second.
     */
    static final int FRAME_MS = 16;
    static GameServer server;

    ActivityController<MonkeyGame> controller;
    MonkeyGame activity;
    View view;
    Bitmap screen;
    long lastFrame;

    /** Starts the game server stand-in at the base URL the game is set to use (once per JVM). */
    static GameServer server() throws IOException {
        // Static, so one server serves every launch in the JVM, at the base URL in
        // R.string.server_url.
        if (server == null)
            server = new GameServer().startAt(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        return server;
    }

    Device launch() throws IOException {
        server();
        // Every media source is reported as 600,000 ms long with no prepare delay, so the shadow
        // player accepts whatever the game opens.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // A launch starts a new process on a device; Robolectric keeps the classes (and their statics)
        // between tests and restarts, so the engine's app is let go as the process would.
        Engine.app = null;
        controller = Robolectric.buildActivity(MonkeyGame.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.game_view);
        return frames(2);
    }

    /** Restarts the activity, as when the player comes back to the game later. */
    Device restart() throws IOException {
        // Taken through to destroy before the new launch, as when a process ends.
        controller.pause().stop().destroy();
        return launch();
    }

    /** The player switches to another app and back: the game loses focus and stops, then resumes. */
    Device away() {
        // Focus goes before pause and comes back after resume, the order a device uses.
        controller.windowFocusChanged(false).pause().stop();
        frames(2);
        controller.start().resume().windowFocusChanged(true);
        return frames(2);
    }

    /** One frame: the clock moves on by a frame and the game view draws itself into the screen bitmap. */
    Device frame() {
        // Frames come at most 60 a second, as on a device: the game's clock is the wall clock.
        long wait = lastFrame + FRAME_MS - System.currentTimeMillis();
        // Last frame at 1000 ms and now 1010 ms gives a 6 ms sleep; the first frame, with
        // lastFrame 0, never sleeps.
        if (wait > 0)
            sleep(wait);
        lastFrame = System.currentTimeMillis();
        // Moves the looper's clock on by one frame, so tasks due in it run before the draw.
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
        // The bitmap is remade when the view's size changes; it is at least 1x1 because
        // createBitmap rejects a zero size.
        if (screen == null || screen.getWidth() != view.getWidth() || screen.getHeight() != view.getHeight())
            screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(screen));
        return this;
    }

    Device frames(int n) {
        for (int i = 0; i < n; i++)
            frame();
        return this;
    }

    /** Waits n frames, in which replies from the server can arrive. */
    Device waitFrames(int n) {
        return frames(n);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The view handles the event during dispatch, so it can go back to the pool right after.
        event.recycle();
    }

    Device tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Two frames between press and release let an update see the press held; 30 after let the
        // response play out.
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        return frames(30);
    }

    Device drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(2);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // Ten even steps: from (0,0) to (100,50), step 3 is at (30,15).
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frames(2);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        return frames(30);
    }

    /** A press at the first point (x, y pairs), a move through each next point, a release at the last. */
    Device trace(float... xy) {
        return trace(30, xy);
    }

    /** The same, with the given number of frames after the release. */
    Device trace(int framesAfter, float... xy) {
        // xy holds x, y pairs, at least one; an odd count runs past the end of the array.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        frames(2);
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
            frames(2);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        return frames(framesAfter);
    }

    /** Types as the soft keyboard does: one key event a character, a frame between them (the field takes one a frame). */
    Device type(String text) {
        for (int i = 0; i < text.length(); i++) {
            view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text.substring(i, i + 1), KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
            frame();
        }
        return frames(30);
    }

    Device back() {
        activity.onBackPressed();
        return frames(30);
    }

    int pixel(int x, int y) {
        return screen.getPixel(x, y);
    }

    File save(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
