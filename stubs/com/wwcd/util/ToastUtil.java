// Small replacement for the wwcd utility library, which cannot be had here.
package com.wwcd.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
  public static void alertLong(Context context, int resId) {
    Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
  }
}
