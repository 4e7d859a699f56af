/*
 * Links the native game code to Android UI. Native methods report pause, resume, paid items and
 * dialog results, and supply the string AdMgr passes when building its banner. The static helpers
 * show a name dialog, DorneLio catalog and interstitial screens, and an update prompt, and they
 * map store product ids to item numbers. Helpers that build views post to the UI thread first, so
 * any thread can call them.
 */
package com.hz.game.link;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.Log;
import android.widget.EditText;

import com.dornelio.IntervalMode;
import com.dornelio.DorneLio;
import com.wwcd.util.DialogAction;
import com.wwcd.util.DialogHelper;
import com.wwcd.util.StringUtil;
import com.wwcd.util.preference.DefaultPreferenceUtil;

public class LinkupUtil {
	public static native void gamePause();
	public static native void gameResume();
	public static native void paidok(int itemId);
	public static native String gai();
	static native void onDialogClose(long id, String name, String locale);

	/**
	 * Shows a name-entry dialog prefilled with oldValue and capped at 15 characters. On Ok, a
	 * changed value is stored under key and passed to onDialogClose with label and the lowercased
	 * locale country.
	 */
	public static void showDialog(final Activity ctx, final String key, final String oldValue, final long label) {
		ctx.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
				alert.setTitle(R.string.input_name);
				final EditText input = new EditText(ctx);
			    int maxLength = 15;
			    InputFilter[] FilterArray = new InputFilter[1];
			    FilterArray[0] = new InputFilter.LengthFilter(maxLength);	    
				input.setFilters(FilterArray);
				input.setText(oldValue);
				// Puts the cursor after the prefilled text; oldValue must not be null, or length()
				// throws.
				input.setSelection(oldValue.length());
				alert.setView(input);
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String value = input.getText().toString();
						// Empty input, or a name equal to oldValue, closes the dialog with nothing
						// stored or reported.
						if (!StringUtil.isEmpty(value) && !value.equals(oldValue)) {
							DefaultPreferenceUtil.setString(ctx, key, value);
							onDialogClose(label, value, ctx.getResources().getConfiguration().locale.getCountry().toLowerCase());
						}
					}
				});
				alert.show();
			}
		});
	}
	
	public static void onMore(Activity context, String ad) {
		DorneLio.showCatalog(context);
	}
	public static void prompt(Activity ctx) {
		DorneLio.showInterstitial(ctx);
	}

	/**
	 * Maps the twelve store product ids to item ids 1 to 12: paid1 to paid6 give 1 to 6, and
	 * paidc1 to paidc6 give 7 to 12. For example, paidc2 gives 8. An unknown id leaves 0, and
	 * paidok is not called.
	 */
	public static void purchaseItem(String productId) {
		 int id = 0;
		if ("com.hz.game.link.paid1".equals(productId)) {
			id = 1;
		}
		else if ("com.hz.game.link.paid2".equals(productId)) {
			id = 2;
		}
		else if ("com.hz.game.link.paid3".equals(productId)) {
			id = 3;
		}
		else if ("com.hz.game.link.paid4".equals(productId)) {
			id = 4;
		}
		else if ("com.hz.game.link.paid5".equals(productId)) {
			id = 5;
		}
		else if ("com.hz.game.link.paid6".equals(productId)) {
			id = 6;
		}
		else if ("com.hz.game.link.paidc1".equals(productId)) {
			id = 7;
		}
		else if ("com.hz.game.link.paidc2".equals(productId)) {
			id = 8;
		}
		else if ("com.hz.game.link.paidc3".equals(productId)) {
			id = 9;
		}
		else if ("com.hz.game.link.paidc4".equals(productId)) {
			id = 10;
		}
		else if ("com.hz.game.link.paidc5".equals(productId)) {
			id = 11;
		}
		else if ("com.hz.game.link.paidc6".equals(productId)) {
			id = 12;
		}
		if (id != 0){
			Log.e("paidokcall", ""+id);
			paidok(id);
		}
	}

	/**
	 * 0 selects Normal, and any other value selects Purchased.
	 */
	public static void setIntervalMode(int intervalMode) {
		if (intervalMode == 0)
			DorneLio.setIntervalMode(IntervalMode.Normal);
		else
			DorneLio.setIntervalMode(IntervalMode.Purchased);
	}

	public static String getLocale(Activity ctx) {
		return ctx.getResources().getConfiguration().locale.getCountry().toLowerCase();
	}
	/**
	 * Shows a two-button dialog on the UI thread. Download opens the market for dlurl, and Cancel
	 * has no action.
	 */
	public static void popNewVersionDlg(final Activity ctx, final String description, final String dlurl) {
		ctx.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DialogHelper.show2ButtonDialog(ctx, description, R.string.new_version, R.string.cancel,
					R.string.download, null, new DialogAction(){

				@Override
				public void doAction() {
					DefaultPreferenceUtil.downloadAppFromMarket(ctx, dlurl);
				}}, R.drawable.icon);
			}
		});
	}
}
