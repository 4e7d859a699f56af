/*
 * Provides the static entry point to an ad and app-catalog library: one-time setup, catalog and
 * interstitial display, interval settings and a daily "new" check. register runs setup only on its
 * first call in the process. Setup keeps the application context, reads key, secret and server
 * from the manifest meta-data, and exposes them through the getters. When the network is ready, it
 * then pings the server, requests an interstitial and resends a pending install report. Any
 * Throwable from setup is printed and not passed to the caller.
 */
package com.dornelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dornelio.activity.AppCatalog;
import com.dornelio.command.Command;
import com.dornelio.dialog.InterstitialAd;
import com.dornelio.notification.NotificationAd;
import com.dornelio.util.DeviceInformation;
import com.dornelio.util.Util;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class DorneLio {
  /**
   * Holds the application context rather than the context passed in, so no Activity is kept alive
   * here. It is null until register or setDorneLioContext runs.
   */
  private static Context dorneLioContext = null;
  /**
   * Set before any setup step runs, so a first call that throws partway is not retried.
   */
  private static boolean hasCalledRegister = false;
  public final static String PREFS_TIME_KEY = "lastNewTimeStamp";

  private static final String KEY = "MORE_EXCHANGE_KEY";
  private static final String SECRET = "MORE_EXCHANGE_SECRET";
  private static final String SERVER = "MORE_EXCHANGE_SERVER";
  /**
   * These stay null until register reads the manifest meta-data.
   */
  private static String Key;
  private static String Secret;
  private static String Server;

  private static final long HOUR = 1000*60*60;

  public static Context getContext() {
    return dorneLioContext;
  }

  public static void setDorneLioContext(Context dorneLioContext) {
    DorneLio.dorneLioContext = dorneLioContext;
  }

  public static String getKey() {
    return Key;
  }

  public static String getSecret() {
    return Secret;
  }

  public static String getServer() {
    return Server;
  }

  /**
   * initNotificationAd runs on every call, even after the first call, when wrapRegister does
   * nothing.
   */
  public static void register(Context context) {
    try {
      wrapRegister(context);

      NotificationAd.initNotificationAd();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void showCatalog(Activity activity) {
    Intent intent = new Intent(activity, AppCatalog.class);
    activity.startActivity(intent);
  }

  /**
   * runOnUiThread is used because showAd touches views. A throw inside run is caught there, since
   * it would escape this method's frame.
   */
  public static void showInterstitial(final Activity activity) {
    activity.runOnUiThread(new Runnable() {
	    public void run() {
        try {
          InterstitialAd.showAd(activity);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    });
  }

  public static void setInterval(int interval) {
    InterstitialAd.setShowInterval(interval);
  }

  /**
   * Any other mode leaves the current interval unchanged.
   */
  public static void setIntervalMode(IntervalMode mode) {
    switch (mode) {
    case Normal:
      // 30 and 120 minutes, in the seconds that setShowInterval takes.
      InterstitialAd.setShowInterval(30*60);
      break;
    case Purchased:
      InterstitialAd.setShowInterval(120*60);
      break;
    default:
      break;
    }
  }

  public static boolean hasNew(Context context) {
    boolean hasNew = false;

    // Stored in the "dornelio" prefs file. The first call ever only records the time and
    // returns false, so a fresh install never reports new.
    SharedPreferences settings = context.getSharedPreferences("dornelio", Context.MODE_PRIVATE);
    long lastNewTimeStamp = settings.getLong(PREFS_TIME_KEY, 0);
    long newTimeStamp = System.currentTimeMillis();

    if (lastNewTimeStamp == 0) {
      setTimeStamp(settings, newTimeStamp);
    } else {
      // The check is a strict comparison. With a stored stamp at hour 0, a call at hour 25 stores
      // 25 and returns true. A later call at hour 30 returns false, and a call at exactly hour 24
      // also returns false.
      if (newTimeStamp - lastNewTimeStamp > 24 * HOUR) {
        setTimeStamp(settings, newTimeStamp);
        hasNew = true;
      }
    }
    return hasNew;
  }

  private static void setTimeStamp(SharedPreferences settings, long newTimeStamp) {
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong(PREFS_TIME_KEY, newTimeStamp);
    // commit writes synchronously on the calling thread; its boolean result is ignored.
    editor.commit();
  }

  private static void wrapRegister(Context context) {
    if (!hasCalledRegister) {
      hasCalledRegister = true;
      dorneLioContext = context.getApplicationContext();

      DeviceInformation.getDeviceInformation(context);

      try {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = ai.metaData;

        // The values stay null if the manifest lacks them. A manifest with no meta-data gives a
        // null bundle, and the throw is caught in register().
        Key = bundle.getString(KEY);
        Secret = bundle.getString(SECRET);
        Server = bundle.getString(SERVER);
      } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        nameNotFoundException.printStackTrace();
      }

      // Without a network, the ping, ad request and install report are all skipped. Because the
      // guard is already set, they are not tried again in this process.
      if (Util.isNetworkReady(context)) {
        try {
          Command.Ping(context);
          Command.getInterstitialAd(InterstitialAd.getPayAdvertisers(), 
                                    InterstitialAd.getHandler());

        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // handle install
        SharedPreferences pref = context.getSharedPreferences("DorneLioAdvertiserState", Context.MODE_PRIVATE);
        // The default of 1 means no pending report. Only an explicit 0 stored under this key sends
        // InstalledFromAd, with "direct" as the fallback type.
        int post_successful = pref.getInt("install_post_successful", 1);

        if (post_successful == 0) {
          String fromPackage = pref.getString("fromPackage", "");
          String adv_type = pref.getString("adv_type", "direct");

          try {
            Command.InstalledFromAd(fromPackage, context.getPackageName(), adv_type);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
