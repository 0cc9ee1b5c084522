/*
 * Callback taking an event id and an Item3 payload.
 */
package com.valritor.sweets4;

interface EventListener2 {
  void onEvent(int eventId, Item3 data);
}
