/*
 * Row of letter tiles for one puzzle word, laid out left to right with gaps of 5% of the tile
 * size. A tile is revealed when its progress mask entry is positive, and every tile is revealed
 * once the word is complete.
 */
package com.valritor.sweets4;

class LetterRow extends SceneNode {
PuzzleWord word = null;
LetterTile[] tiles = new LetterTile[0];
int totalScore = 0;

/**
 * For tile size 100 and 4 tiles: 400 plus 3 gaps of 5 gives 415.
 */
public static float widthFor(float tileSize, int count) {
	float spacing = tileSize * 0.05f;
	return tileSize * count + spacing * (count - 1);
}

public final LetterRow build(float tileSize, PuzzleWord word) {
	super.initNode();
	this.word = word;
	tiles = new LetterTile[word.text.length()];

	float spacing = tileSize * 0.05f;
	float width = tiles.length * tileSize + spacing * (tiles.length - 1);
	setSize(width, tileSize, true, true);

	for (int i = 0; i < Util.arrayLength(tiles); i += 1) {
		tiles[i] = new LetterTile().init(Util.slice(word.text, i, i + 1), tileSize, word.isComplete() || word.progressMask[i] > 0);
		tiles[i].setAnchor(0.0f, 0.0f);
		tiles[i].setPosition((tiles[i].getWidth() + spacing) * i, 0.0f);
		addChild(tiles[i]);
	}

	return this;
}

public final int getTotalScore() {
	return totalScore;
}

public final void computeScore(boolean flag) {
	int i = 0;

	if (word.isComplete()) {
		totalScore = 0;
		// The running total goes into each tile's setState, and 200 is added to what it returns.
		// The incomplete branch only updates reveal state and leaves totalScore unchanged.
		while (i < Util.arrayLength(tiles)) {
			totalScore = 200 + tiles[i].setState(true, flag, totalScore);
			i += 1;
		}
	} else {
		while (i < Util.arrayLength(tiles)) {
			tiles[i].setState(word.progressMask[i] > 0, false, 0);
			i += 1;
		}
	}
}
}
