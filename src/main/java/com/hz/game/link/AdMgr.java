/*
 * Shows a banner ad inside the layout's adview container and toggles that container's visibility.
 * init builds, attaches and loads the banner. enable can be called from any thread: it posts the
 * show or hide to the UI thread, and calls init there if no container was set up yet.
 */
package com.hz.game.link;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMgr {
	private static RelativeLayout _layout = null;
	private static boolean bNotShow = false;

	public static void init(final Activity activity) {
		// On API level JELLY_BEAN exactly, both init and enable do nothing, so no banner ever
		// appears.
		bNotShow = (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN);
		if (!bNotShow) {
			AdView adView = new AdView(activity, AdSize.BANNER, LinkupUtil.gai());
			_layout = (RelativeLayout) activity.findViewById(R.id.adview);
			_layout.addView(adView);
			AdRequest request = new AdRequest();
			adView.loadAd(request);
		}
	}
	public static void enable(final Activity activity, final int enable){
		if (!bNotShow) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (enable == 1) {
						if (_layout != null)
							_layout.setVisibility(View.VISIBLE);
						else
							AdMgr.init(activity);
					}
					else {
						if (_layout != null)
							_layout.setVisibility(View.GONE);
					}
					
				}
			});
			
		}
	}
}
