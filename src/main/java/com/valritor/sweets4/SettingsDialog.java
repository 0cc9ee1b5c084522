package com.valritor.sweets4;

/**
 * Sound and music on and off, over SoundEffects' saved switches. Opened from the home screen's
 * settings button and from the puzzle's top bar.
 */
class SettingsDialog extends SweetDialog {
    CheckBox soundBox = null;
    CheckBox musicBox = null;

    public final SettingsDialog init(float width, float height, MessageListener listener, boolean showSweets) {
        super.init(width, height, "", listener, showSweets);
        addButton("ok", new Sprite().withTexture(Globals.images.load("images/btn_ok.png", "", 1, FramedImage.defaultFlags)));
        // Icons and boxes are a quarter of the frame height, in rows at 30% and 70% of it.
        float size = this.frame.getHeight() * 0.25f;
        this.soundBox = addRow("images/icon_sound.png", size, this.frame.getHeight() * 0.3f);
        this.musicBox = addRow("images/icon_music.png", size, this.frame.getHeight() * 0.7f);
        return this;
    }

    /**
     * One row: the icon on the left, its checkbox on the right.
     */
    public final CheckBox addRow(String icon, float size, float y) {
        Sprite sprite = new Sprite().withTexture(Globals.images.load(icon, "", 1, FramedImage.defaultFlags));
        sprite.setScale(size / sprite.getHeight(), true, true);
        sprite.setPosition(this.frame.getWidth() * 0.35f, y);
        this.frame.addChild(sprite);
        CheckBox box = new CheckBox().init(size);
        box.setPosition(this.frame.getWidth() * 0.75f, y);
        this.frame.addChild(box);
        return box;
    }

    @Override
    public final boolean isHandled() {
        if (!this.hidden) {
            // At most one box is handled per call, and the sound box is checked first.
            if (this.soundBox.isHandled()) {
                Globals.sounds.setSoundEnabled(this.soundBox.isChecked());
                // The click is played after the new switch is saved.
                Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
                return true;
            }
            if (this.musicBox.isHandled()) {
                Globals.sounds.setMusicEnabled(this.musicBox.isChecked());
                // Switching music back on starts it again; switching it off has stopped it.
                Globals.sounds.playMusic(GameContext.musicPath, 1);
                Globals.sounds.play(GameContext.clickSound, -1, 1.0f);
                return true;
            }
        }
        // Unhandled presses, and all presses while hidden, go to SweetDialog.
        return super.isHandled();
    }

    @Override
    public final void setExpanded(boolean expand) {
        super.setExpanded(expand);
        // Both boxes are reread from the saved switches each time, so changes made elsewhere show
        // up.
        this.soundBox.setChecked(Globals.sounds.isSoundEnabled());
        this.musicBox.setChecked(Globals.sounds.isMusicEnabled());
    }
}
