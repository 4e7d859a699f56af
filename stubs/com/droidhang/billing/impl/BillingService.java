// Stand-in for the in-app billing service, which cannot be had here: there is no store, so every
// purchase request is refused and nothing is ever paid.
package com.droidhang.billing.impl;

import android.content.Context;

public class BillingService {
  public void setContext(Context context) {
  }

  public boolean requestPurchase(String productId, String developerPayload) {
    return false;
  }
}
