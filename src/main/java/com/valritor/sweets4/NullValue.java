/*
 * JSON null value: equalsValue compares only type, and toJsonString gives null.
 */
package com.valritor.sweets4;

class NullValue extends JsonValue{
   @Override
   public final boolean equalsValue(JsonValue other){
      return other.type == type;
   }

   @Override
   public final String describe(){
      // describe also sets type to 7 as a side effect.
      type = 7;
      return "NULL";
   }

   @Override
   public final String toJsonString(){
      return "null";
   }

   public final NullValue reset(){
      super.self();
      return this;
   }
}
