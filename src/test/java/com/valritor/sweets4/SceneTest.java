/*
 * Most tests build bare nodes and drive them by calling updateHandlers with elapsed milliseconds,
 * so time advances only when a test says so. The back-key and drawing tests instead go through the
 * static state in Globals and Engine. Each of them sets the values it reads (screenHost; host, app
 * and currentScreen) before it starts, since another test may have left them set.
 */
package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene graph: actions over time, hit testing, drawing and the screen's input routing. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    /**
     * Counts listener calls, so a test can check that an action reports its end exactly once and
     * never again afterwards.
     */
    static class Counter implements ActionListener {
        int calls;

        @Override
        public void onEvent(Action action, SceneNode node) {
            calls++;
        }
    }

    // Takes the back key when it is pressed.
    static class Dialog extends SceneNode implements InputHandler {
        /**
         * Counts the back presses this node took; returning false when none is pending lets
         * handleInput offer the press to the next handler.
         */
        int backs;

        @Override
        public boolean isHandled() {
            if (!Globals.screenHost.pollBack(false)) return false;
            backs++;
            return true;
        }
    }

    /**
     * Builds a bare node sized w by h at (x, y), keeping SceneNode's own anchor unless a test
     * calls setAnchor.
     */
    static SceneNode node(float x, float y, float w, float h) {
        SceneNode n = new SceneNode().initNode();
        n.setSize(w, h, true, true);
        n.setPosition(x, y);
        return n;
    }

    @Test
    public void easedActionReachesItsTargetAtItsEndTimeAndCallsItsListenerOnce() {
        SceneNode n = node(0, 0, 10, 10);
        Counter done = new Counter();
        // Easing 23 (back out) overshoots before it settles.
        n.addAction(new MoveToAction().init(100, 50, 300, done, 23, -1));
        // 150 ms is half of the 300 ms duration, and back-out is already past the 100 target
        // there, so x > 100 shows the overshoot while the listener has not run yet.
        n.updateHandlers(150);
        assertTrue(n.getX() > 100);
        assertEquals(0, done.calls);
        // The second 150 ms reaches 300 ms, the end time, so the node sits exactly on (100, 50)
        // and the listener has run once.
        n.updateHandlers(150);
        assertEquals(100, n.getX(), 0);
        assertEquals(50, n.getY(), 0);
        assertEquals(1, done.calls);
        // Further time after the end must not call the listener a second time.
        n.updateHandlers(150);
        assertEquals(1, done.calls);
    }

    @Test
    public void actionsAddedOrRemovedDuringAnUpdateTakeEffectAfterIt() {
        SceneNode n = node(0, 0, 10, 10);
        Counter added = new Counter();
        Counter removed = new Counter();
        // A 50 ms action that is added from inside the first action's listener, during an update.
        final TimedAction later = new TimedAction().init(50, 0, added, false);
        final MoveToAction move = new MoveToAction().init(1000, 0, 1000, removed, 0, -1);
        final int[] fired = {0};
        // This 100 ms action ends on the first update; its listener adds later and removes move
        // while the node is still running its handlers.
        n.addAction(new TimedAction().init(100, 0, (action, target) -> {
            fired[0]++;
            target.addAction(later);
            target.removeHandler(move);
        }, false));
        n.addAction(move);
        // After this update, move is already gone and later is present, but later has not been
        // advanced in the same pass, so added.calls is still 0.
        n.updateHandlers(100);
        assertEquals(1, fired[0]);
        assertFalse(n.hasHandler(move));
        assertTrue(n.hasHandler(later));
        assertEquals(0, added.calls);
        // With move removed, x must stay where it is from here on.
        float x = n.getX();
        // The first of these 100 ms steps passes later's 50 ms, so it fires once; the first action
        // does not fire again, and the removed move never calls its listener.
        n.updateHandlers(100);
        n.updateHandlers(100);
        assertEquals(1, fired[0]);
        assertEquals(1, added.calls);
        assertEquals(0, removed.calls);
        assertEquals(x, n.getX(), 0);
    }

    @Test
    public void chainedActionStartsOnTheSameNodeWhenTheFirstEnds() {
        SceneNode n = node(0, 0, 10, 10);
        Counter done = new Counter();
        Action first = new TimedAction().init(100, 0, null, false);
        first.then(new MoveToAction().init(40, 0, 100, done, 0, -1), null);
        // runAction starts the first action; then() makes the move start on this node only when
        // the first one ends.
        n.runAction(first);
        // These 100 ms only finish the 100 ms wait, so the move has not advanced and x is still 0.
        n.updateHandlers(100);
        assertEquals(0, n.getX(), 0);
        // Easing 0 is linear: 50 of 100 ms gives 0 + 40 × 50 / 100 = 20.
        n.updateHandlers(50);
        assertEquals(20, n.getX(), 0.01);
        n.updateHandlers(50);
        assertEquals(40, n.getX(), 0);
        assertEquals(1, done.calls);
    }

    @Test
    public void hitTestFollowsAParentThatIsMovedScaledAndRotated() {
        SceneNode parent = node(200, 100, 100, 50);
        SceneNode child = node(10, 10, 20, 10);
        child.setAnchor(0, 0);
        parent.addChild(child);
        // Twice the size: the child becomes 40x20 at (20, 20) in a 200x100 parent.
        parent.setScale(2, true, true);
        parent.setRotation(90);
        // The child's centre (20, 10) lies at (-60, -20) from the parent's pivot; turned by 90
        // degrees that is (-20, 60).
        assertTrue(child.hitTest(180, 160));
        // Turned by 90 degrees, the 40×20 child spans 20 across and 40 down around (180, 160): an
        // offset of 25 exceeds the half-width 10 on x and the half-height 20 on y, while (-8, 18)
        // lies inside both.
        assertFalse(child.hitTest(180 + 25, 160));
        assertFalse(child.hitTest(180, 160 + 25));
        assertTrue(child.hitTest(180 - 8, 160 + 18));
    }

    @Test
    public void easingCodesInUseRunFromStartToStartPlusChange() {
        for (int code : new int[] {0, 3, 14, 22, 23, 25, 26, 27}) {
            // Easing.apply takes (code, time, start, change, duration): at time 0 every code gives
            // the start 5, and at the full 100 it gives 5 + 10 = 15.
            assertEquals("code " + code, 5, Easing.apply(code, 0, 5, 10, 100), 0.01);
            assertEquals("code " + code, 15, Easing.apply(code, 100, 5, 10, 100), 0.01);
        }
        // 26 is bounce out: it touches the end before the last hop.
        assertEquals(15, Easing.apply(26, 100 / 2.75f, 5, 10, 100), 0.01);
        // 24 is back in-out: halfway at half time, on every call.
        assertEquals(10, Easing.apply(24, 50, 5, 10, 100), 0.01);
        assertEquals(10, Easing.apply(24, 50, 5, 10, 100), 0.01);
    }

    @Test
    public void anOpenDialogTakesTheBackKeyBeforeTheScreen() {
        BaseApp app = new BaseApp() {};
        // The Dialog nodes and the screen below read pending back presses through
        // Globals.screenHost, so it must be this app.
        Globals.screenHost = app;
        final int[] screenBacks = {0};
        Layer screen = new Layer() {
            @Override
            public boolean handleScreenInput() {
                if (!Globals.screenHost.pollBack(false)) return false;
                screenBacks[0]++;
                return true;
            }
        };
        screen.initLayer();
        Dialog low = new Dialog();
        low.initNode();
        Dialog top = new Dialog();
        top.initNode();
        // Priorities 10 and 1000: the test expects the node added with 1000 to be offered the
        // press first.
        screen.addNode(low, 10);
        screen.addNode(top, 1000);

        // One pending press: top takes it, so neither low nor the screen's own handleScreenInput
        // sees it.
        app.onBack();
        assertTrue(screen.handleInput());
        assertEquals(1, top.backs);
        assertEquals(0, low.backs);
        assertEquals(0, screenBacks[0]);

        screen.removeNode(top);
        screen.removeNode(low);
        // With no nodes left and no press pending, nothing handles input and handleInput gives
        // false.
        assertFalse(screen.handleInput());
        app.onBack();
        // The new press now reaches the screen's own handler; top's count stays 1, showing the
        // first press was used up.
        assertTrue(screen.handleInput());
        assertEquals(1, top.backs);
        assertEquals(0, low.backs);
        assertEquals(1, screenBacks[0]);
    }

    // A screen with a shown bar, a hidden bar and a shown bar under a hidden parent.
    static class BarsApp extends BaseApp {
        @Override
        public int initialize() {
            super.initialize();
            Layer screen = new Layer().initLayer();
            // The three bars share one texture, and the frame checks below expect it to draw
            // white.
            FramedImage white = Gfx.loadImage("mojo_font.png", 1, 0);
            Sprite shown = new Sprite().withTexture(white);
            shown.setSize(100, 20, true, true);
            shown.setAnchor(0, 0);
            // With anchor (0, 0), each bar covers y 10–30, 60–80 and 110–130 at full width 100;
            // the test samples one pixel in the middle of each band.
            shown.setPosition(0, 10);
            screen.addChild(shown);
            Sprite hidden = new Sprite().withTexture(white);
            hidden.setSize(100, 20, true, true);
            hidden.setAnchor(0, 0);
            hidden.setPosition(0, 60);
            hidden.setVisible(false);
            screen.addChild(hidden);
            SceneNode hiddenParent = new SceneNode().initNode();
            hiddenParent.setVisible(false);
            Sprite child = new Sprite().withTexture(white);
            child.setSize(100, 20, true, true);
            child.setAnchor(0, 0);
            child.setPosition(0, 110);
            hiddenParent.addChild(child);
            screen.addChild(hiddenParent);
            Globals.setScreen(screen, true, true);
            return 0;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hiddenNodesAndTheChildrenOfHiddenNodesAreNotDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidEngine.GameView view = new AndroidEngine.GameView(activity, null) {};
        AndroidEngine host = new AndroidEngine(activity, view) {};
        // The engine's statics are reset here so that create() builds BarsApp's screen rather than
        // one an earlier test left behind.
        Engine.host = host;
        Engine.app = null;
        Globals.currentScreen = null;
        new BarsApp().create();
        host.start();
        // The view needs a laid-out 200×200 size before draw can render into the 200×200 bitmap.
        view.layout(0, 0, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(frame));

        assertEquals(Color.WHITE, frame.getPixel(50, 20));
        // Black at the hidden bar and at the hidden parent's child is what the frame holds where
        // no sprite was drawn.
        assertEquals(Color.BLACK, frame.getPixel(50, 70));
        assertEquals(Color.BLACK, frame.getPixel(50, 120));
    }
}
