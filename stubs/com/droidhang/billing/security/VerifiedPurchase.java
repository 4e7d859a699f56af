// Stand-in for the in-app billing service's verified purchase (the billing service cannot be had
// here).
package com.droidhang.billing.security;

import com.droidhang.billing.impl.Consts;

public class VerifiedPurchase {
  public Consts.PurchaseState purchaseState;
  public String orderId;
  public String productId;
}
