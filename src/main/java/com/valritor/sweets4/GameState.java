/*
 * Keeps the game's saved data in one static JSON map, store, and keeps the selected language's
 * progress map in progress, converting store to and from the encoded string in Globals.saveData.
 * restoreSave and loadGame fill store, read the language saved under "l" and point progress at
 * that language's map. Setters then change store or progress in memory, and persist encodes the
 * JSON and commits it. Levels hold ten puzzles each, with word ids numbered from 1 by makeWordId,
 * and each puzzle's board state lives under a "p_" key in progress. Bonus reminders follow the "b"
 * entry and are scheduled again when the language changes.
 */
package com.valritor.sweets4;

abstract class GameState {
    /**
     * Root saved map; its keys include "l" for language, "c" for coins, "h" for hearts, "r" for
     * rated, "b" for bonus time and "lp_<language>" for progress maps.
     */
    static JsonMap store;
    /**
     * Progress map of the selected language, taken from store by getLanguageProgress; unlock flags
     * use "l_" keys and puzzle states use "p_" keys.
     */
    static JsonMap progress;
    /**
     * Indexed by language id; a zero entry marks a language that selectLanguage and
     * loadPuzzleWords reject.
     */
    static int[] languageEnabled;
    static SortedStringMap puzzleWords;
    /**
     * Per-language level count, set by loadPuzzleWords to the puzzle count divided by ten.
     */
    static int[] levelCounts;
    static int[] wordValues;
    static String[] wordKeys;
    static int startCoins;
    static int bonusCoins;
    static int bonusHours;
    /**
     * Prices by reward index; getHintPrice reads the last entry for any index past the end.
     */
    static int[] hintPrices;
    static String[] optionNames;
    static int[] levelAwards;

    public static void saveBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    /**
     * Creates and persists a bonus time only when none is saved and scheduleBonus succeeds.
     */
    public static void ensureBonusScheduled() {
        if (loadBonusTime() == null && scheduleBonus()) {
            persist(false, false);
        }
    }

    public static void setHearts(int hearts) {
        store.putInt("h", hearts);
    }

    /**
     * Out-of-range or disabled languages are ignored, leaving the current language unchanged.
     */
    public static void selectLanguage(int language) {
        if (language < 0 || language >= Util.length(languageEnabled) || languageEnabled[language] == 0) {
            return;
        }
        Globals.language = language;
        store.putInt("l", language);
        // progress must be switched before ensureBonusScheduled so later reads use the new language.
        progress = getCurrentProgress();
        ensureBonusScheduled();
    }

    public static boolean scheduleBonus() {
        // Clears the five scheduled notifications before the bonus time is set again or removed.
        for (int i = 0; i < 5; i++) {
            Globals.notifier.cancelNotification(i);
        }
        // Without a bonus size and interval or a selected language, any saved bonus time is dropped and false
        // is returned.
        if (bonusHours <= 0 || bonusCoins <= 0 || Globals.language < 0) {
            if (store.entries.containsKey("b")) {
                store.remove("b");
            }
            return false;
        }
        // The bonus time is now plus bonusHours, stored as text under "b" so that loadBonusTime
        // can read it back.
        DateTime bonusTime = new DateTime().fromValues(Engine.getDate());
        bonusTime.addTime(0, bonusHours, 0, 0);
        store.putString("b", bonusTime.toText());
        // Schedules notification i at (i + 1) * bonusHours hours from now.
        for (int i = 0; i < 5; i++) {
            Globals.notifier.scheduleNotification(i, 0, (i + 1) * bonusHours, 0, 0, ResourceStrings.reminderTitles[Globals.language], ResourceStrings.reminderTexts[Globals.language], true);
        }
        return true;
    }

    public static void setRated(boolean rated) {
        store.putBoolean("r", rated);
    }

    public static boolean unlockLevel(int level) {
        // Returns false without writing if the level is already unlocked; getLevelFlag reports 1
        // for level 0, so unlocking level 0 always returns false.
        if (getLevelStatus(level) == 1) {
            return false;
        }
        progress.putInt("l_" + String.valueOf(level), 1);
        return true;
    }

