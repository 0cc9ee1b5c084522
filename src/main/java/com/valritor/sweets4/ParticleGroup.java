/*
 * Growable array of particle emitters using an ArrayList-style growth rule; add grows the backing
 * array through ensureCapacity, and both methods bump modCount. reset replaces the array with ten
 * empty slots.
 */
package com.valritor.sweets4;

class ParticleGroup extends ListBase {
  Object[] items = new Object[0];
  int size = 0;

  public final ParticleGroup reset() {
    super.init();
    items = new Object[10];
    return this;
  }

  public final boolean add(ParticleEmitter particle) {
    if (size + 1 > Util.arrayLength(items)) {
      ensureCapacity(size + 1);
    }
    items[size] = particle;
    size++;
    modCount++;
    return true;
  }

  public final void ensureCapacity(int minCapacity) {
    int oldCapacity = Util.arrayLength(items);
    if (minCapacity > oldCapacity) {
      Object[] oldItems = items;
      // Capacity grows by half plus one: 10 becomes 16, and from an empty array the result 1
      // already covers the single new slot.
      int newCapacity = (oldCapacity * 3) / 2 + 1;
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      items = (Object[]) Util.resizeArray(oldItems, newCapacity, Object.class);
      modCount++;
    }
  }
}
