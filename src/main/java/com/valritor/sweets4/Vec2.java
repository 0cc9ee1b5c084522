/*
 * Mutable 2D float point; set and self return this.
 */
package com.valritor.sweets4;

class Vec2
{
	float x = 0.0f;
	float y = 0.0f;
	
	public final Vec2 self()
	{
		return this;
	}
	
	public final Vec2 set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}
}
