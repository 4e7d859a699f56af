// Stand-in for the in-app billing service's response handler (the billing service cannot be had
// here): it keeps the registered observer and sends it nothing.
package com.droidhang.billing.impl;

public class ResponseHandler {
  public static PurchaseObserver purchaseObserver;

  public static void register(PurchaseObserver observer) {
    purchaseObserver = observer;
  }
}
