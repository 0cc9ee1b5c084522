/*
 * Tests the shop through the full game activity under Robolectric rather than on bare nodes. setUp
 * clears Engine.app, builds MonkeyGame, picks language 0 and loads the words and fonts, then
 * starts a GameScreen. Each test opens the shop, sends a real down and up touch at a row's centre
 * and pumps frames so the purchase flow can finish. It then checks BillingClient's pending and
 * consumed state, the coin count and the message dialog's title.
 */
package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.billingclient.api.BillingClient;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop: a row's tap buys that row's product through the billing stand-in (unpaid unless marked). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    MonkeyGame activity;
    GameScreen screen;

    @Before
    public void setUp() {
        // Cleared before the activity is built, so the activity does not find an app left by
        // another test.
        Engine.app = null;
        activity = Robolectric.buildActivity(MonkeyGame.class).setup().get();
        GameState.selectLanguage(0);
        GameState.loadPuzzleWords();
        ((GameLauncher) Globals.app).loadFonts();
        GameScreen.start(0, false);
        screen = (GameScreen) Globals.currentScreen;
        // The steps above need GameState's language and word list in place before GameScreen.start
        // builds the screen.
        frames(5);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Runs the main looper's queued work, then draws one frame into a bitmap the size of
            // the view.
            shadowOf(Looper.getMainLooper()).idle();
            activity.view.draw(new Canvas(Bitmap.createBitmap(activity.view.getWidth(), activity.view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    // Opens the shop, as too few coins for a hint do, and taps the middle of row i.
    void tapRow(int i) {
        screen.setShopVisible(true);
        // Runs 60 frames after opening the shop and before reading the row's position.
        frames(60);
        CoinPackRow row = screen.shopDialog.packButtons[i];
        // The row's centre in its own coordinates, turned into world coordinates for the touch
        // event.
        Vec2 p = row.toWorldPoint(row.getWidth() * 0.5f, row.getHeight() * 0.5f);
        float x = p.x, y = p.y;
        long t = SystemClock.uptimeMillis();
        // A down, one frame, then an up 50 ms later at the same point; the 10 frames after it let
        // the purchase flow run.
        activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        activity.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(10);
    }

    @Test
    public void tapOnRowStartsThatRowsPurchase() {
        tapRow(2);
        // Row i's product id is expected to be GameState.getWordName(i).
        assertEquals(GameState.getWordName(2), StoreManager.instance.pending.getProductId());
    }

    @Test
    public void unpaidLeavesCoinsAndShowsNotice() {
        int coins = GameState.getCoins();
        tapRow(1);
        assertEquals(coins, GameState.getCoins());
        assertTrue(screen.messageDialog.isVisible());
        assertEquals(Texts.purchaseNoticeTitle[Globals.language], screen.messageDialog.titleLabel.wrappedText);
    }

    @Test
    public void paidAddsCoinsOnceSavesHadIapAndIsConsumed() {
        String id = GameState.getWordName(1);
        // Counted before the tap, so consumes of this id left by earlier tests do not change the
        // result.
        int consumed = Collections.frequency(BillingClient.consumed, id);
        int coins = GameState.getCoins();
        // Marked paid before the tap, so this row's purchase succeeds and its coins are granted.
        BillingClient.markPaid(id);
        tapRow(1);
        frames(10);
        // Coins grow by that row's wordValues entry exactly once, and the product is consumed
        // once.
        assertEquals(coins + GameState.wordValues[1], GameState.getCoins());
        assertEquals(consumed + 1, Collections.frequency(BillingClient.consumed, id));
        assertEquals(Texts.purchaseSuccessTitle[Globals.language], screen.messageDialog.titleLabel.wrappedText);
        // Read back from storage, as a restart would.
        GameState.store = null;
        GameState.restoreSave();
        assertTrue(GameState.getBoolean("hadIAP"));
        assertEquals(coins + GameState.wordValues[1], GameState.getCoins());
    }
}