    public static void saveToStore() {
        // Hands the host a map parsed from store's JSON text, not the store object itself.
        AppHost.instance.setUser("data", (JsonMap) Util.cast(JsonMap.class, JsonParser.parse(store.toJsonString())));
    }

    public static void saveBoardState(String wordId, String cellKey, int stackCount, int[] paintedCells) {
        JsonMap state = getPuzzleState(wordId);
        if (state == null) {
            state = new JsonMap().init();
        }
        // A stack count of 1 is recorded as "s<cellKey>"; any other count writes no "s" entry and
        // leaves an earlier one in place.
        if (stackCount == 1) {
            state.putInt("s" + cellKey, stackCount);
        }
        // Painted cells are kept only when stackCount is not 1 and the array is non-empty; for
        // example, paintedCells {1,0,1} stores indices [0,2] under "o<cellKey>", and in the other
        // case the "o" entry is removed.
        if (stackCount == 1 || Util.length(paintedCells) == 0) {
            state.remove("o" + cellKey);
        } else {
            JsonArray indices = new JsonArray().init();
            for (int i = 0; i < Util.length(paintedCells); i++) {
                if (paintedCells[i] == 1) {
                    indices.addInt(i);
                }
            }
            state.put("o" + cellKey, indices);
        }
        // The state is put back under "p_<wordId>", which is how a newly created map becomes part
        // of progress.
        progress.put("p_" + wordId, state);
    }

    public static void addCoins(int amount) {
        store.putInt("c", getCoins() + amount);
    }

    /**
     * Each loop turns five hearts into one coin; for example, 12 hearts become 2 coins with 2
     * hearts left, and the return value counts the coins added.
     */
    public static int convertHeartsToCoins() {
        int converted = 0;
        while (getHearts() >= 5) {
            setHearts(getHearts() - 5);
            addCoins(1);
            converted++;
        }
        return converted;
    }

    public static PuzzleList buildWordList(int levelIndex, boolean solvedOnly) {
        PuzzleList matches = new PuzzleList().init();
        // Covers the ten puzzles of the level, with ids levelIndex*10+1 through levelIndex*10+10.
        for (int i = 0; i < 10; i++) {
            Puzzle item = puzzleWords.get(makeWordId(levelIndex, i));
            // With solvedOnly false, only incomplete puzzles are kept; with solvedOnly true, all
            // ten are added and reset is called on each.
            if (!item.isComplete() || solvedOnly) {
                matches.add(item);
            }
            if (solvedOnly) {
                item.reset();
            }
        }
        return matches;
    }

    public static String[] getWordNames() {
        // The array is sized by wordValues but filled from wordKeys, so wordKeys must have at
        // least as many entries.
        String[] names = Util.newStringArray(Util.length(wordValues));
        for (int i = 0; i < Util.length(wordValues); i++) {
            names[i] = getWordName(i);
        }
        return names;
    }

    public static DateTime loadBonusTime() {
        // An empty or absent "b" entry means no bonus is pending, and the method returns null.
        String encoded = store.getString("b", "");
        if (encoded.length() > 0) {
            return new DateTime().fromText(encoded);
        }
        return null;
    }

    public static boolean getBoolean(String key) {
        return store.getBoolean(key, false);
    }

    public static int getCoins() {
        // Coins read as startCoins until a value is first written under "c".
        return store.getInt("c", startCoins);
    }

    public static int countSolved(int levelIndex) {
        // A locked level (status 0) reports no solved puzzles without reading any puzzle states.
        if (getLevelStatus(levelIndex) == 0) {
            return 0;
        }
        int solved = 0;
        for (int i = 0; i < 10; i++) {
            JsonMap state = getPuzzleState(makeWordId(levelIndex, i));
            // A puzzle counts when its state has "s" equal to 1, which is the flag
            // markPuzzleSolved sets.
            if (state != null && state.getInt("s", 0) == 1) {
                solved++;
            }
        }
        return solved;
    }

