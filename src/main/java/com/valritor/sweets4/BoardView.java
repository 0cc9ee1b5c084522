/*
 * Builds the word-puzzle board: a node holding a top-centred grid of letter rows, with a score
 * badge under it. init sizes the board and the badge. layoutRows must run next, because it sets
 * wordList and letterRows, and revealDuration, markFound and revealHintLetter look up rows by each
 * word's position in normalWords. layoutRows tries column counts, keeps the layout with the
 * largest cells, and puts any leftover words on one centred row below the columns.
 */
package com.valritor.sweets4;

class BoardView extends SceneNode {
	SceneNode board = null;
	ScoreBadge rating = null;
	Puzzle wordList = null;
	LetterRow[] letterRows = new LetterRow[0];

	public final BoardView init(float width, float height, float ratingHeight) {
		super.init();
		this.setSize(width, height, true, true);
		this.board = new SceneNode().init();
		// The board takes the full width and all the height except ratingHeight; pivot (0.5, 0) at
		// half the width centres it horizontally at the top.
		this.board.setSize(this.getWidth(), this.getHeight() - ratingHeight, true, true);
		this.board.setPivot(0.5F, 0.0F);
		this.board.setPosition(this.getWidth() * 0.5F, 0.0F);
		this.addChild(this.board);
		this.rating = new ScoreBadge().init(ratingHeight * 0.5F);
		// The badge sits below the board's bottom edge, pushed down by 35% of its own height.
		this.rating.setPosition(this.getWidth() * 0.5F, this.board.getBottomY() + this.rating.getHeight() * 0.35F);
		this.addChild(this.rating);
		this.rating.setEnabled(false);
		return this;
	}

	public final int revealDuration(PuzzleWord word) {
		// The word must be in normalWords, because letterRows uses the same index; the result is
		// that row's total score plus 250.
		int index = this.wordList.normalWords.indexOf(word);
		return this.letterRows[index].getTotalScore() + 250;
	}

