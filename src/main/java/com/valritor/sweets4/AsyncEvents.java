/*
 * Keeps a static list of async event sources and runs each one in turn from dispatchAll, with
 * activeEvent marking the source that is currently running.
 */
package com.valritor.sweets4;

abstract class AsyncEvents {
static AsyncEventSourceList sourceList = new AsyncEventSourceList().self();
static AsyncEventSource activeEvent;

public static void register(AsyncEventSource source) {
	if (sourceList.contains(source)) {
		Util.error("Async event source is already active");
	}
	sourceList.add(source);
}

public static void unregister(AsyncEventSource source) {
	if (source == activeEvent) {
		activeEvent = null;
	}
	sourceList.removeAll(source);
}

public static int dispatchAll() {
	int i;

	// A nested call made while a source is running does nothing and returns 0.
	if (activeEvent == null) {
		i = 0;
		while (i < sourceList.getSize()) {
			activeEvent = sourceList.get(i);
			activeEvent.run();
			// A source that unregistered itself clears activeEvent; the index then stays
			if (activeEvent != null) {
				i += 1;
			}
		}
		activeEvent = null;
		return 0;
	} else {
		return 0;
	}
}
}
