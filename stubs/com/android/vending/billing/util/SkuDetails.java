// Stand-in for Google Play in-app billing's SkuDetails: a product's title and price from the store's catalogue.
package com.android.vending.billing.util;

public class SkuDetails {
	private final String mTitle;
	private final String mPrice;

	SkuDetails(String title, String price) {
		mTitle = title;
		mPrice = price;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getPrice() {
		return mPrice;
	}
}