	public final void layoutRows(Puzzle word) {
		this.wordList = word;
		this.board.removeAllChildren();
		this.letterRows = new LetterRow[this.wordList.normalWords.getSize()];
		// Spacing is 2% and padding is 10% of the board height, so the padding above and below
		// takes 20% before any rows are counted.
		float spacing = this.board.getHeight() * 0.02F;
		float padding = this.board.getHeight() * 0.1F;
		float maxWidth = this.getWidth() * 0.95F;
		float maxCellSize = Layout.screenSize() * 0.05F;
		// On wider views, where width/height is above 0.7, the line-width limit drops from 95% to
		// 90% of the width.
		if (this.getWidth() / this.getHeight() > 0.7F) {
			maxWidth = this.getWidth() * 0.9F;
		}

		int bestRows = 0;
		float bestCellSize = 0.0F;
		float[] bestColumnWidths = Util.emptyFloats;
		int bestColumns = 0;

		// Try up to four columns and keep the layout that gives the largest cells.
		int columns = 0;
		// With fewer than 6 words only the single-column layout is tried; otherwise columns 1 to 4
		// are each tried.
		do {
			++columns;
			// Rows per column are rounded up: 7 words in 2 columns give (7-1)/2+1 = 4.
			int rows = (Util.arrayLength(this.letterRows) - 1) / columns + 1;
			float rowHeight = (this.board.getHeight() - padding * 2.0F - (rows - 1) * spacing) / rows;
			// Row height stays between 0 and 20% of the board height, and is then capped at 5% of
			// the screen size.
			rowHeight = MathUtil.clamp(rowHeight, 0.0F, this.board.getHeight() * 0.2F);
			if (rowHeight > maxCellSize) {
				rowHeight = maxCellSize;
			}

			float cellGap = rowHeight * 0.75F;
			// Starting at -cellGap means n widths get only n-1 gaps between them.
			float totalWidth = -cellGap;
			// This rounds down: with 8 words in 3 columns each column holds 8/3 = 2 words, and the
			// other 2 are measured below as the bonus row.
			int elementsPerColumn = Util.arrayLength(this.letterRows) / columns;
			int wordIndex = 0;
			float[] columnWidths = new float[columns];
			float leftWidth = totalWidth;

			// A column is as wide as its widest word.
			for (int column = 0; column < columns; ++column) {
				for (int rowIndex = 0; rowIndex < elementsPerColumn; ++rowIndex) {
					float wordWidth =
						LetterRow.widthFor(rowHeight, this.wordList.normalWords.get(wordIndex).text.length());
					if (wordWidth > columnWidths[column]) {
						columnWidths[column] = wordWidth;
					}

					++wordIndex;
				}

				leftWidth += columnWidths[column] + cellGap;
			}

			float rightWidth = -cellGap;
			if (wordIndex < Util.arrayLength(this.letterRows)) {
				while (wordIndex < Util.arrayLength(this.letterRows)) {
					int rightIndex = wordIndex;
					++wordIndex;
					float rightWordSize =
						LetterRow.widthFor(rowHeight, this.wordList.normalWords.get(rightIndex).text.length());
					rightWidth += rightWordSize + cellGap;
				}
			}

			float maxLineWidth = MathUtil.max(leftWidth, rightWidth);
			float scale = 1.0F;
			// If the wider of the column block and the bonus row is over maxWidth, the cell size
			// and later the column widths all shrink by the same factor.
			if (maxLineWidth > maxWidth) {
				scale = maxWidth / maxLineWidth;
				rowHeight *= scale;
			}

			// Only a strictly larger cell replaces the best layout, so on a tie the smaller column
			// count stays.
			if (rowHeight > bestCellSize) {
				for (int columnIndex = 0; columnIndex < columns; ++columnIndex) {
					columnWidths[columnIndex] *= scale;
				}

				bestColumnWidths = columnWidths;
				bestCellSize = rowHeight;
				bestColumns = columns;
				bestRows = rows;
			}
		} while (columns < 4 && Util.arrayLength(this.letterRows) >= 6);

		// This centres the block vertically: board height 100, 3 rows of 10 and spacing 2 give top
		// = (100-30-4)/2 = 33.
		float top =
			(this.board.getHeight() - bestRows * bestCellSize - (bestRows - 1) * spacing) * 0.5F;
		float columnGap = bestCellSize * 0.75F;
		int elementsPerColumn = Util.arrayLength(this.letterRows) / bestColumns;
		float currentX = 0.0F;
		int elementIndex = 0;
		float currentY = 0.0F;

		for (int column = 0; column < bestColumns; ++column) {
			float startX = currentX + bestColumnWidths[column] * 0.5F;

			for (int rowIndex = 0; rowIndex < elementsPerColumn; ++rowIndex) {
				this.letterRows[elementIndex] =
					new LetterRow().build(bestCellSize, this.wordList.normalWords.get(elementIndex));
				this.board.addChild(this.letterRows[elementIndex]);
				this.letterRows[elementIndex].setPivot(0.5F, 0.0F);
				currentY = top + rowIndex * (bestCellSize + spacing);
				this.letterRows[elementIndex].setPosition(startX, currentY);
				++elementIndex;
			}

			// The board width grows to each column's right edge, so after the loop it spans the
			// whole grid, which the bonus row uses for centring.
			this.board.setSize(startX + bestColumnWidths[column] * 0.5F, this.board.getHeight(), false, false);
			currentX = startX + (bestColumnWidths[column] * 0.5F + columnGap);
		}

		// Words left over after filling the columns go on one centered row below them.
		SceneNode bonusRow = new SceneNode().init();
		bonusRow.setSize(1.0F, bestCellSize, true, true);
		float rowX = 0.0F;

		// elementIndex carries on from where the columns stopped, so only the words left over from
		// rounding down land here.
		for (; elementIndex < Util.arrayLength(this.letterRows); ++elementIndex) {
			this.letterRows[elementIndex] =
				new LetterRow().build(bestCellSize, this.wordList.normalWords.get(elementIndex));
			bonusRow.addChild(this.letterRows[elementIndex]);
			this.letterRows[elementIndex].setPivot(0.0F, 0.0F);
			this.letterRows[elementIndex].setPosition(rowX, 0.0F);
			bonusRow.setSize(this.letterRows[elementIndex].getRightX(), bonusRow.getHeight(), false, false);
			rowX += this.letterRows[elementIndex].getWidth() + columnGap;
		}

		bonusRow.setPivot(0.5F, 0.0F);
		// currentY holds the bottom row of the last column, so the bonus row goes one row step
		// below it.
		bonusRow.setPosition(this.board.getWidth() * 0.5F, currentY + bestCellSize + spacing);
		this.board.addChild(bonusRow);
		// The badge label shows the current heart count from GameState.
		this.rating.setLabelValue(GameState.getHearts());
	}

	public final void markFound(PuzzleWord word) {
		int index = this.wordList.normalWords.indexOf(word);
		// A regular word redraws its row; a word found only in allWords refreshes and highlights
		// the hearts badge instead.
		if (index >= 0) {
			this.letterRows[index].computeScore(true);
		} else {
			index = this.wordList.allWords.indexOf(word);
			if (index >= 0) {
				this.rating.setLabelValue(GameState.getHearts());
				this.rating.setHighlighted(true);
			}
		}
	}

	public final void clearRows() {
	}

	public final PuzzleWord revealHintLetter() {
		// The word from pickHintWord is preferred and pickUnsolved is the fallback; null comes
		// back when both give null, and then nothing changes.
		PuzzleWord word = this.wordList.pickHintWord();
		if (word == null) {
			word = this.wordList.pickUnsolved();
		}

		if (word != null) {
			word.markFirstUnset();
			int index = this.wordList.normalWords.indexOf(word);
			this.letterRows[index].computeScore(false);
			Globals.sounds.playSound(GameContext.soundTile, -1, 1.0F);
		}

		return word;
	}

	/**
	 * A miss knocks the grid aside; it springs back to its place.
	 */
	public final void shake() {
		float x = this.getWidth() * 0.5F;
		this.board.clearHandlers();
		// The board jumps right by 6% of the view height, and a MoveToAction brings it back to
		// centre over 400; clearHandlers first stops any earlier shake.
		this.board.setPosition(x + this.getHeight() * 0.06F, 0.0F);
		this.board.addHandler(new MoveToAction().init(x, 0.0F, 400, null, 23, -1));
	}

	public final void highlightRating(boolean highlight) {
		this.rating.setHighlighted(highlight);
	}
}
