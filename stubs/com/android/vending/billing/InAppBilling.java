// Stand-in for the Play Store's in-app billing: no store can be reached here, so no purchase goes through and
// nothing is owned, unless a test's own call to setPaid has paid for a SKU. Nothing in the app calls setPaid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InAppBilling {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String sku, boolean purchased);
    }

    // The SKUs the store's account has paid for
    private static final Set<String> paidSkus = new HashSet<>();

    // For tests only: pays for a SKU, or takes the payment back
    public static void setPaid(String sku, boolean paid) {
        if (paid) {
            paidSkus.add(sku);
        } else {
            paidSkus.remove(sku);
        }
    }

    public InAppBilling(Context context) {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, String payload, OnPurchaseFinishedListener listener) {
        // requestCode and payload are ignored. The answer comes at once, with no store screen.
        listener.onPurchaseFinished(sku, paidSkus.contains(sku));
    }

    public List<String> getOwnedSkus() {
        return new ArrayList<>(paidSkus);
    }
}
