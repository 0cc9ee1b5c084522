package com.valritor.sweets4;

/**
 * Listener slot of a BaseEntity; nothing calls it yet.
 */
interface ProviderListener {
}
