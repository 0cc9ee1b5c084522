package com.valritor.sweets4;

class SentinelNode extends LinkedNode{
   public final SentinelNode reset(){
      // A new node has no neighbours to unlink from.
      super.self();

      // Self-links mark an empty circular list.
      next = this;
      prev = this;
      return this;
   }

   /**
    * init and reset do the same thing; either leaves the list empty.
    */
   public final SentinelNode init(){
      return reset();
   }
}
