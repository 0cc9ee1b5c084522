package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The game's screens, played through taps and drags on the game view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    static final int W = 480, H = 800;
    MonkeyGame activity;
    BaseActivity.PanelView view;
    /**
     * One bitmap at the layout size, reused for every frame.
     */
    Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    Locale locale;

    @Before
    public void setUp() {
        // Saved because a test changes the default locale; tearDown puts it back.
        locale = Locale.getDefault();
        // A new process on a device: no app from an earlier test.
        Engine.app = null;
        // These rules are played offline: no server left running by another test class, whose
        // config would bring house ads in at times that depend on the machine's speed.
        if (Device.server != null) {
            Device.server.stop();
            // Cleared so that Device.server() starts a new one when a later test needs it.
            Device.server = null;
        }
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    void launch() {
        activity = Robolectric.buildActivity(MonkeyGame.class).setup().get();
        view = activity.view;
        // Lays the view out at W x H so that node positions map onto it.
        view.layout(0, 0, W, H);
        frames(3);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each frame moves Robolectric's clock on by 20 ms.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            view.draw(new Canvas(bitmap));
        }
    }

    /** The engine's clock is the wall clock, so waiting is real. */
    void wait(int ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            frames(1);
        }
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frames(1);
    }

    void tap(float[] p) {
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
        frames(2);
    }

    /** The world position of a node's centre. */
    static float[] at(SceneNode node) {
        // The centre is in the parent's coordinates, so the parent converts it.
        Vec2 v = node.getParent().toWorldPoint(node.getCenterX(), node.getCenterY());
        return new float[] {v.x, v.y};
    }

    Layer screen() {
        return Globals.currentScreen;
    }

    /** Fresh start, then a tap on the English button: the home screen with English loaded. */
    HomeScreen home() {
        launch();
        LanguageScreen languages = (LanguageScreen) screen();
        for (int i = 0; i < languages.buttons.size(); i++) {
            if (languages.buttons.get(i).caption.equals("0")) tap(at(languages.buttons.get(i)));
        }
        return (HomeScreen) screen();
    }

    /** Home, then play with the first rounds of level 1 already solved. */
    GameScreen puzzle(int solved) {
        HomeScreen home = home();
        for (int i = 0; i < solved; i++) {
            // Marks each round solved both in the save and in the loaded word list.
            GameState.markPuzzleSolved(GameState.makeWordId(0, i), 0);
            GameState.puzzleWords.get(GameState.makeWordId(0, i)).state = 1;
        }
        tap(at(home.playButton));
        return (GameScreen) screen();
    }

    GameScreen puzzle() {
        return puzzle(0);
    }

    /** The back key until the given screen shows (an ad panel may take the first press). */
    void backTo(Class<?> type) {
        // At most three presses, 20 frames apart; the assertion fails the test if the screen never
        // shows.
        for (int i = 0; i < 3 && !type.isInstance(screen()); i++) {
            activity.onBackPressed();
            frames(20);
        }
        assertTrue(type.isInstance(screen()));
    }

    /** Drags across the wheel's tiles that spell word, then lets go. */
    void drag(GameScreen game, String word) {
        LetterWheel wheel = game.letterWheel;
        java.util.List<PillButton> used = new java.util.ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            String letter = word.substring(i, i + 1);
            for (int j = 0; j < wheel.tiles.size(); j++) {
                PillButton tile = wheel.tiles.get(j);
                // A tile is used once, so a repeated letter takes a second tile with that letter.
                if (!used.contains(tile) && tile.getText().equals(letter)) {
                    used.add(tile);
                    Vec2 v = wheel.toWorldPoint(tile.getX(), tile.getY());
                    // The first letter presses and each next one moves onto its tile; tile
                    // positions are in the wheel's coordinates.
                    touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, v.x, v.y);
                    break;
                }
            }
        }
        Vec2 v = wheel.toWorldPoint(used.get(used.size() - 1).getX(), used.get(used.size() - 1).getY());
        touch(MotionEvent.ACTION_UP, v.x, v.y);
        frames(2);
    }

    PuzzleWord word(GameScreen game, boolean hidden) {
        for (int i = 0; i < game.round.allWords.getSize(); i++) {
            PuzzleWord w = game.round.allWords.get(i);
            // The first unfinished word with that hidden flag, or null when all are done.
            if (w.hidden == hidden && !w.isComplete()) return w;
        }
        return null;
    }

    @Test
    public void languageScreenPutsTheDeviceLanguageFirstAndATapOpensHome() {
        // With the default locale set to Germany, the button captioned "5" comes first, and a tap
        // saves 5 under "l".
        Locale.setDefault(Locale.GERMANY);
        launch();
        LanguageScreen languages = (LanguageScreen) screen();
        assertEquals("5", languages.buttons.get(0).caption);
        tap(at(languages.buttons.get(0)));
        assertTrue(screen() instanceof HomeScreen);
        assertEquals(5, Globals.language);
        assertEquals(5, GameState.store.getInt("l", -1));
        assertTrue(GameState.levelCounts[5] > 0);
    }

    @Test
    public void aCjkLanguageShowsItsNoticeFirstThenHome() {
        launch();
        LanguageScreen languages = (LanguageScreen) screen();
        CaptionButton chinese = null;
        for (int i = 0; i < languages.buttons.size(); i++) {
            if (languages.buttons.get(i).caption.equals("7")) chinese = languages.buttons.get(i);
        }
        tap(at(chinese));
        // The notice shows on the language screen first, and real time must pass before home
        // opens.
        assertTrue(screen() instanceof LanguageScreen);
        wait(400);
        assertTrue(screen() instanceof HomeScreen);
        assertEquals(7, Globals.language);
    }

    @Test
    public void playOpensTheFirstPuzzleWhileLevelOneIsLockedElseTheMap() {
        GameScreen game = puzzle();
        assertEquals(0, game.level);
        // Once level 1 is unlocked, play opens the level map instead of the puzzle.
        GameState.unlockLevel(1);
        backTo(LevelScene.class);
        backTo(HomeScreen.class);
        HomeScreen home = (HomeScreen) screen();
        tap(at(home.playButton));
        assertTrue(screen() instanceof LevelScene);
    }

    /** Finds every required word of the round on the wheel, then waits for the results. */
    void solveRound(GameScreen game) {
        // At most 20 drags, so a word that never completes cannot loop forever; then 4 s of real
        // time for the results.
        for (int i = 0; i < 20 && word(game, false) != null; i++) drag(game, word(game, false).text);
        wait(4000);
    }

    @Test
    public void aSolvedRoundUnlocksTheNextLevelOnceAndAddsItsAwardOnce() {
        // Rounds 0 to 8 are already solved, so solving round 9 finishes the level at index 0.
        GameScreen game = puzzle(9);
        int coins = GameState.getCoins();
        solveRound(game);
        assertEquals(1, GameState.getLevelStatus(1));
        assertEquals(coins + GameState.levelAwards[0], GameState.getCoins());
        assertTrue(game.resultDialog.isVisible());
        tap(at(game.resultDialog.buttons.get(1)));
        assertEquals(1, game.level);

        // The same level finished again (its last round reopened) pays nothing more.
        GameState.getCurrentProgress().remove("p_" + GameState.makeWordId(0, 9));
        GameState.puzzleWords.get(GameState.makeWordId(0, 9)).reset();
        GameScreen.start(0, false);
        game = (GameScreen) screen();
        coins = GameState.getCoins();
        solveRound(game);
        // Finishing the level again adds no coins.
        assertEquals(coins, GameState.getCoins());
    }

    @Test
    public void thePeriodicBonusPaysOncePerPeriod() {
        home();
        DateTime past = new DateTime().fromValues(Engine.getDate());
        // Back-dates the saved bonus time so that the next resume falls in a new period.
        past.addTime(0, -1, 0, 0);
        GameState.store.putString("b", past.toText());
        int coins = GameState.getCoins();
        // Losing and regaining focus is what runs the bonus check.
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        frames(20);
        assertEquals(coins + GameState.bonusCoins, GameState.getCoins());
        assertTrue(((HomeScreen) screen()).levelDialog.isVisible());
        // A second resume in the same period pays nothing.
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        assertEquals(coins + GameState.bonusCoins, GameState.getCoins());
    }

}
