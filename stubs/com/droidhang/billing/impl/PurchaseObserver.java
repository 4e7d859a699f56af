// Stand-in for the in-app billing service's observer (the billing service cannot be had here).
// Nothing in the stand-in calls it: only a test's own call does.
package com.droidhang.billing.impl;

import android.app.Activity;
import android.os.Handler;

import com.droidhang.billing.request.RequestPurchase;
import com.droidhang.billing.request.RestoreTransactions;
import com.droidhang.billing.security.VerifiedPurchase;

public abstract class PurchaseObserver {
  public PurchaseObserver(Activity activity, Handler handler) {
  }

  public abstract void onBillingSupported(boolean supported);

  public abstract void onPurchaseStateChange(VerifiedPurchase purchase);

  public abstract void onRequestPurchaseResponse(RequestPurchase request, Consts.ResponseCode responseCode);

  public abstract void onRestoreTransactionsResponse(RestoreTransactions request, Consts.ResponseCode responseCode);
}
