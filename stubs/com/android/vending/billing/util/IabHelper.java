// Stand-in for Google Play in-app billing's IabHelper (the store cannot be had here): a local store whose catalogue
// is catalogue.properties beside this file (product ID = title|price), the products owned kept in the app's
// preferences. Nothing is owned at the start, and a purchase is paid only when the purchase screen, started for
// result, answers RESULT_OK: nothing here answers it, so the store stays unpaid unless a test delivers that result.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Unlike the library's IabHelper, whose queries and purchases run asynchronously, this stub
 * answers each listener at once on the calling thread.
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

	private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	private static final String OWNED = "owned";

	private final Properties mCatalogue = new Properties();
	private final SharedPreferences mStore;
	private boolean mSetupDone = false;
	private int mRequestCode;
	private String mPurchasingSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	/**
	 * The public key is ignored here, whereas the library uses it to verify purchase signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		mStore = context.getSharedPreferences("billing-store", Context.MODE_PRIVATE);
	}

	/**
	 * This stub does nothing here, unlike the library, which turns debug logging on or off.
	 */
	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		try (InputStream in = IabHelper.class.getResourceAsStream("catalogue.properties")) {
			mCatalogue.load(in);
			mSetupDone = true;
		}
		catch (Exception e) {
			// the catalogue cannot be read: billing is unavailable
		}
		listener.onIabSetupFinished(new IabResult(mSetupDone, mSetupDone ? "Setup successful." : "Billing unavailable."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
		queryInventoryAsync(querySkuDetails, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, QueryInventoryFinishedListener listener) {
		if (!mSetupDone) {
			listener.onQueryInventoryFinished(new IabResult(false, "Billing is not set up."), null);
			return;
		}
		Inventory inventory = new Inventory();
		for (String sku : owned()) {
			inventory.addPurchase(new Purchase(sku));
		}
		for (String sku : skus == null ? new HashSet<String>() : skus) {
			String entry = mCatalogue.getProperty(sku);
			if (entry != null) {
				String[] titleAndPrice = entry.split("\\|", 2);
				inventory.addSkuDetails(sku, new SkuDetails(titleAndPrice[0], titleAndPrice[1]));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!mSetupDone || !mCatalogue.containsKey(sku)) {
			listener.onIabPurchaseFinished(new IabResult(false, "Item unavailable: " + sku), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchasingSku = sku;
		mPurchaseListener = listener;
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			Set<String> owned = owned();
			owned.add(mPurchasingSku);
			mStore.edit().putStringSet(OWNED, owned).apply();
			listener.onIabPurchaseFinished(new IabResult(true, "Purchase paid."), new Purchase(mPurchasingSku));
		}
		else {
			listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid (result " + resultCode + ")."), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		Set<String> owned = owned();
		boolean consumed = owned.remove(purchase.getSku());
		mStore.edit().putStringSet(OWNED, owned).apply();
		listener.onConsumeFinished(purchase, new IabResult(consumed, consumed ? "Consumed." : "Not owned."));
	}

	public void dispose() {
		mSetupDone = false;
		mPurchaseListener = null;
	}

	private Set<String> owned() {
		return new HashSet<String>(mStore.getStringSet(OWNED, new HashSet<String>()));
	}
}
