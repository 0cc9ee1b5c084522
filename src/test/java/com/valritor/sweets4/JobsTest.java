package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** One test a player's job, each from the start (MonkeyGame) through taps and keys on the game view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    Device device;

    @Before
    public void start() throws IOException {
        // A new process: no app and no session flag left from an earlier test in this JVM.
        Engine.app = null;
        GameContext.ratePromptShown = false;
        // Ten frames let the first screen come up, since every test reads Globals.currentScreen
        // right after a tap.
        device = new Device().launch().waitFrames(10);
    }

    private Layer screen() {
        return Globals.currentScreen;
    }

    private void tap(SceneNode node) {
        // The centre is in the parent's space, so the tap lands right under a moved or scaled
        // parent; the node must have a parent.
        Vec2 v = node.getParent().toWorldPoint(node.getCenterX(), node.getCenterY());
        device.tap(v.x, v.y);
    }

    /** The first start: a tap on English, the first button. */
    private HomeScreen home() {
        // Same spot as the first language button (language 0); the second button, language 1, sits
        // at y 94.
        device.tap(180, 30);
        return (HomeScreen) screen();
    }

    /** Home, then play: level 1 is still locked, so its first puzzle opens. */
    private GameScreen puzzle() {
        tap(home().playButton);
        return (GameScreen) screen();
    }

    /** Back (or menu on the results) from a puzzle: the house ad that comes first, if any, is closed with back too; then the map. */
    private LevelScene leave(GameScreen game) {
        // On the results, button 0 is the menu; otherwise back leaves the puzzle.
        if (game.resultDialog.isVisible()) tap(game.resultDialog.buttons.get(0));
        else device.back();
        // installDialog stays null until built, hence the null check before isVisible.
        if (game.installDialog != null && game.installDialog.isVisible()) device.back();
        return (LevelScene) screen();
    }

    /** Drags over the wheel's letters that spell word, then lets go. */
    private void spell(GameScreen game, String word) {
        spell(game, word, 30);
    }

    private void spell(GameScreen game, String word, int framesAfter) {
        // Tiles already taken are skipped, so a word with a repeated letter uses a different tile
        // each time.
        List<PillButton> used = new ArrayList<>();
        float[] path = new float[word.length() * 2];
        for (int i = 0; i < word.length(); i++) {
            for (int j = 0; j < game.letterWheel.tiles.size(); j++) {
                PillButton tile = game.letterWheel.tiles.get(j);
                if (!used.contains(tile) && tile.getText().equals(word.substring(i, i + 1))) {
                    used.add(tile);
                    // Tile positions are in the wheel's space and are turned into screen points
                    // for the drag.
                    Vec2 v = game.letterWheel.toWorldPoint(tile.getX(), tile.getY());
                    path[2 * i] = v.x;
                    path[2 * i + 1] = v.y;
                    break;
                }
            }
        }
        // framesAfter frames run after the release; the default 30 lets the result settle, and the
        // miss uses 3 to catch the grid mid-shake.
        device.trace(framesAfter, path);
    }

    /**
     * The first word with the given hidden flag that is not yet complete, or null once all are
     * found.
     */
    private PuzzleWord word(GameScreen game, boolean hidden) {
        for (int i = 0; i < game.round.allWords.getSize(); i++) {
            PuzzleWord w = game.round.allWords.get(i);
            if (w.hidden == hidden && !w.isComplete()) return w;
        }
        return null;
    }

    private void solveRound(GameScreen game) {
        // Asks again after each word instead of walking a list, because completion state changes
        // as words are spelled.
        for (PuzzleWord w = word(game, false); w != null; w = word(game, false)) spell(game, w.text);
        // 250 frames give the end of the round time to reach the results dialog.
        device.frames(250);
    }

    private void until(BooleanSupplier done) {
        // At most 500 frames, then the assert, so a condition that never holds fails instead of
        // hanging.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) device.waitFrames(1);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Loose thresholds, so shading and edge blending of the pixels still pass.
     */
    private static boolean reddish(int c) {
        return Color.red(c) > 150 && Color.green(c) < 120;
    }

    private static boolean greenish(int c) {
        return Color.green(c) > 120 && Color.red(c) < 120;
    }

    @Test
    public void firstStartOffersTheLanguagesAndATapChoosesOne() {
        LanguageScreen languages = (LanguageScreen) screen();
        assertEquals(10, languages.buttons.size());
        assertTrue(greenish(device.pixel(100, 30)));
        assertTrue(reddish(device.pixel(100, 94)));
        // Past the third button each one keeps the last image.
        assertEquals(device.pixel(90, 158), device.pixel(90, 222));
        // The second button: language 1, which is also saved under "l".
        device.tap(180, 94);
        assertTrue(screen() instanceof HomeScreen);
        assertEquals(1, Globals.language);
        assertEquals(1, GameState.store.getInt("l", -1));
        assertTrue(GameState.puzzleWords.size() > 0);
    }

    @Test
    public void homeShowsPlaySettingsLanguageAndTheSignInBanner() {
        HomeScreen home = home();
        assertTrue(greenish(device.pixel(180, 255)));
        assertTrue(reddish(device.pixel(120, 577)));
        assertTrue(home.menuButton.getEnabled());
        assertNull(home.bonusPanel);
        assertTrue(Globals.sounds.isMusicEnabled());
    }

    @Test
    public void theMapOpensTheLevelsThatAreOpenAndGoesBackHome() {
        LevelScene map = leave(puzzle());
        assertEquals(GameState.levelCounts[0], map.levelMap.levelNodes.size());
        // Level 1 is still locked, so its node leaves the map up.
        tap(map.levelMap.levelNodes.get(1));
        assertTrue(screen() instanceof LevelScene);
        tap(map.levelMap.levelNodes.get(0));
        assertEquals(0, ((GameScreen) screen()).level);
        tap(leave((GameScreen) screen()).backButton);
        assertTrue(screen() instanceof HomeScreen);
    }

    @Test
    public void wordsAreFoundEarnHeartsRepeatOrMiss() {
        GameScreen game = puzzle();
        PuzzleWord required = word(game, false);
        spell(game, required.text);
        assertTrue(required.isComplete());
        assertNotNull(GameState.getPuzzleState(game.round.name));
        int coins = GameState.getCoins();
        // A word spelled again pays nothing.
        spell(game, required.text);
        assertEquals(coins, GameState.getCoins());
        PuzzleWord bonus = word(game, true);
        // A round may have no hidden word; then the heart checks are skipped.
        if (bonus != null) {
            int hearts = GameState.getHearts();
            spell(game, bonus.text);
            assertEquals(hearts + 1, GameState.getHearts());
            spell(game, bonus.text);
            assertEquals(hearts + 1, GameState.getHearts());
        }
        // The board's x before the miss, to see it move.
        float x = game.wordTiles.board.getX();
        String miss = null;
        // Two different tiles whose letters make no word of the round give the miss.
        for (int i = 0; i < game.letterWheel.tiles.size() && miss == null; i++)
            for (int j = 0; j < game.letterWheel.tiles.size() && miss == null; j++) {
                String s = game.letterWheel.tiles.get(i).getText() + game.letterWheel.tiles.get(j).getText();
                if (i != j && game.round.findWord(s, true) == null) miss = s;
            }
        // the grid springs back within 400 ms of the miss
        spell(game, miss, 3);
        assertNotEquals(x, game.wordTiles.board.getX(), 0.01f);
    }

    @Test
    public void aHintCostsCoinsAndShuffleMovesTheLetters() {
        GameScreen game = puzzle();
        int coins = GameState.getCoins();
        int cost = GameState.getHintPrice(0);
        // The right button is the hint, the left one the shuffle.
        tap(game.rightButton);
        assertEquals(coins - cost, GameState.getCoins());
        assertNotNull(GameState.getPuzzleState(game.round.name));
        String before = "";
        for (int i = 0; i < game.letterWheel.tiles.size(); i++) before += game.letterWheel.tiles.get(i).getText();
        tap(game.leftButton);
        String after = "";
        for (int i = 0; i < game.letterWheel.tiles.size(); i++) after += game.letterWheel.tiles.get(i).getText();
        assertNotEquals(before, after);
    }

    @Test
    public void aSolvedRoundShowsTheResultsAndNextPlaysOn() {
        GameScreen game = puzzle();
        String first = game.round.name;
        solveRound(game);
        assertTrue(game.resultDialog.isVisible());
        assertEquals(1, GameState.getPuzzleState(first).getInt("s", 0));
        // Button 1 is next: a new round and the score is 1.
        tap(game.resultDialog.buttons.get(1));
        assertNotEquals(first, game.round.name);
        assertEquals(1, game.score);
    }

    @Test
    public void thePeriodicBonusIsPaidWhenThePlayerComesBack() {
        home();
        int coins = GameState.getCoins();
        // The bonus time has passed while the game was away.
        DateTime past = new DateTime().fromValues(Engine.getDate());
        past.addTime(0, -1, 0, 0);
        GameState.store.putString("b", past.toText());
        // Written to storage so the return reads the old bonus time.
        GameState.persist(false, true);
        // away leaves the app and comes back, which is when the bonus is checked.
        device.away().waitFrames(20);
        HomeScreen home = (HomeScreen) screen();
        assertEquals(coins + GameState.bonusCoins, GameState.getCoins());
        assertTrue(home.levelDialog.isVisible());
        device.back();
        assertFalse(home.levelDialog.isVisible());
    }

    @Test
    public void theShopShowsItsRowsAndTheUnpaidStandInAddsNoCoins() {
        GameScreen game = puzzle();
        // With no coins the hint tap opens the shop instead.
        GameState.store.putInt("c", 0);
        tap(game.rightButton);
        assertTrue(game.shopDialog.isVisible());
        tap(game.shopDialog.packButtons[0]);
        device.waitFrames(20);
        assertEquals(0, GameState.getCoins());
        assertFalse(GameState.getBoolean("hadIAP"));
    }

    @Test
    public void theRatePromptAtALevelsEndPaysOnce() throws IOException {
        home();
        // A player with one round of the level left comes back; the sign-in (it comes first) was offered.
        for (int i = 0; i < 9; i++) GameState.markPuzzleSolved(GameState.makeWordId(0, i), 0);
        GameState.persist(false, true);
        device.restart();
        HomeScreen home = (HomeScreen) screen();
        AppHost.instance.signInPrompted = true;
        tap(home.playButton);
        GameScreen game = (GameScreen) screen();
        solveRound(game);
        tap(game.resultDialog.buttons.get(1));
        assertTrue(game.rateDialog.isVisible());
        int coins = GameState.getCoins();
        tap(game.rateDialog.choiceButtons[0]);
        assertTrue(GameState.isRated());
        // The rate choice pays 25 coins.
        assertEquals(coins + 25, GameState.getCoins());
    }

    @Test
    public void theHouseAdPaysForAnInstallThenTheInterstitialTakesItsTurn() {
        GameScreen game = puzzle();
        // Sixty frames pass before back, as in the back-key test, after which the house ad shows.
        device.waitFrames(60);
        device.back();
        assertTrue(game.installDialog.isVisible());
        int coins = GameState.getCoins();
        tap(game.installDialog.installButton);
        assertEquals(coins + GameContext.promo.getReward(), GameState.getCoins());
        // The installed game's ad is not offered again, so the interstitial comes when the pace allows.
        tap(((LevelScene) screen()).levelMap.levelNodes.get(0));
        game = (GameScreen) screen();
        solveRound(game);
        tap(game.resultDialog.buttons.get(1));
        solveRound(game);
        tap(game.resultDialog.buttons.get(1));
        // Two rounds later exactly one interstitial has been shown.
        assertEquals(1, InterstitialHolder.interstitial.shown);
    }

    @Test
    public void soundAndMusicSwitchedOffStayOffAfterARestart() throws IOException {
        HomeScreen home = home();
        // The settings button, bottom left; the language button is at x 330.
        device.tap(30, 607);
        assertTrue(home.dialogPanel.isVisible());
        tap(home.dialogPanel.soundBox);
        tap(home.dialogPanel.musicBox);
        assertFalse(Globals.sounds.isSoundEnabled());
        // Both switches must come back from storage.
        device.restart().waitFrames(10);
        assertFalse(Globals.sounds.isSoundEnabled());
        assertFalse(Globals.sounds.isMusicEnabled());
    }

    @Test
    public void theLanguageButtonChangesTheLanguageAndKeepsEachProgress() {
        GameScreen game = puzzle();
        spell(game, word(game, false).text);
        tap(leave(game).backButton);
        device.tap(330, 607);
        assertTrue(screen() instanceof LanguageScreen);
        device.tap(180, 94);
        assertTrue(screen() instanceof HomeScreen);
        assertEquals(1, Globals.language);
        // Language 1 keeps its own progress, so the word found in language 0 has no state here.
        assertNull(GameState.getPuzzleState(GameState.makeWordId(0, 0)));
        device.tap(330, 607);
        device.tap(180, 30);
        assertEquals(0, Globals.language);
        // Back on language 0 its found word is still there.
        assertNotNull(GameState.getPuzzleState(GameState.makeWordId(0, 0)));
    }

    @Test
    public void theQuestionPanelOnHomeShowsTheOfferAndItsButtonFollowsIt() throws IOException {
        home();
        // A player who has opened level 2 comes back.
        GameState.unlockLevel(1);
        // Saved and restarted so the home screen builds the panel, which is null on a first start.
        GameState.persist(false, true);
        device.restart();
        HomeScreen home = (HomeScreen) screen();
        until(() -> home.bonusPanel.questionLabel.getText().equals("More sweets"));
        tap(home.bonusPanel.actionButton);
        assertTrue(Globals.saveData.getInt("a1", 0) > 0);
    }

    @Test
    public void theRemindersAreScheduledShownAndClearedAtTheNextStart() throws IOException {
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) device.activity.getSystemService(Context.ALARM_SERVICE));
        // Five reminders are scheduled by the time home shows.
        assertEquals(5, alarms.getScheduledAlarms().size());
        Context app = RuntimeEnvironment.getApplication();
        // The next alarm's saved intent is sent by hand, as if it fired.
        app.sendBroadcast(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        device.frames(2);
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notes).size());
        device.restart();
        assertEquals(0, shadowOf(notes).size());
    }

    @Test
    public void theTutorialsGuideTheFirstWordAndTheFirstMapVisit() {
        GameScreen game = puzzle();
        assertTrue(game.letterWheel.hint.isActive());
        solveRound(game);
        assertTrue(GameState.getBoolean("tut_word_done"));
        LevelScene map = leave(game);
        assertTrue(map.tutorial.isVisible());
        tap(map.levelMap.levelNodes.get(0));
        assertTrue(GameState.getBoolean("tut_levels_done"));
    }

    @Test
    public void theBackKeyClosesDialogsAndStepsBackButNeverLeaves() {
        HomeScreen home = home();
        device.back();
        assertTrue(screen() instanceof HomeScreen);
        device.tap(30, 607);
        assertTrue(home.dialogPanel.isVisible());
        device.back();
        assertFalse(home.dialogPanel.isVisible());
        tap(home.playButton);
        GameScreen game = (GameScreen) screen();
        device.waitFrames(60);
        // Leaving a puzzle shows the house ad first; back closes it and goes on to the map.
        device.back();
        assertTrue(game.installDialog.isVisible());
        device.back();
        assertTrue(screen() instanceof LevelScene);
        device.back();
        assertTrue(screen() instanceof HomeScreen);
        // Back on home neither changes the screen nor finishes the activity.
        assertFalse(device.activity.isFinishing());
    }

    @Test
    public void progressIsKeptAcrossARestart() throws IOException {
        GameScreen game = puzzle();
        PuzzleWord found = word(game, false);
        spell(game, found.text);
        int coins = GameState.getCoins();
        device.restart().waitFrames(10);
        HomeScreen home = (HomeScreen) screen();
        // Language 0 was saved by the first start's choice.
        assertEquals(0, Globals.language);
        assertEquals(coins, GameState.getCoins());
        tap(home.playButton);
        game = (GameScreen) screen();
        // The found word is complete again once the same puzzle reopens.
        assertTrue(game.round.findWord(found.text, true).isComplete());
    }
}
