package com.valritor.sweets4;

import com.android.billingclient.api.ProductDetails;

/**
 * A store product. type 1 is consumed after each purchase so it can be bought again, type 2 is
 * acknowledged and kept. valid is set once the store returns its details.
 */
class Base {
	String id = "";
	int type = 0;
	boolean valid = false;
	boolean purchased = false;
	boolean restored = false;
	String price = "";
	String title = "";
	long priceAmount = 0;
	/**
	 * Null until the store returns details, as is valid.
	 */
	ProductDetails details = null;
	String name = "";
	String label = "";
	/**
	 * Text fields start empty, so an unset product reads as blank rather than null.
	 */
	boolean enabled = false;

	public final String getProductId() {
		return this.id;
	}

	public final String getPrice() {
		return this.price;
	}
}
