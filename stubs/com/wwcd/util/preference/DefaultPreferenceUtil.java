// Small replacement for the wwcd utility library, which cannot be had here.
package com.wwcd.util.preference;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

public class DefaultPreferenceUtil {
  public static void setString(Context context, String key, String value) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
  }

  public static void downloadAppFromMarket(Context context, String url) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
