/*
 * Runs one word-puzzle level: letters traced on the LetterWheel come back through onWordInput, are
 * matched against the current Puzzle, and found words update the BoardView, coins, hearts and
 * saved progress. A level is a PuzzleList of rounds that loadRound removes one at a time; when a
 * round completes, a TimedAction reaches onEvent, which shows the ResultDialog, whose "next"
 * command calls nextLevel for the next round or level. Dialogs report back through onMessage and
 * onSelect, and ads, rating, sign-in and bonus prompts are slotted between rounds. build must run
 * before loadLevel, as start does, because every handler uses the views it creates.
 */
package com.valritor.sweets4;

class GameScreen extends Layer implements BoardListener, MessageListener, ActionListener, GridListener, SelectionListener {
    TopBar topBar = null;
    ShelfView wordShelf = null;
    BoardView wordTiles = null;
    LetterWheel letterWheel = null;
    IconButton leftButton = null;
    IconButton rightButton = null;
    DimOverlay overlay = null;
    ResultDialog resultDialog = null;
    ShopDialog shopDialog = null;
    int level = 0;
    boolean practice = false;
    /**
     * Starts empty and is replaced in loadLevel by the rounds of the chosen level.
     */
    PuzzleList wordList = new PuzzleList().init();
    /**
     * Rounds solved in the current level; normal play recounts it from GameState in loadLevel,
     * practice keeps the running value.
     */
    int score = 0;
    Puzzle round = null;
    InstallDialog installDialog = null;
    /**
     * Bonus found by checkBonus and held until onSelect pays it.
     */
    int bonusAmount = 0;
    PromoBonusDialog bonusDialog = null;
    BonusDialog periodicBonusDialog = null;
    /**
     * Set when showLevelMap was held back by the ad panel; the installDialog branch of onMessage
     * then opens the level map.
     */
    boolean deferredDialog = false;
    RateDialog rateDialog = null;
    MessageDialog messageDialog = null;
    SettingsDialog settingsDialog = null;

    @Override
    public final void onMessage(SweetDialog widget, String command) {
        if (widget == this.resultDialog) {
            if (command.compareTo("next") == 0) {
                this.nextLevel();
            } else if (command.compareTo("menu") == 0) {
                this.showLevelMap(true);
            }
            return;
        }
        if (widget == this.rateDialog) {
            if (command.compareTo("rate") == 0) {
                GameState.setRated(true);
                // Rating pays 25 coins and saves before the store page opens; the page opens only
                // when both storeUrls[1] and appIds[1] are non-empty.
                this.addCoins(25, true);
                GameState.persist(true, true);
                if (GameContext.storeUrls[1].length() > 0 && GameContext.appIds[1].length() > 0)
                    MathUtils.openUrl(GameContext.storeUrls[1] + GameContext.appIds[1]);
            }
            return;
        }
        if (widget == this.installDialog) {
            if (command.compareTo("install") == 0) {
                GameContext.promo.hideAdLong();
                // The promo reward is paid only when positive, before the store page of the
                // promoted app opens.
                if (GameContext.promo.getReward() > 0) {
                    this.addCoins(GameContext.promo.getReward(), true);
                    GameState.persist(true, true);
                }
                MathUtils.openUrl(GameContext.storeUrls[1] + GameContext.promo.getAppId());
            } else if (command.compareTo("pause ad") == 0) {
                GameContext.promo.hideAdBriefly();
            }
            // Any command from the install dialog, including a plain close, opens the map here
            // with ads off, so the panel cannot hold it back again.
            if (this.deferredDialog) this.showLevelMap(false);
            return;
        }
        if (widget == this.shopDialog) {
            // Shop commands are product indexes as text, e.g. "2" calls openLink(2); blank text,
            // "close" and negative numbers do nothing.
            String s = command.trim();
            if (s.length() > 0 && s.compareTo("close") != 0) {
                int link = Integer.parseInt(s.trim());
                if (link >= 0) this.openLink(link);
            }
        }
    }

    public final void addCoins(int points, boolean flag) {
        // With flag false only the stored count changes, and the top bar shows the old value until
        // something calls setCoins again, as onEvent does.
        GameState.addCoins(points);
        if (flag) this.topBar.setCoins(GameState.getCoins());
    }

