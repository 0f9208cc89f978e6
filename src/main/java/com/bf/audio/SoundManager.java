/*
 * Loads one looping music track and three short effects, and checks a two-value state on every
 * call so that playback before loading or after release does nothing. loadSounds moves the state
 * from idle to loaded, and release frees the players and moves it back, so the two can be
 * repeated. Effects play through a SoundPool at the current media volume. The music plays through
 * a MediaPlayer, and both are loaded from BFFAActivity.instance.
 */
package com.bf.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.fksy.BFFAActivity;
import com.bf.fksy.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SoundManager {
   /**
    * Built when the class loads; the constructor also assigns instance, so any later construction
    * replaces this shared reference.
    */
   public static SoundManager instance = new SoundManager();
   private int state;
   private String tag;
   /**
    * Maps each SoundId effect constant to the id SoundPool.load returned for it; null until
    * loadSounds runs and again after release.
    */
   private HashMap soundIds;
   private SoundPool soundPool;
   private MediaPlayer music;

   public SoundManager() {
      this.tag = "MuAuPlayer";
      this.state = SoundId.IDLE;
      instance = this;
   }

   public final void resumeMusic() {
      if (this.state == SoundId.LOADED && this.music != null && !this.music.isPlaying()) {
         this.music.start();
      }

   }

   public final void playSound(int soundId) {
      if (this.state == SoundId.LOADED && this.soundPool != null) {
         AudioManager audioManager = (AudioManager)BFFAActivity.instance.getSystemService(Context.AUDIO_SERVICE);
         // Play at the current media stream volume
         float volume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // The cast comes before the division, so a level of 7 out of 15 gives about 0.47 instead
         // of integer 0; both channels use it, at priority 1, no loop and normal rate.
         this.soundPool.play((Integer)this.soundIds.get(soundId), volume, volume, 1, 0, 1.0F);
      }
   }

   public final void pauseMusic() {
      if (this.state == SoundId.LOADED && this.music != null && this.music.isPlaying()) {
         this.music.pause();
      }

   }

   public final void stopSounds() {
      if (this.state == SoundId.LOADED) {
         Iterator iterator = this.soundIds.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.soundPool.stop((Integer)entry.getValue());
         }
      }

   }

   public final void loadSounds() {
      if (this.state == SoundId.IDLE) {
         this.music = MediaPlayer.create(BFFAActivity.instance, R.raw.mu0);
         this.music.setLooping(true);
         // At most 6 simultaneous streams, on STREAM_MUSIC, the same stream whose volume playSound
         // reads.
         this.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
         this.soundIds = new HashMap();
         this.soundIds.put(SoundId.SHOOT, this.soundPool.load(BFFAActivity.instance, R.raw.au0, 1));
         this.soundIds.put(SoundId.HIT, this.soundPool.load(BFFAActivity.instance, R.raw.au1, 1));
         this.soundIds.put(SoundId.EXPLODE, this.soundPool.load(BFFAActivity.instance, R.raw.au2, 1));
         this.state = SoundId.LOADED;
      }

   }

   /**
    * Pauses and stops while the state is still LOADED, because both helpers do nothing otherwise,
    * then frees both players and returns to IDLE so that loadSounds can run again.
    */
   public final void release() {
      if (this.state == SoundId.LOADED) {
         this.pauseMusic();
         this.stopSounds();
         this.music.release();
         this.soundPool.release();
         this.music = null;
         this.soundPool = null;
         this.soundIds.clear();
         this.soundIds = null;
         this.state = SoundId.IDLE;
      }

   }
}
