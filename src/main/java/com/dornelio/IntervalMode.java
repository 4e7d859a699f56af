/*
 * Two named interval modes, Normal and Purchased, with no behavior of their own.
 */
package com.dornelio;

public enum IntervalMode {
  Normal, Purchased
}
