// Stand-in for the maker's billing helper: a product that the store lists.
package com.dorvoza.gameservices.util;

public class SkuDetails {
	private final String mPrice;

	SkuDetails(String price) {
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}
}
