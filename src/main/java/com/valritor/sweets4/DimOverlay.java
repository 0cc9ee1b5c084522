package com.valritor.sweets4;

class DimOverlay extends Sprite implements ActionListener
{
    boolean selectable;

    @Override
    public final void onEvent(Action completedAction, SceneNode source)
    {
        this.setVisible(false);
    }

    public final DimOverlay initButton(boolean selectable)
    {
        super.withTexture(Globals.images.load("nuts_square_black_16.png", "", 1, FramedImage.defaultFlags));
        this.selectable = selectable;
        if (selectable)
        {
            this.setAlpha(0.0F, true);
        }
        return this;
    }

    /**
     * Fades selectable buttons in or out; others just show or hide at once.
     */
    public final void setHighlighted(boolean highlighted)
    {
        AlphaAction anim;

        // Clears running fades so an earlier fade-out cannot hide the button after it is
        // highlighted again.
        this.clearHandlers();
        if (highlighted)
        {
            this.setVisible(true);
            if (!this.selectable)
            {
                return;
            }
            anim = new AlphaAction().init(0.85F, 0.25F, null);
        }
        else
        {
            if (!this.selectable)
            {
                this.setVisible(false);
                return;
            }
            anim = new AlphaAction().init(0.0F, 0.25F, this);
        }
        this.addAction(anim);
    }
}
