// Stand-in for Google Play Billing's ProductDetails (the library is not served here), with the short
// member names the game's code calls: d() the product id, a() the title, b() the shown price and
// c().a() the price in micros. The stand-in knows no prices: the price text is empty.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String a() {
        return productId;
    }

    public String b() {
        return "";
    }

    public OneTimePurchaseOfferDetails c() {
        return new OneTimePurchaseOfferDetails();
    }

    public String d() {
        return productId;
    }

    public static final class OneTimePurchaseOfferDetails {
        public long a() {
            return 0L;
        }
    }
}
