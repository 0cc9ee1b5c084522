package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

/** Game state: the save across restarts, the languages' puzzle files and texts, bonus reminders. */
@RunWith(RobolectricTestRunner.class)
public class StateTest {
    MonkeyGame activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MonkeyGame.class).get();
        restart();
    }

    // A new engine over the same app storage, then the start-up values as Engine.initialize sets them.
    void restart() {
        GameState.store = null;
        GameState.progress = null;
        Engine.host = new GameHost(activity, null);
        new Bootstrap().init();
    }

    @Test
    public void saveReadsBackAfterRestart() {
        assertEquals(-1, Globals.language);
        GameState.store.putInt("l", 2);
        GameState.progress = GameState.getLanguageProgress(2);
        GameState.addCoins(5);
        GameState.setHearts(3);
        GameState.unlockLevel(4);
        GameState.persist(false, true);

        restart();
        assertEquals(2, Globals.language);
        assertEquals(GameState.startCoins + 5, GameState.getCoins());
        assertEquals(3, GameState.getHearts());
        assertEquals(1, GameState.getLevelStatus(4));
        assertEquals(0, GameState.getLevelStatus(5));
    }

    @Test
    public void legacyKeysMoveIntoTheSaveOnce() {
        Globals.saveData.putBoolean("hadIAP", true);
        Globals.saveData.commit(false);

        restart();
        assertTrue(GameState.getBoolean("hadIAP"));
        assertFalse(Globals.saveData.entries.containsKey("hadIAP"));
        restart();
        assertTrue(GameState.getBoolean("hadIAP"));
    }

    @Test
    public void everyLanguageLoadsLevelsOfTenWhoseWordsFitTheirLetters() {
        for (int lang = 0; lang < 10; lang++) {
            Globals.language = lang;
            GameState.progress = GameState.getLanguageProgress(lang);
            GameState.loadPuzzleWords();
            assertEquals(2, GameState.levelCounts[lang]);
            if (lang == 0) {
                // "STOP*,POTS*,TOP*,POT*,SPOT": four words to find, one bonus word.
                Puzzle third = GameState.puzzleWords.get("3");
                assertEquals(4, third.normalWords.getSize());
                assertEquals(5, third.allWords.getSize());
                assertEquals("STOP", third.root.text);
            }
            for (int id = 1; id <= 20; id++) {
                Puzzle item = GameState.puzzleWords.get(String.valueOf(id));
                String root = item.root.text;
                for (int w = 0; w < item.allWords.getSize(); w++) {
                    String rest = root;
                    String word = item.allWords.get(w).text;
                    for (int c = 0; c < word.length(); c++) {
                        int at = rest.indexOf(word.charAt(c));
                        assertTrue(lang + ": " + word + " from " + root, at >= 0);
                        rest = rest.substring(0, at) + rest.substring(at + 1);
                    }
                }
            }
        }
    }

    @Test
    public void unknownLanguageLeavesTheWordsAndLogs() {
        Globals.language = 0;
        GameState.progress = GameState.getLanguageProgress(0);
        GameState.loadPuzzleWords();
        Puzzle first = GameState.puzzleWords.get("1");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        try {
            Globals.language = 42;
            GameState.loadPuzzleWords();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("no data for language id 42"));
        assertEquals(first, GameState.puzzleWords.get("1"));
        assertEquals(20, GameState.puzzleWords.size());
    }

    @Test
    public void everyTextTableHasOneEntryPerLanguage() throws Exception {
        for (Class<?> holder : new Class<?>[] {Texts.class, ResourceStrings.class}) {
            for (Field f : holder.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                Object[] table = (Object[]) f.get(null);
                assertNotNull(f.getName(), table);
                assertEquals(f.getName(), Globals.languageCodes.length, table.length);
                for (Object entry : table) assertNotNull(f.getName(), entry);
            }
        }
    }

    @Test
    public void twelveHeartsGiveTwoCoinsAndLeaveTwo() {
        GameState.setHearts(12);
        assertEquals(2, GameState.convertHeartsToCoins());
        assertEquals(GameState.startCoins + 2, GameState.getCoins());
        assertEquals(2, GameState.getHearts());
    }

    @Test
    public void scheduleBonusSetsFiveRemindersAtTheBonusPeriod() {
        Globals.language = 0;
        long before = System.currentTimeMillis();
        assertTrue(GameState.scheduleBonus());
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(5, set.size());
        long hour = 3600000L;
        for (int i = 0; i < 5; i++) {
            long due = (i + 1) * GameState.bonusHours * hour;
            boolean found = false;
            for (ShadowAlarmManager.ScheduledAlarm a : set) {
                long delay = a.getTriggerAtMs() - before;
                found |= delay >= due && delay < due + 60000L;
            }
            assertTrue("alarm " + i, found);
        }
    }
}