    public static int getHearts() {
        return store.getInt("h", 0);
    }

    /**
     * Creates and stores an empty map the first time a language's progress is requested.
     */
    public static JsonMap getLanguageProgress(int language) {
        String key = "lp_" + String.valueOf(language);
        if (store.entries.containsKey(key)) {
            return (JsonMap) Util.cast(JsonMap.class, store.getRaw(key));
        }
        JsonMap created = new JsonMap().init();
        store.put(key, created);
        return created;
    }

    public static JsonMap getCurrentProgress() {
        return getLanguageProgress(Globals.language);
    }

    public static int getHintPrice(int rewardIndex) {
        // The index is capped at the last price; for example, with three prices, index 5 reads
        // hintPrices[2]. A negative rewardIndex is not handled.
        return hintPrices[MathUtil.min(rewardIndex, Util.length(hintPrices) - 1)];
    }

    public static int getLevelFlag(int levelIndex, JsonMap source) {
        // Level 0 is always reported unlocked, whatever flags are saved.
        if (levelIndex == 0) {
            return 1;
        }
        return source.getInt("l_" + String.valueOf(levelIndex), 0);
    }

    public static int getLevelStatus(int levelIndex) {
        return getLevelFlag(levelIndex, progress);
    }

    public static String makeWordId(int levelIndex, int order) {
        // Ids are one-based, ten per level: level 2, order 3 gives "24".
        return String.valueOf((levelIndex * 10) + order + 1);
    }

    public static JsonMap getPuzzleState(String wordId) {
        String key = "p_" + wordId;
        if (progress.entries.containsKey(key)) {
            return (JsonMap) Util.cast(JsonMap.class, progress.getRaw(key));
        }
        return null;
    }

    public static String getWordName(int order) {
        return wordKeys[order];
    }

    public static int getWordValue(String word) {
        int index = indexOfWord(word);
        // A word that is not found scores 0.
        return index >= 0 ? wordValues[index] : 0;
    }

