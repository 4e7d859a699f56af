// Stand-in for the in-app billing service's constants (the billing service cannot be had here).
package com.droidhang.billing.impl;

public class Consts {
  public enum PurchaseState {
    PURCHASED, CANCELED, REFUNDED
  }

  public enum ResponseCode {
  }
}
