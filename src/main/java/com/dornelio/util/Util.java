/*
 * Static helpers for checking the network and opening an app's store page.
 */
package com.dornelio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.dornelio.R;

public class Util {
  public static boolean isNetworkReady(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    // There is no active network info when the device has no connection, which counts as not
    // ready.
    return info != null && info.isConnected();
  }

  public static Intent getMarketIntent(String packageName) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    // NEW_TASK lets a context that is not an activity start it, such as the application context or
    // a PendingIntent.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /** Opens the app's store page, or tells that no app can open it. */
  public static void openMarket(Context context, String packageName) {
    try {
      // Throws when no installed app handles market links, and that case shows the toast instead.
      context.startActivity(getMarketIntent(packageName));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, R.string.no_android_market, Toast.LENGTH_LONG).show();
    }
  }
}
