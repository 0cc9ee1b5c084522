package com.valritor.sweets4;

/**
 * Revenue analytics; no analytics service is joined, so a purchase's price is only logged.
 */
abstract class RevenueTracker
{
	/**
	 * String.valueOf prints a whole price with a trailing zero, so 2 is logged as 2.0.
	 */
	public static void trackPurchase(float usdPrice)
	{
		Util.print("revenue: " + String.valueOf(usdPrice) + " USD");
	}
}
