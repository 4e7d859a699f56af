/*
 * Receives billing callbacks for GameActivity. A supported result sets the activity's purchase
 * flag. A purchase that reaches PURCHASED state is credited through LinkupUtil.purchaseItem, but
 * only when DataProvider's checkBillID accepts its order id. Request and restore responses are
 * ignored.
 */
package com.hz.game.link;

import android.os.Handler;

import com.droidhang.billing.impl.Consts;
import com.droidhang.billing.impl.PurchaseObserver;
import com.droidhang.billing.request.RequestPurchase;
import com.droidhang.billing.request.RestoreTransactions;
import com.droidhang.billing.security.VerifiedPurchase;

public class LinkupPurchaseObserver extends PurchaseObserver {
	private GameActivity _activity;

	public LinkupPurchaseObserver(GameActivity activity, Handler handler) {
		super(activity, handler);
		_activity = activity;
	}

	@Override
    public void onBillingSupported(boolean supported) {
		_activity.setSupportPurchaseFlag(supported);
    }

	@Override
    public void onPurchaseStateChange(VerifiedPurchase vp) {
		if (vp.purchaseState == Consts.PurchaseState.PURCHASED) {
			if (DataProvider.getDP().checkBillID(vp.orderId)) {
				LinkupUtil.purchaseItem(vp.productId);
			}
		}
    }

	@Override
    public void onRequestPurchaseResponse(RequestPurchase request, Consts.ResponseCode responseCode) {
    }

	@Override
    public void onRestoreTransactionsResponse(RestoreTransactions request, Consts.ResponseCode responseCode) {
    }

}
