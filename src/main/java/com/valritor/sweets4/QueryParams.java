/*
 * String map whose compare orders keys by String.compareTo, lexicographic on UTF-16 code units.
 */
package com.valritor.sweets4;

class QueryParams extends StringToStringMap{
   @Override
   public final int compare(String first, String second){
      return first.compareTo(second);
   }

   public final QueryParams reset(){
      super.self();
      return this;
   }
}
