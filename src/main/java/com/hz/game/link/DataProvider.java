package com.hz.game.link;

import java.util.HashSet;

public class DataProvider {
	/**
	 * Created eagerly. Ids live only in memory, so they start empty with each process.
	 */
	private static DataProvider _dp = new DataProvider();
	private HashSet<String> _billIDs = new HashSet<String>();

	public static DataProvider getDP() {
		return _dp;
	}

	// True the first time an order id is seen, so a purchase delivered twice grants once.
	public synchronized boolean checkBillID(String orderId) {
		return _billIDs.add(orderId);
	}
}
