/*
 * Robolectric tests of GameActivity and the game helpers around it: window setup, engine start,
 * director lifecycle, banner toggling, billing messages, purchase grants, the name and version
 * dialogs, and the locale. Every test runs with no active network. Purchase grants are observed
 * through a log tag, and dialogs and toasts through Robolectric's shadows.
 */
package com.hz.game.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.droidhang.billing.impl.Consts;
import com.droidhang.billing.impl.ResponseHandler;
import com.droidhang.billing.security.VerifiedPurchase;
import com.google.ads.AdView;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game at work, each case run from GameActivity. The exchange client is tested in ExchangeTest. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Before
	public void noNetwork() {
		// Keeps the exchange client quiet: it sends nothing without a network.
		Context context = RuntimeEnvironment.getApplication();
		// With no active network info, Util.isNetworkReady returns false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private GameActivity startGame() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void startMakesTheGameScreen() {
		GameActivity activity = startGame();
		// Checks the fullscreen bit inside the window's flags.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		RelativeLayout adview = (RelativeLayout) activity.findViewById(R.id.adview);
		assertTrue(adview.getChildAt(0) instanceof AdView);
		// The banner holder starts hidden until AdMgr.enable shows it.
		assertEquals(View.GONE, adview.getVisibility());
		// Starting the activity registers its purchase observer as the one the response handler
		// calls.
		assertEquals(activity.mPurchaseObserver, ResponseHandler.purchaseObserver);
		Director director = Director.getInstance();
		// The test expects scale mode 1 on a 480 by 800 base size.
		assertEquals(1, director.scaleMode);
		assertEquals(480, director.baseWidth);
		assertEquals(800, director.baseHeight);
		assertTrue(director.listeners.contains(activity));
		// mStarted is read by reflection; in the default portrait setup the engine starts during
		// setup.
		assertTrue((Boolean) ReflectionHelpers.getField(activity, "mStarted"));
	}

	@Test
	@Config(qualifiers = "land")
	public void engineWaitsForAPortraitSurface() {
		GameActivity activity = startGame();
		assertFalse((Boolean) ReflectionHelpers.getField(activity, "mStarted"));
		activity.mGLView.layout(0, 0, 480, 800);
		assertTrue((Boolean) ReflectionHelpers.getField(activity, "mStarted"));
	}

	@Test
	public void directorRunsOnlyWhileResumedAndFocused() {
		final List<String> events = new ArrayList<String>();
		// The listener records only pause and resume events, in order.
		Director.getInstance().addLifecycleListener(new Director.IDirectorLifecycleListener() {
			public void onDirectorEnded() {}
			public void onDirectorPaused() { events.add("paused"); }
			public void onDirectorResumed() { events.add("resumed"); }
			public void onDirectorScreenCaptured(String path) {}
			public void onSurfaceChanged(int width, int height) {}
			public void onSurfaceCreated() {}
			public void onSurfaceDestroyed() {}
		});
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible();
		// Being resumed and visible is not enough: without window focus, no resume event arrives.
		assertTrue(events.isEmpty());
		controller.windowFocusChanged(true);
		assertEquals("[resumed]", events.toString());
		controller.pause();
		assertEquals("[resumed, paused]", events.toString());
		// Resuming while focus is lost adds no event; regaining focus then adds the resume.
		controller.windowFocusChanged(false).resume();
		assertEquals("[resumed, paused]", events.toString());
		controller.windowFocusChanged(true);
		assertEquals("[resumed, paused, resumed]", events.toString());
	}

	@Test
	public void adMgrShowsAndHidesTheBanner() {
		GameActivity activity = startGame();
		View adview = activity.findViewById(R.id.adview);
		// Argument 1 shows the banner and 0 hides it.
		AdMgr.enable(activity, 1);
		assertEquals(View.VISIBLE, adview.getVisibility());
		AdMgr.enable(activity, 0);
		assertEquals(View.GONE, adview.getVisibility());
	}

	@Test
	public void unpaidBillingTellsThePlayer() {
		GameActivity activity = startGame();
		String message = activity.getString(R.string.billing_not_supported_message);
		// Both a purchase attempt and a false billing-supported report give the same not-supported
		// toast.
		Shop.purchase("com.hz.game.link.paid1", "order-request");
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// Cleared so the second assertion can only pass on a fresh toast.
		ShadowToast.reset();
		activity.mPurchaseObserver.onBillingSupported(false);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the first "paidokcall" log message parsed as an int, or 0 when the purchase logged
	 * nothing; the log is cleared first so earlier grants don't count.
	 */
	private int grant(GameActivity activity, Consts.PurchaseState state, String productId, String orderId) {
		ShadowLog.clear();
		VerifiedPurchase purchase = new VerifiedPurchase();
		purchase.purchaseState = state;
		purchase.productId = productId;
		purchase.orderId = orderId;
		activity.mPurchaseObserver.onPurchaseStateChange(purchase);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("paidokcall");
		return logs.isEmpty() ? 0 : Integer.parseInt(logs.get(0).msg);
	}

	@Test
	public void purchaseGrantsItsItemOnce() {
		GameActivity activity = startGame();
		// A repeated order id grants nothing, because DataProvider.checkBillID returns false for
		// an id it has already seen.
		assertEquals(3, grant(activity, Consts.PurchaseState.PURCHASED, "com.hz.game.link.paid3", "order-3"));
		assertEquals(0, grant(activity, Consts.PurchaseState.PURCHASED, "com.hz.game.link.paid3", "order-3"));
		// A canceled purchase and an unknown product id grant nothing.
		assertEquals(0, grant(activity, Consts.PurchaseState.CANCELED, "com.hz.game.link.paid3", "order-canceled"));
		assertEquals(0, grant(activity, Consts.PurchaseState.PURCHASED, "com.hz.game.link.unknown", "order-unknown"));
		// Consumables paidc1 to paidc6 are expected to log 7 to 12; for example, paidc1 gives 7
		// and paidc6 gives 12.
		for (int i = 1; i <= 6; i++) {
			assertEquals(6 + i, grant(activity, Consts.PurchaseState.PURCHASED, "com.hz.game.link.paidc" + i, "order-c" + i));
		}
	}

	private EditText nameDialog(GameActivity activity, String key, String oldValue) {
		LinkupUtil.showDialog(activity, key, oldValue, 1);
		// The dialog's custom view is the EditText for the name.
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	private void clickOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the click runs before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nameDialogSavesANewName() {
		GameActivity activity = startGame();
		EditText input = nameDialog(activity, "player", "Old");
		assertEquals("Old", input.getText().toString());
		input.setText("A name of more than fifteen characters");
		// The input keeps at most 15 characters.
		assertEquals(15, input.getText().length());
		input.setText("New");
		clickOk();
		assertEquals("New", PreferenceManager.getDefaultSharedPreferences(activity).getString("player", null));

		// Both an unchanged value and an empty value leave the key unsaved.
		nameDialog(activity, "unsaved", "Old");
		clickOk();
		nameDialog(activity, "unsaved", "Old").setText("");
		clickOk();
		assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("unsaved", null));
	}

	@Test
	public void newVersionDialogDownloads() {
		GameActivity activity = startGame();
		LinkupUtil.popNewVersionDlg(activity, "Version 2", "http://localhost/link.apk");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 2", shadowOf(dialog).getMessage().toString());
		// The negative button starts an activity whose data is the download URL.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost/link.apk", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void localeIsTheLowerCaseCountry() {
		// The test expects the locale as the lower-cased country, "us".
		assertEquals("us", LinkupUtil.getLocale(startGame()));
	}
}
