/*
 * Abstract root type whose only member, self, returns the same instance.
 */
package com.valritor.sweets4;

abstract class PointListRoot
{
	public final PointListRoot self()
	{
		return this;
	}
}
