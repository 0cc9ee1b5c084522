package com.valritor.sweets4;

import android.media.SoundPool;

import java.util.Vector;

/**
 * Sound handle whose id is queued on release for unloading later, not unloaded at once.
 */
class Sound{
   static Vector loadedSoundIds = new Vector();
   int soundId;

   // Unloads released sounds; ids the pool refuses stay queued for the next call.
   static void unloadAll(SoundPool pool){
      int count;
      Vector remaining;
      SoundPool soundPool;
      int index;
      Integer id;

      count = loadedSoundIds.size();
      if (count == 0) return;
      remaining = new Vector();
      soundPool = pool;
      index = 0;
      while (index < count){
         id = (Integer) loadedSoundIds.elementAt(index);
         if (!soundPool.unload(id)){ remaining.add(id); }
         index++;
      }
      // The ids handled here leave the queue, those that failed to unload go back at its front,
      // and ids released meanwhile stay behind them.
      synchronized (loadedSoundIds){
         loadedSoundIds.subList(0, count).clear();
         loadedSoundIds.addAll(0, remaining);
      }
   }

   int release(){
      int none;

      none = 0;
      // Id 0 means no sound; clearing it ensures a second release or finalize queues nothing.
      if (soundId != 0){
         loadedSoundIds.add(Integer.valueOf(soundId));
         soundId = (int) none;
      }
      return none;
   }

   void setSoundId(int id){
      soundId = id;
   }

   /**
    * Queues the id if release was never called.
    */
   @Override
   protected void finalize(){
      release();
   }
}
