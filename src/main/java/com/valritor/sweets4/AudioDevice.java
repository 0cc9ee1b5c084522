/*
 * Plays sounds and one music track through Android's SoundPool and MediaPlayer, loading assets
 * through the engine's asset hooks. Thirty-two slots each keep a volume, pan, rate and the stream
 * last started on them. musicState is 0 when stopped, 1 when playing and 2 when paused by
 * pauseMusic. pauseAll and resumeAll pause and restart everything together, and allPaused keeps
 * getMusicState from reading that pause as the track's end.
 */
package com.valritor.sweets4;

import android.media.MediaPlayer;
import android.media.SoundPool;

class AudioDevice {
  MediaPlayer music;
  SoundSlot[] slots;
  AndroidEngine resources;
  float musicVolume = 1.0f;
  SoundPool soundPool;
  int musicState = 0;
  // Set by pauseAll until resumeAll: the paused track still counts as playing.
  boolean allPaused;

  AudioDevice() {
    slots = new SoundSlot[32];
    resources = AndroidEngine.getInstance();
    // Up to 32 streams at once, one for each slot.
    soundPool = new SoundPool(32, 3, 0);
    for (int i = 0; i < 32; i++) {
      slots[i] = new SoundSlot();
    }
  }

  Sound loadSound(String assetPath) {
    Sound image = new Sound();
    if (!loadInto(image, assetPath)) return null;
    return image;
  }

  boolean loadInto(Sound image, String assetPath) {
    // Sounds released since the last load are unloaded first. A sound id of 0 means loading failed.
    Sound.unloadAll(soundPool);
    int soundId = resources.loadSound(assetPath, soundPool);
    if (soundId == 0) return false;
    image.setSoundId(soundId);
    return true;
  }

  int getMusicState() {
    // A track that ended without looping is no longer playing, so the state drops back to 0;
    // allPaused skips this while pauseAll holds the track.
    if (musicState == 1 && !allPaused && !music.isPlaying()) {
      musicState = 0;
    }
    return musicState;
  }

  int pauseMusic() {
    if (musicState == 1 && music.isPlaying()) {
      music.pause();
      musicState = 2;
    }
    return 0;
  }

  int playMusic(String assetPath, int flags) {
    stopMusic();
    music = resources.loadMusic(assetPath);
    if (music == null) return -1;
    music.setLooping((flags & 1) != 0);
    music.setVolume(musicVolume, musicVolume);
    music.start();
    musicState = 1;
    return 0;
  }

  int playSound(Sound image, int channel, int flags) {
    SoundSlot slot = slots[channel];
    // A slot plays one stream at a time, so a new sound stops the stream the slot had before.
    if (slot.playing != 0) {
      soundPool.stop(slot.streamId);
    }
    // pan splits volume between the sides. Pan 0 gives a balance of 0.5, so volume 1 plays 0.5
    // left and 0.5 right; pan 1 puts it all on the right.
    float balance = slot.pan * 0.5f + 0.5f;
    float rightVolume = slot.volume * balance;
    float leftVolume = slot.volume - rightVolume;
    // SoundPool loops forever on -1 and plays once on 0.
    int loop = (flags & 1) != 0 ? -1 : 0;
    slot.streamId = soundPool.play(image.soundId, leftVolume, rightVolume, 0, loop, slot.rate);
    if (slot.streamId != 0) {
      slot.playing = 1;
      return 0;
    }
    System.out.println("PlaySample failed");
    return -1;
  }

  int resumeAll() {
    int channel;
    allPaused = false;
    if (musicState == 1) {
      music.start();
    }
    for (channel = 0; channel < 32; channel++) {
      SoundSlot slot = slots[channel];
      if (slot.playing == 1) {
        soundPool.resume(slot.streamId);
      }
    }
    return 0;
  }

  int resumeMusic() {
    if (musicState == 2) {
      music.start();
      musicState = 1;
    }
    return 0;
  }

  /**
   * The volume is kept even when nothing is playing, so the next playMusic starts at it.
   */
  int setMusicVolume(float volume) {
    if (musicState != 0) {
      music.setVolume(volume, volume);
    }
    musicVolume = volume;
    return 0;
  }

  int setSoundRate(int channel, float rate) {
    SoundSlot slot = slots[channel];
    slot.rate = rate;
    if (slot.streamId != 0) {
      soundPool.setRate(slot.streamId, rate);
    }
    return 0;
  }

  int setSoundVolume(int channel, float volume) {
    SoundSlot slot = slots[channel];
    slot.volume = volume;
    if (slot.streamId != 0) {
      // The same left and right split as playSound, worked out from the slot's stored pan.
      float balance = (slot.pan * 0.5f + 0.5f) * volume;
      soundPool.setVolume(slot.streamId, volume - balance, balance);
    }
    return 0;
  }

  int stopMusic() {
    // A track that ended is at state 0 but still held, so it is released too.
    if (music != null) {
      music.stop();
      music.release();
      musicState = 0;
      music = null;
    }
    return 0;
  }

  int pauseAll() {
    int channel;
    allPaused = true;
    if (musicState == 1) {
      music.pause();
    }
    for (channel = 0; channel < 32; channel++) {
      SoundSlot slot = slots[channel];
      if (slot.playing == 1) {
        soundPool.pause(slot.streamId);
      }
    }
    return 0;
  }

  static class SoundSlot {
    float volume = 1.0f;
    float pan;
    float rate = 1.0f;
    int playing;
    int streamId;
  }
}
