package com.valritor.sweets4;

/**
 * Font settings of the language in use: scale is 1.2 for the Chinese, Japanese and Korean fonts, 1
 * for the others.
 */
class FontSettings {
	static float scale = 1.0f;
}
