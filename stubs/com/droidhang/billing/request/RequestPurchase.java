// Stand-in for the in-app billing service's purchase request (the billing service cannot be had
// here).
package com.droidhang.billing.request;

public class RequestPurchase {
}
