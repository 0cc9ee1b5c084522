package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host and frame loop: the view's events and frames reach the app (a test app here). */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    static class TestApp extends GameApp {
        List<String> calls = new ArrayList<>();
        List<String> touches = new ArrayList<>();

        @Override
        public int onUpdate() {
            touches.add(InputAccess.getTouchState(0) + "@" + InputAccess.getTouchX(0) + "," + InputAccess.getTouchY(0));
            return 0;
        }

        @Override
        public int onSuspend() {
            calls.add("suspend");
            return 0;
        }

        @Override
        public int onResume() {
            calls.add("resume");
            return 0;
        }

        @Override
        public int onBack() {
            calls.add("back");
            return 0;
        }
    }

    MonkeyGame activity;
    MonkeyGame.GameView view;
    TestApp app;

    // MonkeyGame.onCreate's steps, with the test app in place of the game.
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MonkeyGame.class).get();
        activity.view = view = new MonkeyGame.GameView(activity, null);
        activity.hostManager = new GameHost(activity, view);
        GameContext.init();
        Engine.app = null;
        app = new TestApp();
        app.start();
        activity.hostManager.start();
        // The frames below are drawn at this size.
        view.layout(0, 0, 200, 300);
    }

    void drawFrame() {
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void touchReachesInputInTheNextUpdate() {
        drawFrame();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f, 60f, 0));
        // Dispatching the touch runs no update: only the first frame's update has been recorded.
        assertEquals(1, app.touches.size());
        drawFrame();
        // The next frame's update sees the press, with state 1 at the touch point.
        assertEquals("1@40.0,60.0", app.touches.get(1));
    }

    @Test
    public void backReachesOnBack() {
        activity.onBackPressed();
        assertEquals(List.of("back"), app.calls);
        // Back goes to the app, and the activity does not finish on its own.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void suspendAndResumeReachTheAppOnceEachInOrder() {
        // A repeated focus change with the same value must reach the app only once.
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        activity.onWindowFocusChanged(true);
        assertEquals(List.of("suspend", "resume"), app.calls);
    }

    @Test
    public void readValueReadsATextAssetAndGivesEmptyWhenMissing() throws Exception {
        InputStream in = activity.getAssets().open("path.txt");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the raw bytes, then decodes them as UTF-8 for the comparison.
        for (int b; (b = in.read()) >= 0; ) out.write(b);
        String text = out.toString("UTF-8");
        assertTrue(text.length() > 0);
        assertEquals(text, Engine.readText("path.txt"));
        // A missing asset gives an empty string, not an error.
        assertEquals("", Engine.readText("no/such/file.txt"));
    }
}
