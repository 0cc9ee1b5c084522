/*
 * Circular letter picker where the player drags across letter buttons to spell a word. layoutTiles
 * places the buttons on a ring and must run before input arrives. isHandled splits touch input
 * into three phases: starting a path, extending it, and releasing it. The selected list holds
 * picked buttons in order, and pooled Trail segments draw the path between them. The listener gets
 * the partial text after each pick and the final text on release. scramble swaps letters and
 * blocks input until its TimedAction reaches onEvent.
 */
package com.valritor.sweets4;

class LetterWheel extends SceneNode implements InputHandler, ActionListener {
BoardListener listener = null;
float pickRadius = 0.0f;
SceneNode trailHolder = null;
TutorialHandLayer hint = null;
PillButtonList tiles = new PillButtonList().init();
/**
 * Extra pick distance around a tile, set by layoutTiles. startOffset, scaled by 0.4, applies to
 * the first touch; endOffset applies while dragging.
 */
float startOffset = 0.0f;
float endOffset = 0.0f;
PillButtonList selected = new PillButtonList().init();
boolean shuffling = false;
Trail trail = null;
/**
 * Reused trail segments. trail points at the segment being drawn, and obtainTrail hands out the
 * next one in order.
 */
TrailList trailPool = new TrailList().reset2();

@Override
public final boolean isHandled() {
	PillButton button;

	// While letters are shuffling, any selection in progress is dropped and the input is not
	// consumed.
	if (shuffling) {
		if (trail != null) {
			clearSelection();
		}
		return false;
	}

	// A nonzero touch state starts a path. A touch inside the wheel but away from every tile is
	// still consumed; a touch outside the wheel is passed on.
	if (InputAccess.getTouchState(0) != 0) {
		if (hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
			button = findTileAt(InputAccess.getTouchX(0), InputAccess.getTouchY(0), startOffset * 0.4f);
			if (button == null) {
				return true;
			}
			if (hint != null) {
				hint.reset();
			}
			// The first segment starts at the tile's center. The pitch index is the selected count
			// minus one, so it is 0 for the first letter.
			trail = obtainTrail();
			trail.begin(button.getX(), button.getY(), pickRadius);
			selectTile(button, true);
			listener.onWordInput(getSelectedText(), false);
			Globals.sounds.play(GameContext.selectSound, -1, Globals.sounds.pitchFor(selected.size() - 1));
			return true;
		}
		return false;
	} else if (InputAccess.isTouchDown(0) != 0) {
		if (trail == null) {
			return false;
		}
		if (!hitTest(InputAccess.getTouchX(0), InputAccess.getTouchY(0))) {
			return true;
		}
		// Once every tile is selected, further drag movement is ignored.
		if (selected.size() >= tiles.size()) {
			return true;
		}

		button = findTileAt(InputAccess.getTouchX(0), InputAccess.getTouchY(0), endOffset);
		if (button == null) {
			// With no tile near the finger, the open segment stretches to the finger position with
			// radius 0.
			Vec2 touchPos = toLocalPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0));
			trail.extendTo(touchPos.x, touchPos.y, 0.0f);
			return true;
		}

		// Hitting a tile closes the open segment at the tile's center and opens the next segment
		// from there, giving one segment per pair of letters.
		trail.extendTo(button.getX(), button.getY(), pickRadius);
		selectTile(button, true);
		listener.onWordInput(getSelectedText(), false);
		trail = obtainTrail();
		trail.begin(button.getX(), button.getY(), pickRadius);
		Globals.sounds.play(GameContext.selectSound, -1, Globals.sounds.pitchFor(selected.size() - 1));
		return true;
	} else if (selected.size() <= 0) {
		return false;
	} else {
		listener.onWordInput(getSelectedText(), true);
		clearSelection();
		return true;
	}
}

@Override
public final void onEvent(Action action, SceneNode task) {
	// Any finishing TimedAction, such as the one scramble starts, ends the shuffle and lets input
	// through again.
	if (Util.<TimedAction>castTo(TimedAction.class, action) != null) {
		shuffling = false;
	}
}

