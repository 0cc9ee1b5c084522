package com.valritor.sweets4;

/**
 * The easing curves by type code, in the usual order: 0 linear, then in / out / in-out for quad
 * (1-3), cubic (4-6), quart (7-9), quint (10-12), sine (13-15), expo (16-18), circ (19-21), back
 * (22-24), bounce (25-27) and elastic (28-30). Each class sits where its formula belongs, whatever
 * its name says. Codes no caller uses and no class covers are null.
 */
abstract class Easing {
	// Shared tuning of the back and elastic curves; a period or amplitude of 0 lets the curve pick.
	static float overshoot = 1.70158f;
	/**
	 * The elastic curves write to these fields during use, so a value set by one call persists for
	 * every later call.
	 */
	static float period = 0.0f;
	static float amplitude = 0.0f;

	/**
	 * This is indexed by type code. A null slot makes apply throw NullPointerException, and a code
	 * outside 0-30 throws ArrayIndexOutOfBoundsException.
	 */
	static EasingFunction[] table = {
		new LinearEase(),
		new QuadEaseIn(), new EaseOutQuad(), new QuadEaseInOut(),
		new CubicEaseIn(), new EaseOutCubic(), new EaseCubicInOut(),
		null, new EaseOutQuart(), new QuartEaseInOut(),
		new EaseInQuint(), new QuinticEaseOut(), new QuintInOutEasing(),
		null, new SineEaseOut(), new EaseInOutSine(),
		new EaseInExpo(), new EaseOutExpo(), null,
		new CircularEaseIn(), new EaseOutCirc(), new EaseCircInOut(),
		new EaseInBack(), new EaseOutBack(), new EaseInOutBack(),
		new EaseInBounce(), new EaseOutBounce(), new EaseInOutBounce(),
		new EaseInElastic(), null, new EaseInOutElastic()
	};

	/**
	 * The value at time t of a curve that runs from start to start + change over duration.
	 */
	public static float apply(int type, float t, float start, float change, float duration) {
		// Every caller shares the same instances in the table.
		return table[type].ease(t, start, change, duration);
	}

	public static float ease(int type, float t, float start, float change, float duration) {
		return apply(type, t, start, change, duration);
	}
}
