package com.valritor.sweets4;

/**
 * Listener slot of a SceneNodeCollection; nothing calls it yet.
 */
interface ProviderListener {
}