public final LetterWheel build(float width, BoardListener listener) {
	super.initNode();
	this.listener = listener;
	setSize(width, width, true, true);
	// The pick radius is 15% of the wheel height (0.25 times 0.6).
	pickRadius = getHeight() * 0.25f * 0.6f;

	trailHolder = new SceneNode().initNode();
	trailHolder.setSize(width, width, true, true);
	trailHolder.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
	addChild(trailHolder);

	// The tutorial hand is created only while tut_word_done is unset, so every later hint call
	// checks it for null.
	if (!GameState.getBoolean("tut_word_done")) {
		hint = new TutorialHandLayer().init(getWidth(), getHeight());
		hint.setAnchor(0.0f, 0.0f);
		addChildAt(hint, 1);
	}

	return this;
}

public final Trail obtainTrail() {
	Trail t;

	// With no open segment, the pool's first trail is reused, or created when the pool is empty.
	// Otherwise the trail after the current one is returned, and a new one is appended when the
	// current one is last: a pool of 3 with current index 2 gains index 3. The caller stores the
	// result in trail.
	if (trail == null) {
		if (trailPool.count() == 0) {
			t = new Trail().init(trailHolder, getHeight() * 0.04f, getHeight() * 0.05f);
			trailPool.add(t);
			return t;
		} else {
			return trailPool.get(0);
		}
	} else {
		int trailIndex = trailPool.indexOf(trail);
		if (trailIndex == trailPool.count() - 1) {
			t = new Trail().init(trailHolder, getHeight() * 0.04f, getHeight() * 0.05f);
			trailPool.add(t);
			return t;
		} else {
			return trailPool.get(trailIndex + 1);
		}
	}
}

public final String getSelectedText() {
	String text = "";

	for (int i = 0; i < selected.size(); i += 1) {
		text += selected.get(i).getText();
	}

	return text;
}

public final PillButton findTileAt(float x, float y, float radius) {
	PillButton button;

	Vec2 touchPos = toLocalPoint(x, y);

	// Selected tiles are skipped. The first tile whose center lies within an eighth of the wheel
	// height plus radius of the local touch point wins.
	for (int i = 0; i < tiles.size(); i += 1) {
		button = tiles.get(i);

		if (selected.contains(button)) {
			continue;
		}

		if (MathUtils.distance(button.getX(), button.getY(), touchPos.x, touchPos.y) < getHeight() * 0.25f * 0.5f + radius) {
			return button;
		}
	}

	return null;
}

public final void stopHint() {
	if (hint != null) {
		hint.reset();
	}
}

public final void layoutTiles(String letters) {
	// Fewer letters give larger buttons: 7 letters give 0.25 of the height and 5 give 0.2875. The
	// radius puts each button's outer edge on the wheel's edge, for example 0.375 of the height
	// for 7 letters.
	float buttonSize = (1.0f + 0.075f * (7 - letters.length())) * 0.25f;
	float radius = getHeight() * (0.5f - buttonSize * 0.5f);

	StringList lettersList = new StringList().reset3();
	for (int i = 0; i < letters.length(); i += 1) {
		lettersList.add(Util.slice(letters, i, i + 1));
	}

	float angleStep = 360.0f / letters.length();

	float angle;
	// Even counts start half a step round, so 4 letters sit at 45, 135, 225 and 315 degrees.
	if (letters.length() % 2 == 0) {
		angle = angleStep * 0.5f;
	} else {
		angle = 0.0f;
	}

	PillButtonList addedTiles = new PillButtonList().init();
	for (int i = 0; i < letters.length(); i += 1) {
		PillButton button;

		// Existing buttons are reused and missing ones are created; surplus buttons are removed
		// after the loop.
		if (i < tiles.size()) {
			button = tiles.get(i);
		} else {
			button = new PillButton().init();
			addChild(button);
			tiles.add(button);
		}

		button.setScale(getHeight() * buttonSize / button.getHeight(), true, true);

		// Letters are drawn from the list at random, each one once
		String letter = lettersList.removeAt((int) RandomUtil.nextFloatUpTo(lettersList.getSize())).getValue();
		button.setText(letter);

		button.setPosition(getWidth() * 0.5f + radius * (float) Math.cos(Util.degToRad * angle), getHeight() * 0.5f - radius * (float) Math.sin(Util.degToRad * angle));

		// After the second button, startOffset is the gap between two neighbouring buttons: their
		// center distance minus the button width.
		if (addedTiles.size() == 1) {
			SceneNode tmpButton = addedTiles.get(0);
			startOffset = MathUtils.distance(button.getX(), button.getY(), tmpButton.getX(), tmpButton.getY()) - button.getWidth();
		} else if (addedTiles.size() == 2) {
			SceneNode tmpButton = addedTiles.get(1);
			SceneNode tmpButton2 = addedTiles.get(0);
			float dist1 = MathUtils.distance(button.getX(), button.getY(), tmpButton2.getX(), tmpButton2.getY()) * 0.5f;
			float dist2 = MathUtils.distance(button.getX(), button.getY(), tmpButton.getX(), tmpButton.getY());
			endOffset = (float) Math.sqrt(dist2 * dist2 - dist1 * dist1);
			endOffset -= button.getWidth();
			if (endOffset < 0.0f) {
				endOffset = 0.0f;
			}
		}

		addedTiles.add(button);
		angle += angleStep;
	}

	while (tiles.size() > letters.length()) {
		removeChild(tiles.removeLast());
	}

	selected.clear();
}

