// Stand-in for the anjlab in-app billing library (com.anjlab.android.iab.v3): nothing is ever
// bought, so no purchase details exist.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