    public final void openLink(int index) {
        String wordName = GameState.getWordName(index);
        Billing.manager.purchase(wordName);
    }

    public final void loadLevel(int startingLevel, boolean isPractice) {
        this.level = startingLevel;
        this.practice = isPractice;
        // wordList must be rebuilt before loadRound below, which removes its first round.
        this.wordList = GameState.buildWordList(startingLevel, isPractice);
        if (!isPractice)
            this.score = GameState.countSolved(startingLevel);
        this.topBar.setLevel(startingLevel, this.score);
        this.rightButton.setLevel(startingLevel);
        this.loadRound();
    }

    public final void setWheelLocked(boolean enabled) {
        // shuffling doubles as a lock: handleInput skips the hint button while it is true, and
        // handleFoundWord sets it once a round completes.
        this.letterWheel.shuffling = enabled;
    }

    public final void handleFreeWord(PuzzleWord entry) {
        // Finding a hidden word in normal play earns a heart, which showRoundResult later turns into
        // coins.
        if (!this.practice)
            GameState.setHearts(GameState.getHearts() + 1);
        this.wordTiles.markFound(entry);
        if (!this.practice)
            this.round.saveProgress(entry, true);
    }

    public final void nextLevel() {
        // Rounds left in the level mean just the next round; only an emptied list leads to prompts
        // and the next level.
        if (this.wordList.size() > 0) {
            this.loadRound();
        } else {
            // Rating is due only for storeId below 2, with a store link set, when the player has
            // not rated yet.
            boolean showRatings = false;
            if (GameContext.storeId < 2
                    && GameContext.storeUrls[1].length() > 0
                    && GameContext.appIds[1].length() > 0
                    && !GameState.isRated())
                showRatings = true;
            BackendClient backend = AppHost.instance;
            boolean showSignIn = Globals.language < 7
                    && backend != null
                    && !backend.isLoggedIn()
                    && !backend.signInPrompted
                    && backend.getSignInPromptCount() < 3;
            // The sign-in prompt comes first when the rate prompt has already been shown or rating
            // is not due, at most once per backend client and while fewer than 3 prompts were
            // counted; otherwise a due rate prompt is shown.
            if (showSignIn && (GameContext.ratePromptShown || !showRatings)) {
                backend.signInPrompted = true;
                backend.setSignInPromptCount(backend.getSignInPromptCount() + 1);
                new SignInChoiceDialog().buildLayout(false, this).show(this, false);
            } else if (showRatings) {
                this.showRatePrompt();
            }
            // The next level opens only if it exists for the current language and its status is
            // nonzero, otherwise the map opens. Practice carries over only into a level with 10 or
            // more solved rounds: from level 4 in practice, level 5 with 12 solved stays practice,
            // with 3 solved it opens in normal play.
            int nextLevelIdx = this.level + 1;
            int numLevels = GameState.levelCounts[Globals.language];
            boolean practiceNext = false;
            if (nextLevelIdx < numLevels && GameState.getLevelStatus(nextLevelIdx) != 0) {
                if (GameState.countSolved(nextLevelIdx) >= 10) practiceNext = this.practice;
                this.loadLevel(nextLevelIdx, practiceNext);
            } else {
                this.showLevelMap(true);
            }
        }
    }

