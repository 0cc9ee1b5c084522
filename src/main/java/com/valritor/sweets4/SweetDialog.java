/*
 * A popup dialog with a ribbon title, layered rounded frames, a content node frame and a row of
 * buttons. isHandled swallows input while hidden, and closes the dialog on back input or on a
 * button touch, telling listener "" or the button's id. setExpanded runs a 250-unit scale action
 * and tells listener onToggle. When the collapse action ends, onEvent hides the node, resets its
 * size and removes it from its layer. init must run before addButton or setTitle.
 */
package com.valritor.sweets4;

abstract class SweetDialog extends SceneNode implements InputHandler, ActionListener
{
	MessageListener listener = null;
	float width = 0.0f;
	float height = 0.0f;
	Sprite ribbon = null;
	WrappedLabel titleLabel = null;
	SceneNode buttonRow = null;
	SceneNode frame = null;
	SceneNodeList buttons = new SceneNodeList().init();
	StringList buttonIds = new StringList().reset3();
	/**
	 * True once collapse starts; isHandled then consumes all input.
	 */
	boolean hidden = false;
	ScaleAction animation = null;
	/**
	 * True while expanding; onEvent uses it to tell a finished collapse from a finished expand.
	 */
	boolean animating = false;
	// The layer the dialog was shown on; it is kept while the dialog is off the layer.
	Layer layer = null;
	
