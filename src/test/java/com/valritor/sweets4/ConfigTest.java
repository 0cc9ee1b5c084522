/*
 * Runs the game activity under Robolectric against a local GameServer. The tests check that a
 * fetched config changes the ad interval and the start coins, and that an unreachable server
 * leaves both as they were. They also check that rating pays once and is saved, and that
 * installing an advertised app pays and removes the ad. Frames are driven by hand: each one idles
 * the main looper and then draws the view into a fresh bitmap.
 */
package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valritor.sweets4.server.GameServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remote config and house ads from the server stand-in, the rate prompt and the install offer. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    MonkeyGame activity;
    GameServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, and tearDown stops it.
        server = new GameServer().start(0);
        Engine.app = null;
        activity = Robolectric.buildActivity(MonkeyGame.class).setup().get();
        frames(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Drawing into an offscreen bitmap the size of the view runs the game's draw path once
            // per frame.
            activity.view.draw(new Canvas(Bitmap.createBitmap(activity.view.getWidth(), activity.view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    // Fetches the config from baseUrl and runs frames until its answer has been handled.
    void fetchConfig(String baseUrl) throws InterruptedException {
        RewardedAdManager.baseUrl = baseUrl;
        // load returns a request id. The loop polls until that id leaves pendingRequests and gives
        // up after 10 seconds, so the assert below fails if the answer was never handled.
        int id = GameContext.promo.load();
        long end = System.currentTimeMillis() + 10000;
        while (GameContext.promo.pendingRequests.get(id) != null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            frames(1);
        }
        assertEquals(null, GameContext.promo.pendingRequests.get(id));
    }

    GameScreen startLevel() {
        // Picks language 0 and loads its words and fonts before starting the game screen; five
        // frames let the screen become current.
        GameState.selectLanguage(0);
        GameState.loadPuzzleWords();
        ((GameLauncher) Globals.app).loadFonts();
        GameScreen.start(0, false);
        frames(5);
        return (GameScreen) Globals.currentScreen;
    }

    void tap(SceneNode node) {
        // Sixty frames run before the tap. The down and up events are 50 ms apart with a frame
        // between them, so the game sees them as separate events.
        frames(60);
        // Takes the node's center in world coordinates, which are the positions the view's touch
        // events carry.
        Vec2 p = node.toWorldPoint(node.getWidth() * 0.5f, node.getHeight() * 0.5f);
        float x = p.x, y = p.y;
        long t = SystemClock.uptimeMillis();
        activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(5);
    }

    String openedLink() {
        // Takes the next intent the activity started; the link has to be opened with ACTION_VIEW,
        // and its data string is the URL.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void configSetsAdIntervalAndStartCoins() throws Exception {
        // Sets ad frequency 7 and start coins 321; both have to be applied once the fetch is
        // handled.
        server.putConfig("{\"adFrequency\":7,\"startCoins\":321}");
        fetchConfig(server.url());
        assertEquals(7, GameContext.adFrequency);
        assertEquals(321, GameState.getCoins());
    }

    @Test
    public void unreachableServerLeavesDefaults() throws Exception {
        int interval = GameContext.adFrequency;
        int coins = GameState.getCoins();
        int port;
        // Binding to port 0 and closing the socket at once leaves a local port with no listener,
        // so the fetch fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        fetchConfig("http://127.0.0.1:" + port + "/");
        assertEquals(interval, GameContext.adFrequency);
        assertEquals(coins, GameState.getCoins());
        // The current screen has to stay visible a few frames after the failed fetch.
        frames(3);
        assertTrue(Globals.currentScreen.isVisible());
    }

    @Test
    public void ratingPaysOnceAndSavesR() {
        GameScreen screen = startLevel();
        int coins = GameState.getCoins();
        screen.showRatePrompt();
        // The first choice pays 25 coins and opens the store page; the second tap has to pay
        // nothing more.
        tap(screen.rateDialog.choiceButtons[0]);
        assertEquals(coins + 25, GameState.getCoins());
        assertEquals(GameContext.storeUrls[1] + GameContext.appIds[1], openedLink());
        tap(screen.rateDialog.choiceButtons[0]);
        assertEquals(coins + 25, GameState.getCoins());
        // Dropping the store and restoring the save shows that the rated flag reached the save and
        // was not only held in memory.
        GameState.store = null;
        GameState.restoreSave();
        assertTrue(GameState.isRated());
    }

    @Test
    public void installPaysRewardAndHidesTheAd() throws Exception {
        fetchConfig(server.url());
        GameScreen screen = startLevel();
        int coins = GameState.getCoins();
        // An ad has to be available after the fetch. The install then pays 50 coins and opens the
        // other app's store page, after which selectAd finds no ad left.
        assertTrue(screen.showAdPanel());
        tap(screen.installDialog.installButton);
        assertEquals(coins + 50, GameState.getCoins());
        assertEquals(GameContext.storeUrls[1] + "com.example.sweets.other", openedLink());
        assertFalse(GameContext.promo.selectAd());
    }
}
