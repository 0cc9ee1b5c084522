package com.valritor.sweets4;

/**
 * The type of SharedHolder.shared; nothing uses its members.
 */
class SharedResource {
}
