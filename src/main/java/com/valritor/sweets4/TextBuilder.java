/*
 * Collects string pieces in a growable array and joins them with no separator on build.
 */
package com.valritor.sweets4;

class TextBuilder {
  String[] parts = Util.emptyStrings;
  int count = 0;

  public final TextBuilder withCapacity(int capacity) {
    // Keeps at least one slot, so the doubling in append always adds room.
    if (capacity < 1) capacity = 1;
    parts = Util.newEmptyStringArray(capacity);
    return this;
  }

  public final TextBuilder init(int capacity) {
    return withCapacity(capacity);
  }

  public final void append(String text) {
    if (count == Util.arrayLength(parts)) {
      // Doubles when full, e.g. capacity 1 holding "a" grows to 2 before "b" is stored.
      parts = Util.resizeStringArray(parts, Util.arrayLength(parts) * 2);
    }
    parts[count] = text;
    count++;
  }

  public final String build() {
    // With fewer than two parts, slot 0 is returned as stored, skipping the copy and join.
    if (count < 2) {
      return parts[0];
    }
    return Util.join("", (String[]) Util.copyArrayRange(parts, 0, count));
  }
}
