/*
 * Level-select screen: a drag scroller holding the level map, a back button, and ribbon or padding
 * sprites when the screen has insets. A tutorial hand appears until the player has finished the
 * level tutorial. initLayout builds all of this and must run before input or events arrive.
 * handleInput sends back actions to the home screen, records the time of touches, and passes the
 * rest to the scroller. A timed action started in initLayout calls onEvent, which shows the hand
 * again after five seconds without touches.
 */
package com.valritor.sweets4;

class LevelScene extends Layer implements SlotCallback, ActionListener {
    DragScroller scroller;
    LevelMap levelMap;
    Sprite backButton;
    TutorialHandLayer tutorial;
    int lastInputTime;

    public LevelScene() {
        this.scroller = null;
        this.levelMap = null;
        this.backButton = null;
        this.tutorial = null;
        this.lastInputTime = 0;
    }

    public final void showTutorialHand() {
        // Points at the centre of the focused level node, converted to world coordinates.
        final Vec2 position = this.levelMap.focusNode.toWorldPoint(this.levelMap.focusNode.getWidth() * 0.5f, this.levelMap.focusNode.getHeight() * 0.5f);
        this.tutorial.pointAt(position.x, position.y, true);
    }

    @Override
    public final void onSlot(final int slotId, final SceneNode node, final float x, final float y) {
        // Taps are forwarded to the map in local x, y.
        this.levelMap.onTap(x, y);
    }

    @Override
    public final boolean handleInput() {
        // Children get the input first; if one of them consumes it, the scene stops here.
        if (super.handleInput()) {
            return true;
        }
        // escape key, joystick button or system back leave the screen
        if (InputAccess.getKeyState(27) != 0 || InputAccess.getButtonState(6, 0) != 0 || Globals.screenHost.pollBack(false)) {
            goToMenu();
            return true;
        }
        // Any touch activity, whether a new press or a held touch, resets the idle timer that
        // onEvent reads.
        if (InputAccess.getTouchState(0) != 0 || InputAccess.isTouchDown(0) != 0) {
            this.lastInputTime = Engine.elapsedMillis();
        }
        // This does not return after goToMenu, so the scroller still receives input in the same
        // frame.
        if (InputAccess.getTouchState(0) != 0 && this.backButton.hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
            Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
            goToMenu();
        }
        // Scroller input resets the tutorial hand. onEvent can show it again after five idle
        // seconds.
        if (this.scroller.handleInput()) {
            if (this.tutorial != null) {
                this.tutorial.reset();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onEvent(final Action action, final SceneNode node) {
        // With no tutorial (flag already set), events are ignored.
        if (this.tutorial == null) {
            return;
        }
        // Shows the hand again only when it is not already active and more than 5000 ms have
        // passed since the last touch.
        if (!this.tutorial.isActive() && Engine.elapsedMillis() - this.lastInputTime > 5000) {
            showTutorialHand();
        }
    }

    public final LevelScene initLayout() {
        super.initLayer();
        // title_y is where the scroll area begins: 0 without a top inset, otherwise the ribbon's y
        // minus 55% of its height. For example, an inset of 40 with a ribbon 88 high gives 40 -
        // 48.4 = -8.4.
        float title_y = 0.0f;
        if (Layout.topInset() > 0.0f) {
            final Sprite ribbon = new Sprite().withTexture(Globals.images.load("images/ribbon.png", "", 1, FramedImage.defaultFlags));
            ribbon.setSize(1.25f * getWidth(), 2.2f * Layout.topInset(), true, true);
            ribbon.setPosition(0.5f * getWidth(), Layout.topInset());
            addChildAt(ribbon, 10);
            title_y = ribbon.getY() - 0.55f * ribbon.getHeight();
        }
        (this.scroller = new DragScroller().init(0, this, getWidth(), getViewHeight() - title_y, true)).setAnchor(0.5f, 0.0f);
        // The scroller, anchored at its top centre, sits at title_y and spans the view height
        // below it.
        this.scroller.setPosition(0.5f * getWidth(), title_y);
        addChild(this.scroller);
        // A strip the size of the bottom inset covers the area under the scroller.
        if (Layout.bottomInset() > 0.0f) {
            final Sprite padding = new Sprite().withTexture(Globals.images.load("nuts_square_white_16.png", "", 1, FramedImage.defaultFlags));
            padding.setSize(getWidth(), Layout.bottomInset(), true, true);
            padding.setAnchor(0.0f, 1.0f);
            padding.setPosition(0.0f, getHeight());
            addChild(padding);
        }
        this.levelMap = new LevelMap().init();
        this.scroller.addItem(this.levelMap);
        // Starts scrolled to the map's bottom; the offset is scroller height minus map height,
        // which is negative when the map is taller.
        this.scroller.scrollTo(this.scroller.getHeight() - this.levelMap.getHeight());
        // If the focused node's top is more than three quarters of a view above the map's bottom,
        // scrolls so that top sits at mid-view instead. Example: map 3000, view 1000, focus top
        // 1500 gives 1500 > 750, so it scrolls to 500 - 1500 = -1000.
        if (this.levelMap.getHeight() - this.levelMap.focusNode.getTop() > 0.75f * this.scroller.getHeight()) {
            this.scroller.scrollTo(0.5f * this.scroller.getHeight() - this.levelMap.focusNode.getTop());
        }
        (this.backButton = new Sprite().withTexture(Globals.images.load("images/btn_back.png", "", 1, FramedImage.defaultFlags))).setScale(getUnitSize() * 0.065f / this.backButton.getHeight(), true, true);
        this.backButton.setAnchor(0.0f, 0.0f);
        // With a top inset the margin doubles, from 1% to 2% of the unit size.
        if (Layout.topInset() > 0.0f) {
            this.backButton.setPosition(getUnitSize() * 0.02f, getUnitSize() * 0.02f);
        }
        else {
            this.backButton.setPosition(getUnitSize() * 0.01f, getUnitSize() * 0.01f);
        }
        addChildAt(this.backButton, 11);
        // The tutorial is built only while the saved tut_levels_done flag is false; otherwise the
        // tutorial field stays null.
        if (!GameState.getBoolean("tut_levels_done")) {
            (this.tutorial = new TutorialHandLayer().init(getWidth(), getHeight())).setAnchor(0.0f, 0.0f);
            addChild(this.tutorial);
            showTutorialHand();
            runAction(new TimedAction().init(1000, 0, this, true));
        }
        return this;
    }

    public final void goToMenu() {
        // Replaces this screen with a newly built home screen.
        Globals.setScreen(new HomeScreen().build(), true, true);
    }
}
