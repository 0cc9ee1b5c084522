/*
 * Word entry with a per-letter progress mask; its status becomes 1 once every letter is marked,
 * and it ranks against other words by text length.
 */
package com.valritor.sweets4;

class PuzzleWord implements Ranker
{
	String name;
	String text;
	int status;
	boolean hidden;
	int[] progressMask;
	
	@Override
	public final int rank(Object other)
	{
		// Returns the length difference, so cake against pie gives 1. Anything that is not a
		// PuzzleWord ranks equal at 0.
		PuzzleWord d = (PuzzleWord)(Util.cast(PuzzleWord.class, other));
		int result = 0;
		if (d != null)
		{
			result = text.length() - d.text.length();
		}
		return result;
	}

	public PuzzleWord()
	{
		name = "";
		text = "";
		status = 0;
		hidden = false;
		progressMask = Util.emptyInts;
	}

	public final PuzzleWord init(String name, String text, int status, boolean hidden, JsonArray jsonarray)
	{
		this.name = name;
		this.text = text;
		this.status = status;
		this.hidden = hidden;
		// One slot per character. Without a jsonarray every slot starts at 0, and status is taken
		// as passed in rather than derived from the mask.
		progressMask = new int[text.length()];
		if (jsonarray != null)
		{
			for(int i = 0; i < Util.length(progressMask); ++i)
			{
				if (jsonarray.hasInt(i))
				{
					progressMask[i] = 1;
				}
				else
				{
					progressMask[i] = 0;
				}
			}
		}
		return this;
	}

	public final void reset()
	{
		status = 0;
		for(int i = 0; i < Util.length(progressMask); ++i)
		{
			progressMask[i] = 0;
		}
	}

	public final boolean isComplete()
	{
		return status == 1;
	}

	/**
	 * Sets status to 1 once no slot differs from 1; it never resets status to 0.
	 */
	public final void markIndex(int i)
	{
		progressMask[i] = 1;
		boolean coned = true;
		for(int j = 0; j < Util.length(progressMask); ++j)
		{
			if (progressMask[j] != 1)
			{
				coned = false;
				break;
			}
		}
		if (coned)
		{
			status = 1;
		}
	}

	public final void markFirstUnset()
	{
		// Marks the lowest unset slot, and does nothing when all slots are set.
		for(int i = 0; i < Util.length(progressMask); ++i)
		{
			if (progressMask[i] != 1)
			{
				markIndex(i);
				break;
			}
		}
	}

	public final int countMarked()
	{
		int count = 0;
		for(int i = 0; i < Util.length(progressMask); ++i)
		{
			if (progressMask[i] == 1)
			{
				++count;
			}
		}
		return count;
	}
	
}
