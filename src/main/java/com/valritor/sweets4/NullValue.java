package com.valritor.sweets4;

/**
 * Every null value compares equal to every other.
 */
class NullValue extends JsonValue{
   @Override
   public final boolean equalsValue(JsonValue other){
      // Equality rests on kind alone.
      return other.kind == kind;
   }

   @Override
   public final String describe(){
      kind = 7;
      return "NULL";
   }

   public final NullValue reset(){
      super.self();
      return this;
   }
}
