/*
 * Maps a time within a duration to a value between start and start plus change.
 */
package com.valritor.sweets4;

interface EasingFunction
{
	float ease(float time, float start, float change, float duration);
}
