/*
 * Holds a process-wide list of advertisers and shows them one at a time in a dialog. Shows are
 * limited to one per interval, measured on the uptime clock. Other code fills the list and reaches
 * the main-looper handler through the getters. showAd cycles through the list with a running
 * counter, and each dialog either closes or opens the advertiser's store page.
 */
package com.dornelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dornelio.R;
import com.dornelio.command.Command;
import com.dornelio.util.Util;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
  private static final List<Command.Advertiser> payAdvertisers = new ArrayList<Command.Advertiser>();
  private static final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Stays 0 until setShowInterval is called, so until then any gap passes.
   */
  private static long showInterval;
  /**
   * -1 means nothing has shown yet, so the first call is never held back by the interval.
   */
  private static long lastShowTime = -1;
  private static int next;

  /** At most one ad shows in this many seconds. */
  public static void setShowInterval(int seconds) {
    // The long multiply keeps large values from overflowing an int. Example: 1200 seconds becomes
    // 1,200,000 ms.
    showInterval = seconds * 1000L;
  }

  public static List<Command.Advertiser> getPayAdvertisers() {
    return payAdvertisers;
  }

  public static Handler getHandler() {
    return handler;
  }

  /** Shows the next loaded advertiser, unless none is loaded or one showed within the interval. */
  public static void showAd(final Activity activity) {
    // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
    long now = SystemClock.elapsedRealtime();
    // Example: with an interval of 1,200,000 ms, a last show at 5,000 and now at 1,000,000, the
    // gap is 995,000, so the call returns without showing.
    if (payAdvertisers.isEmpty() || (lastShowTime >= 0 && now - lastShowTime < showInterval)) {
      return;
    }
    lastShowTime = now;
    // The counter advances only on a real show. With two advertisers, shows pick index 0, then 1,
    // then 0 again.
    final Command.Advertiser advertiser = payAdvertisers.get(next++ % payAdvertisers.size());
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.interstitial);
    ImageView image = (ImageView) dialog.findViewById(R.id.interstitialDefaultImageView);
    image.setImageBitmap(advertiser.image);
    image.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        dialog.dismiss();
        Util.openMarket(activity, advertiser.packageName);
      }
    });
    dialog.findViewById(R.id.defaultCloseButton).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
