/*
 * End-of-level dialog that reveals up to three stars, then shows either a bonus badge or a streak
 * countdown that turns every five streak points into a combo level. showResult stores the numbers,
 * dims the music and schedules a tag-0 TimedAction that restores it. onEvent reacts to the
 * dialog's own animation event while animating, to the tag-1 tick action, and to a ScaleAction on
 * the badge. The tick, checkLevelUp and the badge's ScaleAction form a loop that runs until fewer
 * than five streak points remain. initResult must run before either show method.
 */
package com.valritor.sweets4;

class ResultDialog extends SweetDialog
{
    float buttonSize;
    SceneNode panel;
    StarSprite[] starSlots;
    WrappedLabel bonusLabel;
    /**
     * starSize sizes the badge. starBaseSize, 10% larger, is the star icon's resting size, and
     * checkLevelUp enlarges it by 20%.
     */
    float starSize;
    RubyBadge progressBar;
    Sprite starIcon;
    float starBaseSize;
    WrappedLabel comboLabel;
    Sprite arrowIcon;
    int stars;
    int bonusPoints;
    /**
     * streak counts down one per tick, hitCount counts ticks since the last level-up, and
     * comboLevel is the number of five-point conversions shown on the badge.
     */
    int streak;
    int comboLevel;
    int hitCount;
    /**
     * The tick action currently running, kept so it can be removed before a new one starts or
     * after five ticks.
     */
    TimedAction pendingAction;

    public ResultDialog()
    {
        buttonSize = 0.0f;
        panel = null;
        starSlots = new StarSprite[3];
        bonusLabel = null;
        starSize = 0.0f;
        progressBar = null;
        starIcon = null;
        starBaseSize = 0.0f;
        comboLabel = null;
        arrowIcon = null;
        stars = 0;
        bonusPoints = 0;
        streak = 0;
        comboLevel = 0;
        hitCount = 0;
        pendingAction = null;
    }

    @Override
    public final void onEvent(Action action, SceneNode node)
    {
        super.onEvent(action, node);
        // The dialog's own animation event while animating starts the reveal: stars first, then
        // either the bonus badge or the streak display.
        if (action == animation && animating && node == this)
        {
            showStars(stars);
            if (bonusPoints > 0)
            {
                progressBar.setPosition(frame.getWidth() * 0.5f, bonusLabel.getTop() - starSize * 0.5f);
                progressBar.setVisible(true);
                // Integer division folds the streak into the bonus, so bonus 3 with streak 12
                // shows 5. This ScaleAction has no listener, so this path never starts the
                // countdown.
                progressBar.setText(String.valueOf(bonusPoints + streak / 5));
                progressBar.setScale(starSize * 0.1f / progressBar.getWidth(), true, true);
                progressBar.runAction(new ScaleAction(
                        ).init(10.0f, 500, null, 23));
                return;
            }
            else if (streak >= 5)
            {
                progressBar.setPosition(frame.getWidth() * 0.65f, bonusLabel.getTop() - progressBar.getHeight() * 0.5f);
                progressBar.setVisible(true);
                // The badge starts blank here; ticks later write the combo level into it.
                progressBar.setText(" ");
                progressBar.setScale(starSize / progressBar.getWidth(), true, true);
                starIcon.setPosition(frame.getWidth() * 0.35f, progressBar.getY() - progressBar.getHeight() * 0.1f);
                starIcon.setVisible(true);
                comboLabel.setText(String.valueOf(streak), "");
                comboLabel.setScale(MathUtil.min(starIcon.getHeight() * 0.5f / comboLabel.getHeight(), starIcon.getWidth() * 0.75f / comboLabel.getWidth()), true, true);
                comboLabel.setPosition(starIcon.getWidth() * 0.5f, starIcon.getHeight() * 0.53f);
                starIcon.setScale(starBaseSize / starIcon.getWidth(), true, true);
                arrowIcon.setPosition(frame.getWidth() * 0.505f, progressBar.getY());
                arrowIcon.setVisible(true);
                // Reset before the countdown. This path falls through to checkLevelUp, which
                // starts ticking because streak is at least 5.
                comboLevel = 0;
            }
            else
            {
                return;
            }
        }
        else
        {
            // Among non-timer events, only a ScaleAction on the badge goes on to checkLevelUp; all
            // others are ignored.
            if (!(Util.cast(TimedAction.class, action) != null))
            {
                if (!(Util.cast(ScaleAction.class, action) != null))
                    return;
                if (node != progressBar)
                    return;
            }
            else if (Util.cast(TimedAction.class, action) != null)
            {
                // The tag selects the timer: 0 is showResult's music restore, and 1 is the
                // countdown tick.
                int delay = ((TimedAction) Util.cast(TimedAction.class, action)).getTag();
                if (delay == 0)
                {
                    Audio.setMusicVolume(Globals.sounds.musicVolume());
                    return;
                }
                if (delay == 1)
                {
                    // Each tick moves one streak point. After five ticks, the tick is removed and
                    // the badge shows the new level and pops, with this dialog as listener, so
                    // when it ends checkLevelUp runs again. For example, streak 12 reaches levels
                    // 1 and 2, then stops with 2 points left.
                    --streak;
                    ++hitCount;
                    comboLabel.setText(String.valueOf(streak), "");
                    if (hitCount >= 5)
                    {
                        removeHandler(pendingAction);
                        ++comboLevel;
                        progressBar.setText(String.valueOf(comboLevel));
                        progressBar.setScale(starSize * 0.1f / progressBar.getWidth(), true, true);
                        progressBar.runAction(new ScaleAction(
                                ).init(10.0f, 500, this, 23));
                        starIcon.setScale(starBaseSize / starIcon.getWidth(), true, true);
                        return;
                    }
                }
                return;
            }
        }
        checkLevelUp();
        return;
    }

