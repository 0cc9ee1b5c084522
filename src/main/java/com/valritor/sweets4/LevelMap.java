/*
 * Builds the level-select map. It reads node coordinates from path.txt, stacks alternating
 * background images, and places one IceFloe per level by repeating the point pattern once per
 * background pair. The last level whose status is not 0 becomes the focus node and pulses. onTap
 * starts the touched level unless it is locked.
 */
package com.valritor.sweets4;

class LevelMap extends SceneNode
{
	SceneNodeList levelNodes = new SceneNodeList().init();
	IceFloe focusNode = null;
	
	public final LevelMap init()
	{
		super.initNode();
		// Path coordinates are in 737-wide units; a 1474-wide screen gives s = 2.
		float s = Engine.getScreenWidth() / 737.0f;
		String[] comps = Util.split(Engine.readText("path.txt"), "\n");
		PointList points = new PointList().clear();
		for (int i = 0; i < Util.length(comps); ++i)
		{
			String line = comps[i].trim();
			if (line.length() != 0)
			{
				// Blank lines and lines not of the form "x,y" are skipped.
				String[] vals = Util.split(line, ",");
				if (Util.length(vals) == 2)
					points.add(new Vec2().set(Float.parseFloat(vals[0].trim()) * s, Float.parseFloat(vals[1].trim()) * s));
			}
		}
		// A ceiling division: 25 levels over 10 points gives 3 clusters.
		int nNodesPerBg = GameState.levelCounts[Globals.language] / points.size();
		if ((GameState.levelCounts[Globals.language] % points.size()) != 0)
			nNodesPerBg += 1;
		// Two backgrounds per cluster, alternating images 1 and 2 by index parity.
		Sprite[] bgSprites = new Sprite[nNodesPerBg * 2];
		float bgHeight = 0.0f;
		for (int i = 0; i < Util.length(bgSprites); ++i)
		{
			bgSprites[i] = new Sprite().withTexture(Gfx.loadImage(MathUtils.replaceArgs("images/bg_levels_0%1.png", new String[] { String.valueOf((i % 2) + 1) }), 1, FramedImage.defaultFlags));
			bgSprites[i].setAnchor(0.0f, 0.0f);
			// Each image is placed at the node's current height, so the images stack and setSize
			// grows the node to the last image's bottom.
			bgSprites[i].setPosition(0.0f, getHeight());
			addChild(bgSprites[i]);
			setSize(bgSprites[i].getWidth(), bgSprites[i].getBottom(), false, false);
			// After the second image, the height is one pair's height, which is the vertical step
			// between clusters.
			if (i == 1)
				bgHeight = getHeight();
		}
		// Scales the whole map so its width fills the screen.
		float fitScale = (Engine.getScreenWidth()) / getWidth();
		setScale(fitScale, true, true);
		float chainSpacing = bgHeight * fitScale;
		float chainScale = s * 0.5f;
		Font font = Font.load("fonts/berlin/berlin_40_blue_stroke.txt", false);
		for (int i = 0; i < GameState.levelCounts[Globals.language]; ++i)
		{
			int cluster = i / points.size();
			boolean active = (GameState.getLevelStatus(i) == 0);
			boolean hardenedSweet = false;
			if (!active)
				hardenedSweet = (GameState.countSolved(i) >= 10);
			IceFloe node = new IceFloe().init(chainScale, i, font, active, hardenedSweet);
			Vec2 point = points.get(i % points.size());
			// Cluster 0 gets the largest offset and the last cluster none: with 3 clusters,
			// cluster 0 is shifted by 2 × chainSpacing.
			node.setPosition(point.x, point.y + ((nNodesPerBg - cluster - 1) * chainSpacing));
			// Later levels are inserted at smaller child indices.
			addChildAt(node, (GameState.levelCounts[Globals.language] - i));
			levelNodes.add(node);
			if (!active)
				focusNode = node;
		}
		focusNode.startPulse();
		return this;
	}
	
	public final void onTap(float x, float y)
	{
		for (int i = 0; i < levelNodes.size(); ++i)
		{
			IceFloe node = (IceFloe) levelNodes.get(i);
			if (node.containsPoint2(x, y))
			{
				// A locked node ends the search without starting anything.
				if (node.locked)
					break;
				Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
				// Marks the level tutorial done and persists before starting the level.
				GameState.saveBoolean("tut_levels_done", true);
				GameState.persist(true, true);
				GameScreen.start(i, node.completed);
				return;
			}
		}
	}
}
