/*
 * A dialog that lists one tappable row per coin pack, stacked and vertically centred in the frame,
 * each showing a name, a price, a value and a badge. setupMenu must run first to build the rows.
 * isHandled then hit-tests them on each touch and reports the chosen row's index to the listener
 * as a string.
 */
package com.valritor.sweets4;

class ShopDialog extends SweetDialog
{
    // Members ---------------------------------------------------------------------------------------------------------

    CoinPackRow[]        packButtons = new CoinPackRow[0];

    // Overrides -------------------------------------------------------------------------------------------------------

    @Override
    public final boolean isHandled()
    {
        // Handled by parent
        if (super.isHandled())
            return true;

        // Check buttons
        if (InputAccess.getTouchState(0) != 0)
        {
            // Rows are tested in order and hidden ones are skipped; the first visible row under
            // touch 0 wins.
            for (int i = 0; i < Util.length(packButtons); i++)
            {
                CoinPackRow button = packButtons[i];
                if (button.visible)
                {
                    if (button.containsPoint(InputAccess.getTouchX(0), InputAccess.getTouchY(0)))
                    {
                        Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
                        
                        // The dialog collapses before the listener hears of the choice, which
                        // arrives as the row's index field turned into text.
                        setExpanded(false);
                        listener.onMessage(this, String.valueOf(packButtons[i].index));

                        return true;
                    }
                }
            }
        }

        return false;
    }

    // Methods ---------------------------------------------------------------------------------------------------------

    // Setup menu options
    public final ShopDialog setupMenu(float screenX, float screenY,
                                      String bodyText,
                                      MessageListener listener, boolean useClose)
    {
        // Init like normal
        super.init(screenX, screenY, bodyText, listener, useClose);

        addButton("close", new Sprite().withTexture(Globals.images.load("images/btn_close.png", "", 1, FramedImage.defaultFlags)));

		// Choice buttons
		packButtons = new CoinPackRow[Util.length(GameState.wordValues)];
		float buttonY = frame.getHeight();
		float buttonX = frame.getWidth();
		float buttonHeight = buttonX*0.2f;
		float delta = buttonHeight*1.1f;
		// Centres the stack, which spans (n-1) gaps of 1.1 row heights plus one row. For example,
		// a 500 by 600 frame with 3 packs gives rows 100 high, a stack 320 high and a first y of
		// 140.
		float y = (buttonY - (Util.length(packButtons)-1)*1.1f*buttonHeight - buttonHeight*1.0f)*0.5f;
		
		// Price labels for the buttons
		String[] optionNormal = Util.newStringArray(Util.length(GameState.optionNames));
		for (int a = 0; a < Util.length(optionNormal); a++)
		{
            // A store price is used only when billing knows the item and its price is non-empty;
            // otherwise a dollar sign is put before the optionNames entry.
            Item3	item = Billing.instance.findItem(GameState.getWordName(a));
            if (item != null && item.getPrice().length() > 0)
            {
                optionNormal[a] = item.getPrice();
            }
            else
            {
                optionNormal[a] = "$" + GameState.optionNames[a];
            }
		}
		
        // Rows index optionNormal and the per-language name and badge arrays by position, so each
        // must hold at least as many entries as wordValues.
        for (int i = 0; i < Util.length(packButtons); i++)
        {
            packButtons[i] = new CoinPackRow().build(i, buttonX, buttonHeight,
                    	ResourceStrings.coinPackNames[Globals.language][i],
                        Texts.pricePrefix[Globals.language] + " " + optionNormal[i],
                        GameState.wordValues[i],
                    	ResourceStrings.coinPackBadges[Globals.language][i]);
            // Anchored at top centre, so y is each row's top edge; in the example above the rows
            // land at 140, 250 and 360.
            packButtons[i].setAnchor(0.5f, 0.0f);
            packButtons[i].setPosition(frame.getWidth()*0.5f,y);
            y += delta;
            frame.addChild(packButtons[i]);
        }

        return this;
    }
}