public final void selectTile(PillButton button, boolean isSelected) {
	// A button enters selected at most once, so selection order is the order in which letters were
	// picked.
	if (isSelected) {
		button.setPillImage(0);
		if (!selected.contains(button)) {
			selected.add(button);
		}
	} else {
		button.setPillImage(3);
		selected.remove(button);
	}
}

public final void clearSelection() {
	int i = 0;

	// Every pooled segment is cleared and tiles are deselected from the last one. Setting trail to
	// null makes the next path start again at pool index 0.
	while (i < trailPool.count()) {
		trailPool.get(i).clear();
		i += 1;
	}

	while (selected.size() > 0) {
		selectTile(selected.getLast(), false);
	}

	trail = null;
}

public final void showHint(String word) {
	if (hint == null) {
		return;
	}

	PointList points = new PointList().clear();
	PillButtonList usedButtons = new PillButtonList().init();

	PillButton button;
	// Each letter of the word takes the first unused tile with that text, so repeated letters use
	// separate tiles. A letter with no matching tile is left out of the path.
	for (int i = 0; i < word.length(); i += 1) {
		for (int j = 0; j < tiles.size(); j += 1) {
			button = tiles.get(j);

			if (usedButtons.contains(button)) {
				continue;
			}

			if (button.getText().compareTo(Util.slice(word, i, i + 1)) == 0) {
				usedButtons.add(button);
				points.add(new Vec2().set(button.getX(), button.getY()));
				break;
			}
		}
	}

	hint.showPath(points, true, true);
}

public final void scramble() {
	// No shuffle starts while one is running or while letters are selected.
	if (shuffling || selected.size() > 0) {
		return;
	} else if (hint != null) {
		hint.reset();
	}

	shuffling = true;

	PillButtonList tmpList = new PillButtonList().init();
	tmpList.addAll(tiles);

	PillButton b1, b2;
	String tmpText;

	// Tiles swap letters in random pairs, so with 5 tiles two pairs swap and one tile keeps its
	// letter.
	while (tmpList.size() > 1) {
		b1 = tmpList.removeAt((int) RandomUtil.nextFloatUpTo(tmpList.size()));
		b2 = tmpList.removeAt((int) RandomUtil.nextFloatUpTo(tmpList.size()));

		tmpText = b1.getText();
		b1.setText(b2.getText());
		b2.setText(tmpText);
	}

	int timeMS = 0;
	// Each button's activation offset rises by 50. With 6 tiles, timeMS ends at 300 and the timer
	// gets 300 - 250 + 500 = 550.
	for (int i = 0; i < tiles.size(); i += 1) {
		PillButton button = tiles.get(i);
		button.activate(500, timeMS);
		timeMS += 50;
	}

	runAction(new TimedAction().init(timeMS - 250 + 500, 0, this, false));

	Globals.sounds.play(3, -1, 1.0f);
}
}