    public final void handleFoundWord(PuzzleWord entry) {
        // Runs for words found by tracing and for words finished by a hint in tryRevealLetter.
        this.wordTiles.markFound(entry);
        Globals.sounds.play(GameContext.wordSound, -1, 1.0f);
        // Round completion locks the wheel before the delayed result so no more words are entered
        // meanwhile.
        if (this.round.isComplete()) {
            this.setWheelLocked(true);
            this.score++;
            int nextLevelIdx = -1;
            if (!this.practice) {
                // The unlock and award happen only on the level's last round in normal play and
                // only while the next level's status is not 1.
                if (this.wordList.size() == 0 && GameState.getLevelStatus(this.level + 1) != 1) {
                    nextLevelIdx = this.level + 1;
                    GameState.unlockLevel(nextLevelIdx);
                    int[] awards = GameState.levelAwards;
                    // The award index is capped at the table's last entry: with 5 awards, level 8
                    // reads awards[4].
                    int reward = awards[MathUtil.min(this.level, Util.length(awards) - 1)];
                    // flag false leaves the top bar as it is; onEvent refreshes the coins when the
                    // result appears.
                    this.addCoins(reward, false);
                }
                this.round.saveProgress(entry, true);
                // The cloud "level" is only raised, never lowered, and only once the user record
                // has loaded; nextLevelIdx stays -1 when no level was unlocked.
                if (nextLevelIdx > 0 && AppHost.instance.isLoggedIn() && AppHost.instance.users.isResultsLoaded() && nextLevelIdx > AppHost.instance.users.getInt("level", 0)) {
                    AppHost.instance.users.putInt("level", nextLevelIdx);
                    AppHost.instance.users.save();
                }
            }
            if (!GameState.getBoolean("tut_word_done")) {
                GameState.saveBoolean("tut_word_done", true);
                GameState.persist(true, true);
                this.letterWheel.stopHint();
            }
            // The delay is the tile reveal time, and the 1 here is the tag onEvent requires before
            // it shows the result.
            this.runAction(new TimedAction()
                    .init(this.wordTiles.revealDuration(entry), 1, this, false));
        } else if (!this.practice) {
            this.round.saveProgress(entry, true);
        }
    }

    public final void tryRevealLetter() {
        int coins = GameState.getCoins();
        int[] prices = GameState.hintPrices;
        // Price index is capped like the awards: with 3 prices, level 10 costs prices[2].
        int cost = prices[MathUtil.min(Util.length(prices) - 1, this.level)];
        if (coins >= cost) {
            // Coins are taken only when a letter was actually revealed; a null entry leaves them
            // untouched.
            PuzzleWord entry = this.wordTiles.revealHintLetter();
            if (entry != null) {
                this.addCoins(-cost, true);
                if (entry.isComplete()) {
                    this.handleFoundWord(entry);
                    if (!GameState.getBoolean("tut_word_done"))
                        this.letterWheel.showHint(this.round.firstUnsolved().text);
                } else if (!this.practice) {
                    this.round.saveProgress(entry, true);
                }
            }
        } else {
            // Too few coins opens the shop instead of revealing.
            this.setShopVisible(true);
        }
    }

    public final void checkBonus() {
        // Languages 7 and above and logged-out players get no bonus or email prompt.
        if (Globals.language >= 7) return;
        BackendClient backend = AppHost.instance;
        if (!backend.isLoggedIn()) return;
        // An unverified email takes the place of the promo check: the email dialog opens while
        // emailPromptShown is false, and no promo is offered that time.
        if (backend.session.getEmail().length() > 0 && !backend.session.isEmailVerified()) {
            if (!backend.emailPromptShown) {
                new EmailDialog().init(false, null).show(this, false);
            }
        } else if (backend.configStore.isLoaded()) {
            // Promos are compared against the user's claimed list, so both config and user results
            // must be loaded.
            if (!backend.users.isResultsLoaded()) return;

            RedBlackKeyIterator reachable = backend.configStore.promoMap.keys().iterator();
            while (reachable.hasNext()) {
                String word = reachable.next();
                // Promos already claimed are skipped, as are those whose bonus is 0 or missing;
                // the first promo left opens the dialog and the loop stops.
                if (backend.users.hasPromo(word)) continue;
                JsonMap quote = backend.configStore.promoMap.get(word);
                this.bonusAmount = quote.getInt("bonus", 0);
                String desc = String.valueOf(this.bonusAmount) + " " + Texts.coinsLabel[Globals.language];
                if (this.bonusAmount > 0) {
                    this.bonusDialog = new PromoBonusDialog().bind(false, desc, word, this);
                    this.bonusDialog.show(this, false);
                    break;
                }
            }
        }
    }

    @Override
    public final void onSelect(ChoiceDialog choice, int which) {
        // Only choice 1 from the promo dialog pays; bonusAmount is then cleared so a repeated
        // select pays nothing.
        if (choice == this.bonusDialog && which == 1) {
            this.addCoins(this.bonusAmount, true);
            GameState.persist(true, true);
            this.bonusAmount = 0;
        }
    }

