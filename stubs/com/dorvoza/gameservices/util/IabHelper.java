// Stand-in for the maker's billing helper over Google Play's in-app billing, a billing service not rebuilt here.
// It answers unpaid and lists no product: only a test's own call to listProduct or setPaid changes that.
package com.dorvoza.gameservices.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each billing call answers at once through its listener: a query lists only products passed to
 * listProduct, and only when details are asked; a purchase fails until setPaid(true), and fails
 * again for a product this instance owns until it is consumed.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final Map<String, String> sPrices = new HashMap<>();
	private static boolean sPaid;
	private final Set<String> mOwned = new HashSet<>();

	public static void listProduct(String sku, String price) {
		sPrices.put(sku, price);
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : moreSkus) {
			if (querySkuDetails && sPrices.containsKey(sku)) {
				inventory.mSkuDetails.put(sku, new SkuDetails(sPrices.get(sku)));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!sPaid) {
			listener.onIabPurchaseFinished(new IabResult(6, "Not paid."), null);
		} else if (!mOwned.add(sku)) {
			listener.onIabPurchaseFinished(new IabResult(7, "Item already owned."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(0, "Success."), new Purchase(sku));
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		mOwned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
	}

	// Purchases are answered at once, so no activity result is its own.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		Log.d("IabHelper", "Disposing.");
	}
}