    public static int indexOfWord(String word) {
        for (int i = 0; i < Util.length(wordKeys); i++) {
            // A linear scan using exact compareTo equality; the first match wins.
            if (wordKeys[i].compareTo(word) == 0) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isRated() {
        return store.getBoolean("r", false);
    }

    public static void loadGame() {
        JsonMap saved = AppHost.instance.getSubObject("data");
        if (saved == null) {
            return;
        }
        // Replaces store with a map parsed from the host's "data" object and writes it into
        // saveData at once.
        store = (JsonMap) Util.cast(JsonMap.class, JsonParser.parse(saved.toJsonString()));
        persist(false, false);
        int previousLevel = Globals.language;
        Globals.language = store.getInt("l", -1);
        Layer screen;
        // A negative or missing language sends the player to the language screen instead of the
        // home screen.
        if (Globals.language >= 0) {
            progress = getCurrentProgress();
            loadPuzzleWords();
            // The bonus reminders and fonts are redone only when the loaded language differs from
            // the one active before loading.
            if (previousLevel != Globals.language) {
                ensureBonusScheduled();
                ((GameLauncher) Util.cast(GameLauncher.class, Globals.app)).loadFonts();
            }
            screen = new HomeScreen().build();
        } else {
            screen = new LanguageScreen().build();
        }
        Globals.setScreen(screen, true, true);
    }

    public static void restoreSave() {
        // Base64-decodes and IntArrayCipher-decodes the saved "data" string; an empty result is
        // parsed as "{}", so an empty save gives an empty map.
        String raw = Util.toText(IntArrayCipher.decode(Base64Codec.decode(Globals.saveData.getString("data", ""))));
        if (raw.length() == 0) {
            raw = "{}";
        }
        store = (JsonMap) Util.cast(JsonMap.class, JsonParser.parse(raw));
        Globals.language = store.getInt("l", -1);
        // When no language is stored, progress keeps its previous value.
        if (Globals.language >= 0) {
            progress = getCurrentProgress();
        }
        migrateLegacyKeys();
    }

    public static void markPuzzleSolved(String wordId, int stackCount) {
        JsonMap state = getPuzzleState(wordId);
        if (state == null) {
            state = new JsonMap().init();
        }
        // Sets the solved flag and removes the per-stack "s<i>" and "o<i>" entries for every i
        // from 0 to stackCount-1.
        state.putInt("s", 1);
        for (int i = 0; i < stackCount; i++) {
            state.remove("s" + String.valueOf(i));
            state.remove("o" + String.valueOf(i));
        }
        progress.put("p_" + wordId, state);
    }

    public static void migrateLegacyKeys() {
        boolean changed = false;
        // Each of the three flags is moved from saveData into store and deleted from saveData;
        // persist runs, with UI refresh and flush, only if at least one flag moved.
        if (Globals.saveData.entries.containsKey("tut_levels_done")) {
            store.putBoolean("tut_levels_done", Globals.saveData.getBoolean("tut_levels_done", false));
            Globals.saveData.remove("tut_levels_done");
            changed = true;
        }
        if (Globals.saveData.entries.containsKey("tut_word_done")) {
            store.putBoolean("tut_word_done", Globals.saveData.getBoolean("tut_word_done", false));
            Globals.saveData.remove("tut_word_done");
            changed = true;
        }
        if (Globals.saveData.entries.containsKey("hadIAP")) {
            store.putBoolean("hadIAP", Globals.saveData.getBoolean("hadIAP", false));
            Globals.saveData.remove("hadIAP");
            changed = true;
        }
        if (changed) {
            persist(true, true);
        }
    }

    public static void loadPuzzleWords() {
        // Returns with a logged error for language ids that are out of range or disabled, leaving
        // puzzleWords untouched.
        if (Globals.language < 0 || Globals.language >= Util.length(languageEnabled) || languageEnabled[Globals.language] == 0) {
            Util.logError("ERROR: no data for language id " + String.valueOf(Globals.language));
            return;
        }
        puzzleWords.clear();
        String path = "puzzles/" + Globals.currentLanguageName(true) + ".txt";
        // The puzzle file is Base64-decoded, passed through IntArrayCipher.decodeWith with the
        // package name as its key, UTF-8 decoded, and then split into lines.
        String[] lines = Util.split(Util.toText(Utf8Decoder.decodeUtf8(IntArrayCipher.decodeWith(Base64Codec.decode(Engine.readText(path)), "com.valritor.sweets4"))), "\n");
        int wordId = 1;
        for (int i = 0; i < Util.length(lines); i++) {
            String line = lines[i].trim();
            // Blank lines are skipped without using up an id, so ids stay consecutive from 1.
            if (line.length() != 0) {
                String[] wordParts = Util.split(line, ":");
                String word = wordParts[0];
                // A line with exactly one colon uses the part after it as the word, so "3:apple"
                // gives "apple"; otherwise the first part is used.
                if (Util.length(wordParts) == 2) {
                    word = wordParts[1];
                }
                puzzleWords.put(String.valueOf(wordId), new Puzzle().init(String.valueOf(wordId), word));
                wordId++;
            }
        }
        // Integer division drops a partial last level; for example, 95 puzzles give 9 levels.
        levelCounts[Globals.language] = puzzleWords.size() / 10;
    }

    public static void persist(boolean refreshUi, boolean flush) {
        // Turns store's JSON into char codes, passes them through IntArrayCipher.decodeDefault,
        // then Base64-encodes the result.
        String encoded = Base64Codec.encode(IntArrayCipher.decodeDefault(Util.toCharCodes(store.toJsonString())));
        Globals.saveData.putString("data", encoded);
        // flush is passed to commit; refreshUi redraws the current screen only if one exists.
        Globals.saveData.commit(flush);
        if (refreshUi && Globals.currentScreen != null) {
            Globals.currentScreen.refresh();
        }
    }
}
