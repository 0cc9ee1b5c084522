package com.valritor.sweets4;

/**
 * Globals2.fontHost's type; nothing calls a member of it.
 */
class FontManager {
}
