/*
 * Static hand-off that keeps the activity given to init and forwards purchase requests to it; init
 * must run before purchase.
 */
package com.hz.game.link;

import android.util.Log;

public class Shop {
	private static GameActivity _activity;

	public static void init(GameActivity activity) {
		_activity = activity;
	}
	
	public static void purchase(String itemid, String orderId) {
		Log.e("linkup", itemid+" "+orderId);
		_activity.purchase(itemid, orderId);
	}
}
