// Stand-in for Google Play Billing's Purchase (the library is not served here), with the short member
// names the game's code calls: b() the product ids, c() the state (1 purchased, 2 pending), d() the
// purchase token and f() whether it is acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List b() {
        return Collections.singletonList(productId);
    }

    public int c() {
        return 1;
    }

    public String d() {
        return purchaseToken;
    }

    public boolean f() {
        return acknowledged;
    }
}