	public boolean isHandled()
	{
		if (hidden)
			return true;
		// back key or back request closes the dialog
		if (InputAccess.getKeyState(27) != 0 || InputAccess.getButtonState(6, 0) != 0 || Globals.screenHost.pollBack(false))
		{
			// The dialog collapses first, then listener receives "" for a back close.
			setExpanded(false);
			if (listener != null)
				listener.onMessage(this, "");
			return true;
		}
		// No touch means the input is not consumed.
		if (InputAccess.getTouchState(0) == 0)
		{
			return false;
		}
		for (int i = 0; i < buttons.size(); ++i)
		{
			// Index i matches buttons to buttonIds because addButton appends to both together.
			if (buttons.get(i).containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0)))
			{
				Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
				setExpanded(false);
				if (listener != null)
					listener.onMessage(this, buttonIds.get(i));
				return true;
			}
		}
		return false;
	}
	
	public void onEvent(Action event, SceneNode source)
	{
		// Only the current action counts; setExpanded replaces animation, so an older action's end
		// does not match.
		if (event == animation && !animating)
		{
			setVisible(false);
			// The size is reset to the values stored by init.
			setSize(width, height, true, true);
			if (layer != null)
				layer.removeNode(this);
		}
	}
	
	public final SweetDialog init(float width, float height, String title, MessageListener listener, boolean showSweets)
	{
		super.initNode();
		setSize(width, height, true, true);
		this.listener = listener;
		this.width = width;
		this.height = height;
		ribbon = new Sprite().withTexture(Globals.images.load("images/ribbon.png", "", 1, FramedImage.defaultFlags));
		// The ribbon is 8% wider than the dialog, anchored top-centre at y = 0.
		ribbon.setScale(width * 1.08f / ribbon.getWidth(), true, true);
		ribbon.setAnchor(0.5f, 0f);
		ribbon.setPosition(width * 0.5f, 0f);
		addChildAt(ribbon, 1);
		titleLabel = new WrappedLabel().init("", Fonts.titleFont, 1.0f, 1, false, false, 0.0f, 0.0f, "");
		titleLabel.setPosition(ribbon.getWidth() * 0.5f, ribbon.getHeight() * 0.27f);
		titleLabel.setTextColor(Palette.titleShadow);
		ribbon.addChild(titleLabel);
		setTitle(title);
		buttonRow = new SceneNode().initNode();
		buttonRow.setSize(10f, Layout.screenSize() * 0.085f, true, true);
		buttonRow.setAnchor(0.5f, 1f);
		buttonRow.setPosition(width * 0.5f, height);
		addChildAt(buttonRow, 1);
		float frameMargin = Layout.screenSize() * 0.01f;
		// With width 500 and margin 10: 480 × 0.1 + 10 = 58.
		float rounding = (width - frameMargin * 2.0f) * 0.1f + frameMargin;
		// The frame starts 42% down the ribbon and ends 40% into the button row's height.
		float frameHeight = (height - (ribbon.getHeight() * 0.42f)) - (buttonRow.getHeight() * 0.4f);
		SceneNode frame1 = new RoundedPanel().build(width, frameHeight, rounding, Layout.panelShadow, false);
		frame1.setAnchor(0.5f, 0f);
		frame1.setPosition(width * 0.5f, ribbon.getHeight() * 0.42f);
		addChild(frame1);
		SceneNode frame2 = new RoundedPanel().build(frame1.getWidth(), frame1.getHeight(), rounding, Util.panelColor, false);
		frame2.setAnchor(0.5f, 0f);
		// frame2 sits 0.5% of screen size above frame1, so the shadow-coloured frame1 shows below
		// it.
		frame2.setPosition(width * 0.5f, frame1.getY() - (Layout.screenSize() * 0.005f));
		addChild(frame2);
		frameHeight = frame2.getHeight() - frameMargin * 2.0f;
		float frameWidth = frame2.getWidth() - frameMargin * 2.0f;
		// The inner panel is inset by the margin on every side, and its rounding shrinks by the
		// same margin.
		SceneNode frame3 = new RoundedPanel().build(frameWidth, frameHeight, rounding - frameMargin, Palette.panelFill, false);
		frame3.setPosition(frame2.getWidth() * 0.5f, frame2.getHeight() * 0.5f);
		frame2.addChild(frame3);
		// Content runs from a quarter of the ribbon height above its bottom to just above the
		// button row.
		float contentTop = ribbon.getBottom() - ribbon.getHeight() * 0.25f;
		float contentBottom = buttonRow.getTop() - buttonRow.getHeight() * 0.1f;
		if (showSweets)
		{
			SceneNode frame4 = new Sprite().withTexture(Globals.images.load("images/bg_sweets_rounded.png", "", 1, FramedImage.defaultFlags));
			frame4.setScale(frame3.getWidth() / frame4.getWidth(), true, true);
			frame4.setAnchor(0.5f, 1f);
			frame4.setPosition(frame3.getWidth() * 0.5f, frame3.getHeight());
			frame3.addChild(frame4);
			frame4.setAlpha(0.35f, true);
			// With the sweets image, content stops clear of the lower 60% of that image, whose
			// bottom sits on frame3's bottom.
			contentBottom = frame2.getBottom() - frameMargin - frame4.getHeight() * 0.6f;
		}
		frame = new SceneNode().initNode();
		frame.setSize(frame3.getWidth() * 0.9f, contentBottom - contentTop, true, true);
		frame.setAnchor(0.5f, 0f);
		frame.setPosition(width * 0.5f, contentTop);
		addChild(frame);
		return this;
	}
	
	public final void addButton(String id, SceneNode button)
	{
		// Adding the same node twice is ignored; a new node with an id already used is an error.
		if (!buttons.contains(button))
		{
			if (buttonIds.contains(id))
				Util.error("ERROR: Button id " + id + " is not unique");
			buttons.add(button);
			buttonIds.add(id);
			// Every button is scaled to the row height.
			button.setScale(buttonRow.getHeight() / button.getHeight(), true, true);
			buttonRow.addChild(button);
			if (buttons.size() == 1)
			{
				buttonRow.setSize(button.getWidth(), buttonRow.getHeight(), false, false);
				button.setPosition(buttonRow.getWidth() * 0.5f, buttonRow.getHeight() * 0.5f);
			}
			else
			{
				// Later buttons follow a gap of 2% of screen size: row width 100, gap 20, button
				// width 80 gives centre 160 and row width 200.
				button.setPosition(buttonRow.getWidth() + (Layout.screenSize() * 0.02f) + (button.getWidth() * 0.5f), buttonRow.getHeight() * 0.5f);
				buttonRow.setSize(button.getRight(), buttonRow.getHeight(), false, false);
			}
		}
	}
	
	public final void setTitle(String title)
	{
		titleLabel.setText(title, "");
		// The smaller of the two ratios wins, so the title fits within 70% of the ribbon's width
		// and 30% of its height.
		titleLabel.setScale(MathUtil.min((ribbon.getWidth() * 0.7f) / titleLabel.getWidth(), (ribbon.getHeight() * 0.3f) / titleLabel.getHeight()), true, true);
	}
	
	public void setExpanded(boolean expand)
	{
		// The previous action is passed to removeHandler before being replaced.
		if (animation != null)
			removeHandler(animation);
		hidden = !expand;
		animating = expand;
		if (expand)
		{
			setVisible(true);
			setScale(0.1f, true, true);
			// 0.1 × 10 returns the dialog to scale 1.
			animation = new ScaleAction().init(10.0f, 250, this, 23);
			addAction(animation);
			// The current layer is remembered, so a dialog removed by a collapse is re-added to
			// the same layer at its z order.
			if (getLayer() != null)
				layer = getLayer();
			if (layer != null)
				layer.addNode(this, getZOrder());
		}
		else
		{
			animation = new ScaleAction().init(0.1f, 250, this, 22);
			addAction(animation);
		}
		// listener hears the toggle at once, before the animation ends.
		if (listener != null)
			listener.onToggle(expand);
	}
}
