/*
 * Front end over static Audio calls. It keeps the on/off switches, the volumes, a local music
 * state and a pool of sound entries keyed by int id. Volumes are persisted only by saveVolumes.
 * Music calls move musicState between 0, 1 and 2 so that pause, resume and play act only from the
 * right state, and refreshMusicState resyncs it from Audio.
 */
package com.valritor.sweets4;

/**
 * Holds sound and music settings; toggles are saved to Globals.saveData as soon as they change.
 */
class SoundEffects {
	boolean soundEnabled = true;
	boolean musicEnabled = true;
	// 0 = stopped, 1 = playing, 2 = paused
	int musicState = 0;
	float soundVolume = 1.0F;
	float musicVolume = 1.0F;
	SoundMap soundPool = new SoundMap().init4();
	/**
	 * Channel used by the last playSoundEffect; it is the base for flag -2.
	 */
	int lastChannel = 0;
	/**
	 * pitchFactor multiplies these together, one entry per step.
	 */
	float[] pitchTable = {  
   		1.1223241F,  
   		1.1226158F,  
   		1.0597087F,  
   		1.1223087F,  
   		1.1224489F,  
   		1.1225455F,  
   		1.0592809F  
	};
	public final SoundEffects self() {
		return this;
	}
	/**
	 * Puts the switches and volumes saved in Globals.saveData in force; unsaved ones keep their
	 * defaults.
	 */
	public final SoundEffects load() {
		// No Audio call is made here; the music volume reaches Audio on the next setMusicVolume or
		// playMusic.
		this.soundEnabled = Globals.saveData.getBoolean("sound_enabled", this.soundEnabled);
		this.musicEnabled = Globals.saveData.getBoolean("music_enabled", this.musicEnabled);
		this.soundVolume = Globals.saveData.getFloat("sound_volume", this.soundVolume);
		this.musicVolume = Globals.saveData.getFloat("music_volume", this.musicVolume);
		return this;
	}
	public final void loadSound(int i, String txt, int j, float f) {
		addSound(i, txt, j, f);
	}
	public final void play(int i, int flags, float rate) {
		playSoundEffect(i, flags, rate);
	}
	public final void playSound(int i, int flags, float rate) {
		playSoundEffect(i, flags, rate);
	}
	public final float pitchFor(int i) {
		return pitchFactor(i);
	}
	public final float musicVolume() {
		return getMusicVolume();
	}
	public final void fadeOut(int i, float f) {
		setEffectVolume(i, f);
	}
	public final float pitchFactor(int i) {
		float r = 1.0F;
		// Product of entries 1..i, with the index wrapping mod 7. i <= 0 gives 1.0, and i = 8 uses
		// index 1 twice and index 0 once.
		for (int j = 1; j <= i; j++) {
			r *= pitchTable[j % 7];
		}
		return r;
	}
	public final void addSound(int i, String txt, int j, float f) {
		this.soundPool.addSound(i, txt, j, f);
	}
	public final void setMusicVolume(float f) {
		// Values under 0.01, negatives included, become 0.
		if (f < 0.01F) {
			f = 0.0F;
		}
		// Music volume goes to Audio at once, while setSoundVolume only stores its value for the
		// next playSoundEffect.
		Audio.setZoom(f);
		this.musicVolume = f;
	}
	public final float getMusicVolume() {
		return this.musicVolume;
	}
	public final void setSoundVolume(float f) {
		if (f < 0.01F) {
			f = 0.0F;
		}
		this.soundVolume = f;
	}
	public final float getSoundVolume() {
		return this.soundVolume;
	}
	public final void setMusicEnabled(boolean b) {
		// An unchanged value skips the save write. Disabling stops the music; enabling does not
		// start it, so a later playMusic must.
		if (this.musicEnabled == b) {
			return ;
		}
		this.musicEnabled = b;
		Globals.saveData.putBool("music_enabled",  b);
		Globals.saveData.commit(false);
		if (!this.musicEnabled) {
			stopMusic();
		}
	}
	public final boolean isMusicEnabled() {
		return this.musicEnabled;
	}
	public final void pauseMusic() {
		// Only a playing track pauses; any other state is left unchanged.
		if (this.musicState == 1) {
			Audio.pauseMusic();
			this.musicState = 2;
		}
	}
	public final void playMusic(String s, int i) {
		if (!this.musicEnabled) {
			return ;
		}
		// The volume is reapplied on every call, even when the track is already playing.
		Audio.setZoom(musicVolume);
		// A paused track resumes through resumeMusic instead of loading again; a playing track is
		// neither reloaded nor restarted.
		if (this.musicState == 2) {
			Audio.resumeMusic();
		}
		if (this.musicState == 0) {
			Audio.playMusic(s, i);
		}
		this.musicState = 1;
	}
	public final void playSoundEffect(int i, int flags, float rate) {
		if (!isSoundEnabled()) {
			return ;
		}
		SoundEntry v = this.soundPool.get(i);
		// An unknown id plays nothing and leaves lastChannel unchanged.
		if (v == null) {
			return ;
		}
		// -1 takes the entry's own channel; -2 takes the slot after the last one used, clamped to
		// 0..31, so it stays at 31 once it gets there.
		if (flags == -1) {
			flags = v.channel;
		}
		if (flags == -2) {
			flags = MathUtils.clamp(this.lastChannel + 1, 0, 31);
		}
		// Rate and volume are set on the channel before the sound starts on it.
		Audio.setChannelRate(flags, rate);
		// Effective volume is the entry's volume field times the global sound volume.
		Audio.setChannelVolume(flags, v.volume * soundVolume);
		Audio.playSound(v.sound, flags, 0);
		this.lastChannel = flags;
	}
	public final void resumeMusic() {
		if (!isMusicEnabled()) {
			return ;
		}
		if (this.musicState == 2) {
			Audio.resumeMusic();
			this.musicState = 1;
		}
	}
	public final void saveVolumes() {
		// Volume setters never save, so only this method persists them.
		Globals.saveData.putFloat("sound_volume", this.soundVolume);
		Globals.saveData.putFloat("music_volume", this.musicVolume);
		Globals.saveData.commit(false);
	}
	public final void setEffectVolume(int i, float f) {
		SoundEntry e = this.soundPool.get(i);
		if (e == null) {
			return ;
		}
		// No Audio call is made, so the new volume takes effect at the next playSoundEffect of id
		// i.
		e.volume = f;
	}
	public final void setSoundEnabled(boolean b) {
		if (this.soundEnabled == b) {
			return ;
		}
		this.soundEnabled = b;
		Globals.saveData.putBool("sound_enabled",  b);
		Globals.saveData.commit(false);
	}
	public final boolean isSoundEnabled() {
		return this.soundEnabled;
	}
	public final void stopMusic() {
		// Calls Audio.stopMusic whatever musicState is.
		Audio.stopMusic();
		this.musicState = 0;
	}
	public final void refreshMusicState() {
		int i = Audio.getMusicState();
		// Any other value from Audio leaves musicState as it was.
		if (i == 0) {
			this.musicState = 0;
		} else {
			if (i == 1) {
				this.musicState = 1;
			} else {
				if (i == 2) {
					this.musicState = 2;
				}
			}
		}
	}
}
