// Small replacement for the wwcd utility library, which cannot be had here.
package com.wwcd.util;

public class StringUtil {
  public static boolean isEmpty(String string) {
    return string == null || string.length() == 0;
  }
}
