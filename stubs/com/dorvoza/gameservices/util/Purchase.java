// Stand-in for the maker's billing helper: a product that was bought.
package com.dorvoza.gameservices.util;

public class Purchase {
	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