    public final ResultDialog initResult(float x, float y, String msg, MessageListener ml, boolean active)
    {
        super.init(x, y, msg, ml, active);
        addButton("menu", new Sprite(
                ).withTexture(Globals.images.load("images/btn_menu.png", "", 1, FramedImage.defaultFlags)));
        addButton("next", new Sprite(
                ).withTexture(Globals.images.load("images/btn_next.png", "", 1, FramedImage.defaultFlags)));
        buttonSize = Layout.screenSize() * 0.08f;
        panel = new SceneNode(
                ).init();
        panel.setSize(frame.getWidth(), buttonSize, true, true);
        panel.setPosition(frame.getWidth() * 0.5f, frame.getHeight() * 0.35f);
        frame.addChild(panel);
        // Three slots spaced 1.2 button sizes apart around the panel centre; the middle one is
        // offset by -10% of a button size in y.
        float cx = panel.getWidth() * 0.5f - buttonSize * 1.2f;
        float cy = panel.getHeight() * 0.5f;
        for (int i = 0; i < Util.length(starSlots); ++i)
        {
            starSlots[i] = new StarSprite(
                    ).build(buttonSize);
            starSlots[i].setPosition(cx, ((i == 1) ? (-buttonSize * 0.1f) : 0.0f) + cy);
            panel.addChild(starSlots[i]);
            cx += buttonSize * 1.2f;
        }
        bonusLabel = new WrappedLabel(
        		).init(Texts.bonus[Globals.language], Fonts.regularFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        bonusLabel.setTextColor(Palette.label);
        // Laid out at scale 1, then rescaled to fit 20% of the frame's height and 95% of its
        // width; it stays hidden until a win with a bonus.
        bonusLabel.setScale(MathUtil.min(frame.getHeight() * 0.2f / bonusLabel.getHeight(), frame.getWidth() * 0.95f / bonusLabel.getWidth()), true, true);
        bonusLabel.setPosition(frame.getWidth() * 0.5f, frame.getHeight() - bonusLabel.getHeight() * 0.5f);
        frame.addChild(bonusLabel);
        bonusLabel.setVisible(false);
        starSize = buttonSize * 0.6f;
        progressBar = new RubyBadge(
                ).init(starSize);
        frame.addChild(progressBar);
        progressBar.setVisible(false);
        starIcon = new Sprite(
                ).withTexture(Globals.images.load("images/star.png", "", 1, FramedImage.defaultFlags));
        starBaseSize = starSize * 1.1f;
        starIcon.setScale(starBaseSize / starIcon.getWidth(), true, true);
        frame.addChild(starIcon);
        comboLabel = new WrappedLabel(
        		).init("0", GameContext.lightFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
        comboLabel.setTextColor(Palette.highlight);
        starIcon.addChild(comboLabel);
        starIcon.setVisible(false);
        arrowIcon = new Sprite(
        		).withTexture(Globals.images.load("images/arrow.png", "", 1, FramedImage.defaultFlags));
        arrowIcon.setScale(starSize * 0.4f / arrowIcon.getWidth(), true, true);
        frame.addChild(arrowIcon);
        arrowIcon.setVisible(false);
        return this;
    }

    public final void showStars(int n)
    {
        // Lights the first n slots with delays in steps of 500, so n = 3 gives 0, 500 and 1000;
        // the remaining slots switch off at once.
        int delay = 0;
        for (int i = 0; i < Util.length(starSlots); ++i)
        {
            if (i < n)
            {
                starSlots[i].setState(true, delay);
                delay += 500;
            }
            else
            {
                starSlots[i].setState(false, 0);
            }
        }
    }

    public final void showResult(boolean win, int s, int bonus, int combo)
    {
        // A loss only collapses the dialog and stores the numbers; everything below applies to a
        // win.
        setExpanded(win);
        stars = s;
        bonusPoints = bonus;
        streak = combo;
        progressBar.setVisible(false);
        starIcon.setVisible(false);
        arrowIcon.setVisible(false);
        if (win)
        {
            // Music drops to 40% until the tag-0 TimedAction restores it, after 4100 with a bonus
            // or 1500 without.
            Audio.setMusicVolume(Globals.sounds.musicVolume() * 0.4f);
            int delay;
            if (bonus > 0)
            {
                // When a badge or streak row will show, the stars move to 40% of the panel height;
                // otherwise they sit at 35% of the frame height.
                panel.setPosition(panel.getX(), panel.getHeight() * 0.4f);
                bonusLabel.setVisible(true);
                delay = 4100;
            }
            else
            {
                bonusLabel.setVisible(false);
                if (combo >= 5)
                {
                    panel.setPosition(panel.getX(), panel.getHeight() * 0.4f);
                }
                else
                {
                    panel.setPosition(panel.getX(), frame.getHeight() * 0.35f);
                }
                delay = 1500;
            }
            // The stars are cleared so the reveal in onEvent starts from none.
            showStars(0);
            runAction(new TimedAction(
            		).init(delay, 0, this, false));
        }
    }

    public final void checkLevelUp()
    {
        // Restarts the countdown only while at least five streak points remain. The star grows 20%
        // while counting, and hitCount restarts at 0.
        if (streak >= 5)
        {
            starIcon.setScale(starBaseSize * 1.2f / starIcon.getWidth(), true, true);
            hitCount = 0;
            // Any earlier tick is removed first, so only one tick action runs at a time.
            if (hasHandler(pendingAction))
                removeHandler(pendingAction);
            pendingAction = new TimedAction(
            		).init(100, 1, this, true);
            runAction(pendingAction);
        }
    }
}
