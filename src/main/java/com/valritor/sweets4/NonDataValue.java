/*
 * A JsonValue of type 9 holding a JsonToken; withData sets both after the base init.
 */
package com.valritor.sweets4;

class NonDataValue extends JsonValue {
  JsonToken data = null;

  @Override
  public final String describe() {
    return "Non Data";
  }

  public final NonDataValue withData(JsonToken data) {
    super.init();
    type = 9;
    this.data = data;
    return this;
  }
}
