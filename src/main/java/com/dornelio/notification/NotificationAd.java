/*
 * Posts one status-bar notification for the first advertiser the server returns.
 * initNotificationAd uses DorneLio's context and does nothing offline. Otherwise it asks
 * Command.getInterstitialAd to fill the private list. Once that list changes, the main-looper
 * handler builds a RemoteViews row from the first entry and posts it, and tapping the notification
 * opens that entry's store page.
 */
package com.dornelio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.dornelio.DorneLio;
import com.dornelio.R;
import com.dornelio.command.Command;
import com.dornelio.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** The status-bar ad: one notification for the exchange's first advertiser. */
public class NotificationAd {
  private static final List<Command.Advertiser> advertisers = new ArrayList<Command.Advertiser>();

  public static void initNotificationAd() throws UnsupportedEncodingException, JSONException {
    final Context context = DorneLio.getContext();
    if (!Util.isNetworkReady(context)) {
      return;
    }
    // The handler is bound to the main looper explicitly, so this method can be called from a
    // thread without a looper.
    Command.getInterstitialAd(advertisers, new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // An empty answer posts no notification.
        if (advertisers.isEmpty()) {
          return;
        }
        Command.Advertiser advertiser = advertisers.get(0);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.r_statusbar);
        view.setImageViewBitmap(R.id.icon, advertiser.image);
        view.setTextViewText(R.id.title, advertiser.name);
        view.setTextViewText(R.id.description, advertiser.description);
        Notification notification = new Notification(R.drawable.icon, advertiser.name, System.currentTimeMillis());
        notification.contentView = view;
        notification.contentIntent = PendingIntent.getActivity(context, 0, Util.getMarketIntent(advertiser.packageName), 0);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The layout id doubles as the notification id, so a later call replaces the earlier
        // notification instead of adding a second.
        manager.notify(R.layout.r_statusbar, notification);
      }
    });
  }
}
