/*
 * Holds the identifying fields of one purchase; its hash code and string form are the purchase
 * token.
 */
package app.iap2;

import com.android.billingclient.api.Purchase;

public final class PurchaseKey
{
    public final String orderId;
    public final String productId;
    public final String purchaseToken;
    public final int purchaseState;
    public final boolean acknowledged;

    public PurchaseKey(String orderId, String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /**
     * Equal only to a Purchase whose token matches this one ignoring case, so any other object,
     * including another PurchaseKey, is unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        Purchase purchase;
        if (obj instanceof Purchase) {
            purchase = (Purchase) obj;
        } else {
            purchase = null;
        }
        if (purchase == null) {
            return false;
        }
        String token = purchase.getPurchaseToken();
        return token != null && token.compareToIgnoreCase(this.purchaseToken) == 0;
    }

    /** The third value is the hash of the purchase token, as BillingManager.hashPurchaseToken gives it. */
    public final String getPurchaseTokenHash() {
        return purchaseToken;
    }

    @Override
    public final int hashCode() {
        // Relies on purchaseToken being non-null, and toString returns the same token.
        return purchaseToken.hashCode();
    }

    @Override
    public final String toString() {
        return purchaseToken;
    }
}
