package com.valritor.sweets4;

class ListSentinel extends ListNodeBase{
   public final ListSentinel reset(){
      super.unlink();

      // Self-links mark an empty circular list.
      next = this;
      prev = this;
      return this;
   }
}
