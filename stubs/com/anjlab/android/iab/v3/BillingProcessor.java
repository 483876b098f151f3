// Stand-in for the anjlab in-app billing library (com.anjlab.android.iab.v3). Billing always
// answers unpaid: nothing can be bought here.
// Owned products are read from the SharedPreferences file "billing_stub_owned" (MODE_PRIVATE),
// key = product id (e.g. "remove_ads"), boolean value true = owned. No main code writes that
// file, so only a test can mark a product owned:
//   context.getSharedPreferences("billing_stub_owned", Context.MODE_PRIVATE)
//           .edit().putBoolean("remove_ads", true).commit();
// Every callback is posted to the main Looper, never delivered inside the call.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {
    public static final String OWNED_PREFS = "billing_stub_owned";
    // BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
    private static final int BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Context context;
    private final IBillingHandler handler;

    private BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(context, licenseKey, handler);
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean isPurchased(String productId) {
        return context.getSharedPreferences(OWNED_PREFS, Context.MODE_PRIVATE).getBoolean(productId, false);
    }

    // Buys nothing: the purchase flow reports billing unavailable.
    public boolean purchase(Activity activity, String productId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingError(BILLING_UNAVAILABLE, null);
            }
        });
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
