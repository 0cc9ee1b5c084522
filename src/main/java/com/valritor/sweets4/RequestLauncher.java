/*
 * Starts a resource load for a path and reports to the given listener.
 */
package com.valritor.sweets4;

abstract class RequestLauncher {
	public static void load(String path, int mode, int flags, LoadListener listener) {
		new ResourceLoader().configure(path, mode, flags, listener).start();
	}
}
