package com.valritor.sweets4;

abstract class AbstractTask extends ListSource {
boolean done = false;
int elapsed = 0;

/**
 * Only calls the base self(); no field is reset.
 */
public final AbstractTask reset() {
	super.self();
	return this;
}
}
