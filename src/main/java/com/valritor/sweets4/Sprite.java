package com.valritor.sweets4;

class Sprite extends SceneNode
{
    // Members ---------------------------------------------------------------------------------------------------------

    FramedImage		texture = null;
    float			    scaleX = 1.0f;
    float			    scaleY = 1.0f;

    int			    blend = 0;
    float				rotation = 0.0f;

    boolean			visible = true;
    boolean				touchable = false;
    boolean				tinted = false;
    int[]		        tintColor = new int[3];

    boolean			flipX = false;
    boolean			flipY = false;

    int				shader = 0;

    // Overrides -------------------------------------------------------------------------------------------------------

    // Draw the sprite at its position
    @Override
    public final void draw()
    {
        // Don't draw hidden sprites
        if (isVisible())
        {
            Gfx.pushMatrix();

            // Set opacity for self and children
            float glob = Gfx.getAlpha();
            Gfx.setAlpha(getAlpha());

            // Position
            Gfx.translate(getX(), getY());
            Gfx.rotate(getRotation());

            // Flipping is done around the sprite's centre: move there, mirror, then move back.
            if (flipX || flipY)
            {
                Gfx.pushMatrix();

                float offX = getWidth() * (0.5f - getPivotX());
                float offY = getHeight() * (0.5f - getPivotY());
                Gfx.translate(offX, offY);
                if (flipX)
                    Gfx.transform(-1, 0, 0, 1, 0, 0);
                if (flipY)
                    Gfx.transform(1, 0, 0, -1, 0, 0);
                Gfx.translate(-offX, -offY);
            }

            // Set origin to texture coords
            texture.setRefPixel(texture.getFrameWidth() * getPivotX(), texture.getFrameHeight() * getPivotY());

            // Pre-render color
            if (tinted)
                Gfx.setColor(tintColor[0], tintColor[1], tintColor[2]);

            Gfx.drawImage(texture, 0.0f, 0.0f, 0.0f, scaleX, scaleY, shader);

            // Reset color
            if (tinted)
            {
                // Restores white so later draws are not tinted.
                Gfx.setColor(255.0f, 255.0f, 255.0f);
            }

            // Pops only the extra matrix pushed for flipping; children are drawn unflipped.
            if ((flipX || flipY))
                Gfx.popMatrix();

            // Position self at origin
            Gfx.translate(-getWidth() * getPivotX(), -getHeight() * getPivotY());

            // Loop through children
            for (int a = 0; a < children.size(); a++)
                children.get(a).draw();

            // The alpha saved at entry is restored so siblings keep their own opacity.
            Gfx.setAlpha(glob);
            Gfx.popMatrix();
        }
    }

    // Set display size
    @Override
    public final void setSize(float new_x, float new_y, boolean applyToChildren, boolean looseElements)
    {
        super.setSize(new_x, new_y, applyToChildren, looseElements);

        // Update scale
        if (texture != null)
        {
            // The scale is the requested size over the frame size, so 128 asked of a 256 frame
            // gives 0.5. Before a texture is set, only the node size changes.
            scaleX = new_x/texture.getFrameWidth();
            scaleY = new_y/texture.getFrameHeight();
        }
    }

    // Methods ----------------------------------------------------------------------------------------------------------

    // Initialize with reference image
    public final Sprite withTexture(final FramedImage src)
    {
        initNode();
        setTexture(src, true, true);

        return this;
    }

    public final Sprite init()
    {
        initNode();
        return this;
    }

    // Clear tint
    public final void clearTint()
    {
        // Clear color and set for re-draw
        setTint(255,255,255);
        // Set after setTint, which itself sets tinted to true.
        tinted = false;

        // Dirty
        if (isVisible())
            Globals.dirty = true;
    }

    // Set color modifier
    public final void setTint(int r, int g, int b)
    {
        tinted = true;
        tintColor[0] = r;
        tintColor[1] = g;
        tintColor[2] = b;

        if (isVisible())
            Globals.dirty = true;
    }

    // A colour given to the node (or passed down from a parent) tints the image; none keeps the
    // sprite's own tint.
    @Override
    public final void setTint(int[] colors)
    {
        super.setTint(colors);
        if (colors != null)
            setTintFromArray(colors);
    }

    // Set color tint via int array
    public final void setTintFromArray(int[] colors)
    {
        // Any array not exactly three long, including null, clears the tint.
        if (Util.length(colors) == 3)
            setTint(colors[0],colors[1],colors[2]);
        else
            clearTint();
    }

    // Set texture
    public final void setTexture(FramedImage src, boolean applyToChildren, boolean looseElements)
    {
        texture = src;
        // Resets the size to the frame size, which sets the scale back to 1.
        setSize(src.getFrameWidth(), src.getFrameHeight(), applyToChildren, looseElements);
    }
}
