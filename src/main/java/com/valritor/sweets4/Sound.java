package com.valritor.sweets4;

import android.media.SoundPool;

import java.util.Vector;

/**
 * Sound handle whose id is queued on release for unloading later, not unloaded at once.
 */
class Sound{
   /**
    * Shared by all sounds and filled from release and finalize, which may run on the finalizer
    * thread, so access is synchronized.
    */
   static Vector releasedSoundIds = new Vector();
   int soundId;

   // Unloads released sounds; ids the pool refuses stay queued for the next call.
   static void unloadAll(SoundPool pool){
      int count;
      Vector remaining;
      SoundPool soundPool;
      int index;
      Integer id;

      // count fixes how many ids this call handles; ids added while unloading stay queued.
      count = releasedSoundIds.size();
      if (count == 0) return;
      remaining = new Vector();
      soundPool = pool;
      index = 0;
      while (index < count){
         id = (Integer) releasedSoundIds.elementAt(index);
         if (!soundPool.unload(id)){ remaining.add(id); }
         index++;
      }
      // The ids handled here leave the queue, those that failed to unload go back at its front,
      // and ids released meanwhile stay behind them.
      synchronized (releasedSoundIds){
         releasedSoundIds.subList(0, count).clear();
         releasedSoundIds.addAll(0, remaining);
      }
   }

   int release(){
      int none;

      none = 0;
      // Id 0 means no sound; clearing it ensures a second release or finalize queues nothing.
      if (soundId != 0){
         releasedSoundIds.add(Integer.valueOf(soundId));
         soundId = none;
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
