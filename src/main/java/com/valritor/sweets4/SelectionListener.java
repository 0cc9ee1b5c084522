/*
 * Callback receiving the ChoiceDialog that raised a selection and the chosen index.
 */
package com.valritor.sweets4;

interface SelectionListener {
	void onSelect(ChoiceDialog sender,
			int choice);
}