    public final void showPeriodicBonus() {
        // The dialog is built once, hidden, and added at index 14; later calls only expand it
        // again.
        if (this.periodicBonusDialog == null) {
            this.periodicBonusDialog = new BonusDialog()
                    .setupBonus(0.4f * this.getUnitSize(), 0.4f * this.getUnitSize(), Texts.bonusTitle[Globals.language], this, true);
            this.periodicBonusDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.5f * this.getUnitSize());
            this.periodicBonusDialog.setVisible(false);
            this.addChildAt(this.periodicBonusDialog, 14);
        }
        this.periodicBonusDialog.setExpanded(true);
    }

    @Override
    public final void onEvent(Action command, SceneNode source) {
        TimedAction anim = (TimedAction) Util.cast(TimedAction.class, command);
        // Other actions and TimedActions without tag 1 are ignored.
        if (anim == null || anim.getTag() != 1) return;

        this.topBar.setScore(this.score);
        this.topBar.setCoins(GameState.getCoins());
        this.showRoundResult();

        // Slot 5 is faded and the celebration (8) plays when the level's last round is done,
        // otherwise the chime (2).
        Globals.sounds.fadeOut(5, 0.1f);
        if (this.wordList.size() == 0)
            Globals.sounds.play(8, -1, 1.0f);
        else
            Globals.sounds.play(2, -1, 1.0f);
    }

    @Override
    public final boolean handleInput() {
        // Checks run in a fixed order: the layer's own input, back, the wheel, then buttons and
        // top bar only while a touch is down; the first that handles input ends the call.
        if (super.handleInput()) return true;

        boolean back = InputAccess.getKeyState(27) != 0
                || InputAccess.getButtonState(6, 0) != 0
                || Globals.screenHost.pollBack(false);

        if (back) {
            this.showLevelMap(true);
            return true;
        }
        if (this.letterWheel.handleInput()) return true;
        if (InputAccess.getTouchState(0) != 0) {
            // The hint button is skipped while the wheel is locked, so no coins are spent after a
            // round completes.
            if (!this.letterWheel.shuffling && this.rightButton.handleInput()) {
                this.tryRevealLetter();
                return true;
            }
            if (this.leftButton.handleInput()) {
                this.letterWheel.scramble();
                return true;
            }
            if (this.topBar.handleInput()) return true;
        }
        return false;
    }

    public final void showRatePrompt() {
        // Built once and added at index 11; later calls only expand it.
        if (this.rateDialog == null) {
            this.rateDialog = new RateDialog()
                    .build(0.4f * this.getUnitSize(), 0.6f * this.getUnitSize(), Texts.bonusTitle[Globals.language], this, true);
            this.rateDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.5f * this.getUnitSize());
            this.rateDialog.setVisible(false);
            this.addChildAt(this.rateDialog, 11);
        }
        this.rateDialog.setExpanded(true);
        // Setting this makes nextLevel prefer the sign-in prompt from now on.
        GameContext.ratePromptShown = true;
    }

    public final void loadRound() {
        // Assumes at least one round is left; loadLevel and nextLevel only call this when the list
        // was just built or is non-empty.
        this.round = this.wordList.removeFirst();
        boolean adShown = false;
        // While adCountdown is positive it only counts down; at 0 or below, even levels try the
        // promo panel first, then an interstitial for players with network ads on and no purchase.
        // An interstitial that is not ready starts loading for a later round.
        if (GameContext.adCountdown <= 0) {
            if ((this.level % 2) == 0) adShown = this.showAdPanel();
            if (!adShown && GameContext.networkAds && !GameContext.hadPurchase) {
                if (InterstitialHolder.interstitial.isLoaded()) {
                    InterstitialHolder.interstitial.show();
                    adShown = true;
                } else {
                    InterstitialHolder.interstitial.load();
                    adShown = false;
                }
            }
            // The countdown restarts only after an ad was shown: if adFrequency were 3, the next
            // three rounds count 3, 2 and 1 down to 0 and the fourth tries again.
            if (adShown) GameContext.adCountdown = GameContext.adFrequency;
        } else {
            GameContext.adCountdown--;
        }
        // The bonus or email prompt is checked only when no ad opened this round.
        if (!adShown) this.checkBonus();
        this.letterWheel.layoutTiles(this.round.root.text);
        if (!GameState.getBoolean("tut_word_done"))
            this.letterWheel.showHint(this.round.firstUnsolved().text);
        this.wordTiles.layoutRows(this.round);
        this.setWheelLocked(false);
    }

    public final boolean showAdPanel() {
        // Returns false when the promo has nothing to show; callers then fall back to an
        // interstitial or to the map.
        if (!GameContext.promo.selectAd()) return false;
        String message = GameContext.promo.getText()
                + (GameContext.promo.getReward() > 0
                    ? "\n" + Texts.bonusTitle[Globals.language] + ": " + String.valueOf(GameContext.promo.getReward()) + " " + Texts.coinsLabel[Globals.language]
                    : "");
        // The dialog is built once at index 10 and later only retitled, so its size stays fixed.
        if (this.installDialog == null) {
            this.installDialog = new InstallDialog()
                    .init(
                            0.43f * this.getUnitSize(),
                            0.65f * this.getUnitSize(),
                            GameContext.promo.getTitle(),
                            message,
                            this,
                            true);
            this.installDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.5f * this.getUnitSize());
            this.addChildAt(this.installDialog, 10);
        } else {
            this.installDialog.setTitle(GameContext.promo.getTitle());
            this.installDialog.setLabelText(message);
        }
        this.installDialog.setExpanded(true);
        return true;
    }

    public final void showMessage(String title, String message) {
        // Reuses the one message dialog, replacing its text, so a newer message overwrites an
        // older one.
        if (this.messageDialog != null) {
            this.messageDialog.setMessage(title, message);
        } else {
            this.messageDialog = new MessageDialog()
                    .init(
                            0.4f * this.getUnitSize(),
                            0.35f * this.getUnitSize(),
                            title,
                            message,
                            this,
                            false);
            this.messageDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.5f * this.getUnitSize());
            this.messageDialog.setVisible(false);
            this.addChildAt(this.messageDialog, 15);
        }
        this.messageDialog.setExpanded(true);
    }

    public final void showRoundResult() {
        this.resultDialog.setTitle(
                Texts.cheerTitles[Globals.language]
                [(int) RandomUtil.nextFloatUpTo(4.0f)]);
        int awardAmount = 0;
        // The award is only displayed here; handleFoundWord already paid it, with the same capped
        // index, on the level's last round.
        if (this.wordList.size() == 0 && !this.practice) {
            int[] awards = GameState.levelAwards;
            awardAmount = awards[MathUtil.min(this.level, Util.length(awards) - 1)];
        }
        // Hearts are passed before conversion, so the dialog shows the count earned; a save
        // follows only when some hearts became coins.
        this.resultDialog.showResult(true, 3, awardAmount, GameState.getHearts());
        if (GameState.convertHeartsToCoins() > 0) GameState.persist(true, true);
        this.topBar.setCoins(GameState.getCoins());
    }

    public final void showLevelMap(boolean allowAds) {
        // An ad shown first holds back the menu; the installDialog handler opens it later.
        if (allowAds && this.showAdPanel()) {
            this.deferredDialog = true;
            return;
        }
        Globals.setScreen(new LevelScene().initLayout(), true, true);
    }

    public static void start(int level, boolean practice) {
        // build runs before the screen is shown and before loadLevel, which needs the views it
        // creates.
        GameScreen screen = new GameScreen().build();
        Globals.setScreen(screen, true, true);
        if (practice)
            screen.loadLevel(level, true);
        else
            screen.loadLevel(level, false);
    }
    @Override
    public final void setShopVisible(boolean visible) { this.shopDialog.setExpanded(visible); }
    @Override
    public final void setSettingsVisible(boolean visible) {
        if (visible) {
            if (this.settingsDialog == null) {
                this.settingsDialog = new SettingsDialog().init(this.getUnitSize() * 0.4f, this.getUnitSize() * 0.55f, this, false);
                this.settingsDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.5f * this.getUnitSize());
                this.addChildAt(this.settingsDialog, 13);
                this.settingsDialog.setVisible(false);
            }
            this.settingsDialog.setExpanded(true);
        } else {
            if (this.settingsDialog != null) {
                this.settingsDialog.setExpanded(false);
            }
        }
    }
    @Override
    public final void onWordInput(String word, boolean complete) {
        // While a word is still being traced the shelf shows it and the hidden-word highlight is
        // cleared; a finished word clears the shelf.
        if (complete) {
            this.wordShelf.setLabelText("");
            PuzzleWord entry = this.round.findWord(word, true);
            if (entry != null) {
                // A word found before gives no reward again; only a hidden one is highlighted.
                if (entry.isComplete()) {
                    if (entry.hidden)
                        this.wordTiles.highlightRating(true);
                } else {
                    // Status 1 marks the word found before the handlers run; hidden words count as
                    // free words, the rest as round words.
                    entry.status = 1;
                    if (entry.hidden)
                        this.handleFreeWord(entry);
                    else
                        this.handleFoundWord(entry);
                }
            } else {
                // No matching word shakes the board.
                this.wordTiles.shake();
            }
            if (!GameState.getBoolean("tut_word_done"))
                this.letterWheel.showHint(this.round.firstUnsolved().text);
        } else {
            this.wordTiles.highlightRating(false);
            this.wordShelf.setLabelText(word);
        }
    }
    @Override
    public final void onBatch(int kind, Item3[] cells) {}
    @Override
    public final void onCell(int type, Item3 cell, int count, String word) {
        if (type == 0) {
            this.showMessage(Texts.purchaseSuccessTitle[Globals.language], Texts.purchaseMessages[Globals.language][type]);
            this.topBar.setCoins(GameState.getCoins());
            Globals.sounds.play(GameContext.coinSound, -1, 1.0f);
        } else if (type == 3) {
            this.showMessage(Texts.purchaseNoticeTitle[Globals.language], Texts.purchaseMessages[Globals.language][type]);
        } else if (type == 1) {
            return;
        } else if (type == 2) {
            this.showMessage(Texts.purchaseNoticeTitle[Globals.language], Texts.purchaseMessages[Globals.language][type]);
        } else {
            this.showMessage(Texts.purchaseErrorTitle[Globals.language], Texts.purchaseMessages[Globals.language][4]);
        }
    }
    @Override
    public final void onToggle(boolean active) {
        // The dim overlay follows the toggle state.
        this.overlay.setDimmed(active);
    }
    public final GameScreen build() {
        // Each view is placed relative to earlier ones: the plate sets the wheel, buttons and
        // shelf, and the board fills the space between the top bar and the shelf. Overlay and
        // dialogs go in at indexes 8 for the overlay, 9 result, 10 install, 11 rate, 12 shop, 13
        // settings, 14 bonus, 15 message.
        super.initLayer();
        Sprite background = new Sprite()
                .withTexture(Globals.images.load("images/bg_title.png", "", 1, FramedImage.defaultFlags));
        background.setSize(this.getWidth(), this.getHeight(), true, true);
        background.setAnchor(0.0f, 0.0f);
        this.addChildAt(background, -2);
        SceneNode flakes = SnowBackground.getInstance();
        flakes.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
        this.addChild(flakes);
        Sprite floor = new Sprite()
                .withTexture(Globals.images.load("images/footer.png", "", 1, FramedImage.defaultFlags));
        // The floor is sized to a quarter of the screen height, e.g. 480 on a 1920-high screen; if
        // that leaves it narrower than the screen it is rescaled to the screen width instead.
        floor.setScale(this.getHeight() * 0.25f / floor.getHeight(), true, true);
        if (floor.getWidth() < this.getWidth())
            floor.setScale(this.getWidth() / floor.getWidth(), true, true);
        floor.setAnchor(0.5f, 0.0f);
        floor.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.75f);
        this.addChild(floor);
        Sprite artwork = new Sprite()
                .withTexture(Globals.images.load("images/plate.png", "", 1, FramedImage.defaultFlags));
        artwork.setScale(this.getUnitSize() * 0.4f / artwork.getHeight(), true, true);
        artwork.setPosition(this.getWidth() * 0.5f, Layout.topInset() + this.getUnitSize() * 0.76f);
        this.addChild(artwork);
        float top = Layout.topInset();
        this.topBar = new TopBar()
                .build(this.getWidth(), this.getUnitSize() * 0.1f, this, top);
        this.topBar.setAnchor(0.0f, 0.0f);
        this.topBar.setPosition(0.0f, top);
        this.addChild(this.topBar);
        this.wordShelf = new ShelfView().build(this.getWidth(), this.getUnitSize() * 0.055f);
        this.wordShelf.setAnchor(0.5f, 1.0f);
        this.wordShelf.setPosition(0.5f * this.getWidth(),
                artwork.getTop() - this.wordShelf.getHeight() * 0.05f);
        this.addChild(this.wordShelf);
        float scoreBarY = this.wordShelf.getY();
        this.wordTiles = new BoardView()
                .init(this.getWidth() * 0.9f, scoreBarY - this.topBar.getBottom(), this.getUnitSize() * 0.1f);
        this.wordTiles.setAnchor(0.5f, 1.0f);
        this.wordTiles.setPosition(0.5f * this.getWidth(), scoreBarY);
        this.addChild(this.wordTiles);
        this.letterWheel = new LetterWheel().build(artwork.getHeight() * 0.85f, this);
        this.letterWheel.setPosition(artwork.getX(), artwork.getY());
        this.addChild(this.letterWheel);
        // Both buttons get the same size, 22% of the plate height, and the same second build
        // argument, and are pinned to the left and right screen edges.
        float buttonX = artwork.getLeft() + artwork.getWidth() * 0.08f;
        float buttonSize = artwork.getHeight() * 0.22f;
        this.leftButton = new IconButton().build(0, buttonX, buttonSize);
        this.leftButton.setAnchor(0.0f, 1.0f);
        this.leftButton.setPosition(0.0f, artwork.getTop() + 0.25f * artwork.getHeight());
        this.addChild(this.leftButton);
        this.rightButton = new IconButton().build(1, buttonX, buttonSize);
        this.rightButton.setAnchor(1.0f, 1.0f);
        this.rightButton.setPosition(this.getWidth(), artwork.getTop() + 0.25f * artwork.getHeight());
        this.addChild(this.rightButton);
        this.overlay = new DimOverlay().initOverlay(true);
        this.overlay.setSize(this.getWidth(), this.getHeight(), true, true);
        this.overlay.setPosition(0.5f * this.getWidth(), 0.5f * this.getHeight());
        this.addChildAt(this.overlay, 8);
        this.overlay.setVisible(false);
        float nextW = this.getUnitSize() * 0.43f;
        this.resultDialog = new ResultDialog()
                .initResult(nextW, nextW, "", this, true);
        this.resultDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.46f * this.getUnitSize());
        this.resultDialog.setVisible(false);
        this.addChildAt(this.resultDialog, 9);
        this.shopDialog = new ShopDialog()
                .setupMenu(
                        0.43f * this.getUnitSize(),
                        0.6f * this.getUnitSize(),
                        Texts.shopTitle[Globals.language],
                        this,
                        true);
        this.shopDialog.setPosition(0.5f * this.getWidth(), Layout.topInset() + 0.5f * this.getUnitSize());
        this.shopDialog.setVisible(false);
        this.addChildAt(this.shopDialog, 12);
        return this;
    }

    @Override
    public final boolean onResume() {
        DateTime required = GameState.loadBonusTime();
        // No stored bonus time means no periodic bonus this resume.
        if (required == null)
            return super.onResume();
        // A compare result of zero or more means the bonus time has come, which
        // pays bonusCoins coins.
        if (new DateTime().fromValues(Engine.getDate()).compareTo(required) >= 0) {
            // The next bonus time is scheduled before the coins are paid and saved, then the bonus
            // dialog opens.
            GameState.scheduleBonus();
            this.addCoins(GameState.bonusCoins, true);
            GameState.persist(true, true);
            this.showPeriodicBonus();
        }
        return super.onResume();
    }
}
