package com.valritor.sweets4;

/**
 * Globals.fontHost's type; nothing calls a member of it.
 */
class FontManager {
}
