// Stand-in for the maker's billing helper: the products that a query found.
package com.dorvoza.gameservices.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuDetails.get(sku);
	}
}
