/*
 * Callback contract for messages from a SweetDialog and for on/off toggles.
 */
package com.valritor.sweets4;

interface MessageListener {
    void onMessage(SweetDialog dialog, String message);

    void onToggle(boolean enabled);
}
