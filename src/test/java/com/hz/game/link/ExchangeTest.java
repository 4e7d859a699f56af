/*
 * Robolectric tests that drive the exchange client end to end through GameActivity, LinkupUtil and
 * DorneLio. They run against ExchangeServer, which records pings and installs and serves its ads
 * string. Before each test, static state in DorneLio and InterstitialAd and the server's records
 * are reset. Worker threads do real HTTP, so waitFor polls a condition while draining the main
 * looper, where Command's handlers run. Most tests begin with startGame, which waits for one ping,
 * two loaded ads and one notification.
 */
package com.hz.game.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelio.DorneLio;
import com.dornelio.activity.AppCatalog;
import com.dornelio.dialog.InterstitialAd;

import exchange.ExchangeServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The exchange client at work, run from GameActivity or DorneLio's public calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	private Application application;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; its recorded lists are cleared before each test instead.
		ExchangeServer.start();
	}

	@Before
	public void freshProcess() throws Exception {
		// Robolectric keeps static state between tests; a new process would not.
		ReflectionHelpers.setStaticField(DorneLio.class, "hasCalledRegister", false);
		// With -1 the first prompt in a test is not held back, and with next at 0 the first ad
		// shown is the first advertiser.
		ReflectionHelpers.setStaticField(InterstitialAd.class, "lastShowTime", -1L);
		ReflectionHelpers.setStaticField(InterstitialAd.class, "next", 0);
		// The static list would otherwise carry the previous test's ads.
		InterstitialAd.getPayAdvertisers().clear();
		ExchangeServer.pings.clear();
		ExchangeServer.installs.clear();
		application = RuntimeEnvironment.getApplication();
	}

	private void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 400 rounds of 25 ms, about 10 seconds. Each round runs whatever the worker threads
		// have posted to the main looper.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Rechecks after the loop, so a condition still false after the time runs out fails the
		// test.
		assertTrue(done.call());
	}

	private NotificationManager notifications() {
		return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void noNetwork() {
		// With no active network info, Util.isNetworkReady returns false.
		shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Starts the game and waits for all that registering with the exchange does. */
	private GameActivity startGame() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two ads matches the server's default ads string, and one notification comes from
				// NotificationAd posting for the first advertiser.
				return ExchangeServer.pings.size() == 1 && InterstitialAd.getPayAdvertisers().size() == 2
						&& shadowOf(notifications()).size() == 1;
			}
		});
		return activity;
	}

	@Test
	public void registerPingsAndLoadsTheAds() throws Exception {
		startGame();
		// Each recorded ping is the JSON text the client sent.
		JSONObject ping = new JSONObject(ExchangeServer.pings.get(0));
		assertEquals("linkup-key", ping.getString("key"));
		assertEquals("linkup-secret", ping.getString("secret"));
		assertEquals("com.hz.game.link", ping.getString("package"));
		assertEquals("US", ping.getString("country"));
		assertTrue(ping.has("model") && ping.has("version"));
		assertEquals("Falling Blocks", InterstitialAd.getPayAdvertisers().get(0).name);
		assertNotNull(InterstitialAd.getPayAdvertisers().get(0).image);
		// No pending install was seeded, so nothing is reported.
		assertTrue(ExchangeServer.installs.isEmpty());
	}

	@Test
	public void registerReportsAPendingInstallOnce() throws Exception {
		// Seeds a pending install: flag 0 and a from package, which the test expects register to
		// report.
		application.getSharedPreferences("DorneLioAdvertiserState", Context.MODE_PRIVATE).edit()
				.putInt("install_post_successful", 0).putString("fromPackage", "com.example.blocks").commit();
		startGame();
		// Waits for the flag that InstalledFromAd's callback writes after a 200 answer.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return application.getSharedPreferences("DorneLioAdvertiserState", Context.MODE_PRIVATE).getInt("install_post_successful", 0) == 1;
			}
		});
		JSONObject install = new JSONObject(ExchangeServer.installs.get(0));
		assertEquals("com.example.blocks", install.getString("from"));
		assertEquals("com.hz.game.link", install.getString("package"));
		assertEquals("direct", install.getString("type"));
	}

	@Test
	public void registerSendsNothingWithoutNetworkOrSettings() throws Exception {
		// Clears the app's manifest meta-data, so the first start has no exchange settings.
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = null;
		assertNotNull(Robolectric.buildActivity(GameActivity.class).setup().get());
		// Reset so the second start tries to register again, this time offline.
		ReflectionHelpers.setStaticField(DorneLio.class, "hasCalledRegister", false);
		noNetwork();
		assertNotNull(Robolectric.buildActivity(GameActivity.class).setup().get());
		// There is no event to wait for, so a fixed sleep and an idle give any stray request time
		// to arrive.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ExchangeServer.pings.isEmpty());
		assertTrue(InterstitialAd.getPayAdvertisers().isEmpty());
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void promptShowsAnAdThatOpensItsStorePage() throws Exception {
		GameActivity activity = startGame();
		LinkupUtil.prompt(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(com.dornelio.R.id.interstitialDefaultImageView);
		// Checks that the dialog shows the very same Bitmap object the list holds.
		assertSame(InterstitialAd.getPayAdvertisers().get(0).image, ((BitmapDrawable) image.getDrawable()).getBitmap());
		image.performClick();
		// The click dismisses the dialog before opening the store page.
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.blocks", market.getDataString());
	}

	/** Prompts at the interval's end: one minute early nothing shows, one minute late an ad does. */
	private void assertInterval(GameActivity activity, int minutes) {
		int shown = ShadowDialog.getShownDialogs().size();
		// idleFor advances the clock that SystemClock.elapsedRealtime reads. Example for 20: after
		// 19 minutes the gap is below 20 and nothing shows; after 2 more the gap is 21 and one ad
		// shows, which restarts the interval for the next call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes - 1));
		LinkupUtil.prompt(activity);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		LinkupUtil.prompt(activity);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void adsShowAtMostOncePerInterval() throws Exception {
		GameActivity activity = startGame();
		LinkupUtil.prompt(activity);
		// Closing dismisses the dialog without opening any store page.
		ShadowDialog.getLatestDialog().findViewById(com.dornelio.R.id.defaultCloseButton).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertInterval(activity, 20);
		// The test expects mode 0 to set a 30-minute interval and mode 1 a 120-minute one.
		LinkupUtil.setIntervalMode(0);
		assertInterval(activity, 30);
		LinkupUtil.setIntervalMode(1);
		assertInterval(activity, 120);
	}

	private AppCatalog openCatalog(GameActivity activity) {
		LinkupUtil.onMore(activity, "");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppCatalog.class.getName(), intent.getComponent().getClassName());
		// Builds the catalog from the intent the game started, as the system would.
		return Robolectric.buildActivity(AppCatalog.class, intent).setup().get();
	}

	private String catalogMessage(AppCatalog catalog) {
		return ((TextView) catalog.findViewById(com.dornelio.R.id.noAdsTextView)).getText().toString();
	}

	@Test
	public void catalogListsTheAdvertisers() throws Exception {
		AppCatalog catalog = openCatalog(startGame());
		final ListView list = (ListView) catalog.findViewById(com.dornelio.R.id.moreList);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		// Lays out the rows, so getChildAt can return them.
		shadowOf(list).populateItems();
		TextView name = (TextView) list.getChildAt(1).findViewById(com.dornelio.R.id.dorneLioListitemAppName);
		assertEquals("Street Racer", name.getText().toString());
		shadowOf(list).performItemClick(1);
		assertEquals("market://details?id=com.example.racer", shadowOf(catalog).getNextStartedActivity().getDataString());
		// From here, starting an intent that no activity resolves throws
		// ActivityNotFoundException, which sends openMarket down its toast branch.
		shadowOf(application).checkActivities(true);
		shadowOf(list).performItemClick(1);
		assertEquals(catalog.getString(com.dornelio.R.string.no_android_market), ShadowToast.getTextOfLatestToast());
		// Ads were found, so neither message text was set.
		assertEquals("", catalogMessage(catalog));
	}

	@Test
	public void catalogTellsWhenItHasNothingToShow() throws Exception {
		GameActivity activity = startGame();
		String ads = ExchangeServer.ads;
		// Swaps in an empty answer; the finally block restores the string because it is static and
		// shared by later tests.
		ExchangeServer.ads = "[]";
		try {
			final AppCatalog catalog = openCatalog(activity);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return catalogMessage(catalog).length() > 0;
				}
			});
			assertEquals(catalog.getString(com.dornelio.R.string.no_ads), catalogMessage(catalog));
		} finally {
			ExchangeServer.ads = ads;
		}
		noNetwork();
		// Built without an intent while offline, so onCreate returns before making any request.
		AppCatalog catalog = Robolectric.buildActivity(AppCatalog.class).setup().get();
		assertEquals(catalog.getString(com.dornelio.R.string.no_connection), catalogMessage(catalog));
	}

	@Test
	public void registerPostsTheFirstAdvertisersNotification() throws Exception {
		startGame();
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals(com.dornelio.R.layout.r_statusbar, notification.contentView.getLayoutId());
		// getSavedIntent returns the intent wrapped in the notification's PendingIntent.
		Intent market = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("market://details?id=com.example.blocks", market.getDataString());
	}

	@Test
	public void hasNewOncePerDay() {
		assertFalse(DorneLio.hasNew(application));
		assertFalse(DorneLio.hasNew(application));
		// A stored time 25 hours old, written under the key hasNew reads, is expected to give true
		// once and then false.
		long dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
		application.getSharedPreferences("dornelio", Context.MODE_PRIVATE).edit().putLong(DorneLio.PREFS_TIME_KEY, dayAgo).commit();
		assertTrue(DorneLio.hasNew(application));
		assertFalse(DorneLio.hasNew(application));
	}
}
