/*
 * Builds one word puzzle from a comma-separated word list, restores each word's saved progress
 * from GameState, and answers what play needs: lookup, random or hint picks, and completion. Every
 * word goes into allWords, and starred words also go into normalWords, which alone decides
 * completion and picking. state caches completion as 1 until reset clears it.
 */
package com.valritor.sweets4;

class Puzzle {
	String name = "";
	int state = 0;
	PuzzleWord root = null;
	PuzzleWordList allWords = new PuzzleWordList().reset();
	PuzzleWordList normalWords = new PuzzleWordList().reset();

	public final Puzzle init(String name, String wordsCsv) {
		this.name = name;
		JsonMap puzzleState = GameState.getPuzzleState(name);
		if (puzzleState != null) {
			this.state = puzzleState.getInt("s", 0);
		}
		String[] words = Util.split(wordsCsv, ",");
		int maxLength = 0;
		int i = 0;

		int optCount;
		// First pass trims and upper-cases each word in place, keeping ß when Globals.language is
		// 5, and finds the longest length without a trailing star; for "CAKE*, PIE, SUGAR"
		// maxLength is 5.
		while (i < Util.arrayLength(words)) {
			words[i] = words[i].trim();
			words[i] = MathUtils.toUpperCaseKeepingEszett(words[i], Globals.language == 5);
			if (words[i].endsWith("*")) {
				if (maxLength < words[i].length() - 1) {
					maxLength = words[i].length() - 1;
				}
			} else if (maxLength < words[i].length()) {
				maxLength = words[i].length();
			}

			++i;
		}

		for (i = 0; i < Util.arrayLength(words); ++i) {
			String word = words[i];
			if (word.length() > 0) {
				boolean hidden;
				// A trailing star makes a normal word: "CAKE*" becomes entry CAKE with hidden
				// false, while unstarred words are hidden.
				if (word.endsWith("*")) {
					hidden = false;
					word = Util.substringRange(word, 0, word.length() - 1);
				} else {
					hidden = true;
				}

				optCount = 0;
				JsonArray options = null;
				if (puzzleState != null) {
					// Saved keys use the word's index in the original list, so "s3" and "o3"
					// belong to the fourth word even when earlier empty words were skipped.
					optCount = puzzleState.getInt("s" + String.valueOf(i), 0);
					String key = "o" + String.valueOf(i);
					if (puzzleState.entries.containsKey(key)) {
						options = (JsonArray) Util.cast(JsonArray.class, puzzleState.getValue(key));
					}
				}

				PuzzleWord entry =
					new PuzzleWord().init(String.valueOf(i), word, optCount, hidden, options);
				// The root is the first starred word as long as the longest word overall; if only
				// unstarred words reach that length, no root is set and init fails.
				if (!hidden && this.root == null && word.length() == maxLength) {
					this.root = entry;
				}

				this.allWords.add(entry);
				if (!hidden) {
					this.normalWords.add(entry);
				}
			}
		}

		if (this.root == null) {
			Util.fail("ERROR at (" + name + "): no root word");
		}

		this.normalWords.sort(false, null);
		return this;
	}

	public final void reset() {
		this.state = 0;

		for (int i = 0; i < this.allWords.getSize(); ++i) {
			this.allWords.get(i).reset();
		}
	}

	public final PuzzleWord findWord(String text, boolean allowComplete) {
		for (int i = 0; i < this.allWords.getSize(); ++i) {
			PuzzleWord w = this.allWords.get(i);
			// Text must match exactly; completed words are skipped unless allowComplete is set.
			if (w.text.compareTo(text) == 0 && (!w.isComplete() || allowComplete)) {
				return w;
			}
		}

		return null;
	}

	public final PuzzleWord pickUnsolved() {
		PuzzleWordList pool = new PuzzleWordList().reset();
		for (int i = 0; i < this.normalWords.getSize(); ++i) {
			PuzzleWord w = this.normalWords.get(i);
			if (!w.isComplete()) {
				pool.add(w);
			}
		}

		// Picks uniformly among unfinished normal words; null when all are done.
		return pool.getSize() > 0
			? pool.get((int)RandomUtil.nextFloatUpTo(pool.getSize()))
			: null;
	}

	public final PuzzleWord pickHintWord() {
		int i = 0;

		while (true) {
			if (i < this.normalWords.getSize()) {
				PuzzleWord w = this.normalWords.get(i);
				// Skips finished words and words with no marked letters; null when none is left.
				if (w.isComplete() || w.countMarked() <= 0) {
					++i;
					continue;
				}

				return w;
			}

			return null;
		}
	}

	/**
	 * First normal word not found yet, in grid order; the tutorial hand traces it.
	 */
	public final PuzzleWord firstUnsolved() {
		for (int i = 0; i < this.normalWords.getSize(); ++i) {
			if (!this.normalWords.get(i).isComplete()) {
				return this.normalWords.get(i);
			}
		}

		return null;
	}

	public final boolean isComplete() {
		if (this.state == 1) {
			return true;
		} else {
			for (int i = 0; i < this.normalWords.getSize(); ++i) {
				if (!this.normalWords.get(i).isComplete()) {
					return false;
				}
			}

			// Caches completion so later calls return at once; only reset clears it.
			this.state = 1;
			return true;
		}
	}

	public final void saveProgress(PuzzleWord word, boolean force) {
		if (this.isComplete()) {
			GameState.markPuzzleSolved(this.name, this.allWords.getSize());
		} else {
			GameState.saveBoardState(this.name, word.name, word.status, word.progressMask);
		}

		if (force) {
			GameState.persist(true, true);
		}
	}
}
