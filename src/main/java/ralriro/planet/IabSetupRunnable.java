/*
 * Sets up in-app billing on the shared planet instance: it creates the helper once with the key,
 * starts setup unless it already succeeded, then reports through _onProcessFinish followed by
 * _onSetupFinish.
 */
package ralriro.planet;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class IabSetupRunnable implements Runnable {
	private final String base64EncodedPublicKey;

	IabSetupRunnable(String publicKey) {
		base64EncodedPublicKey = publicKey;
	}
	
	@Override
	public void run() {

		// The helper is reused across runs, so the key only takes effect on the first run.
		if (planet.mInstance.mBillingHelper == null) {
			planet.mInstance.mBillingHelper = new IabHelper(planet.mInstance,
					base64EncodedPublicKey);

			planet.mInstance.mBillingHelper.enableDebugLogging(false);
		}

		if (!planet.mInstance.mIsIabSetupDone) {
			planet.mInstance.mBillingHelper
					.startSetup(new IabHelper.OnIabSetupFinishedListener() {
						@Override
						public void onIabSetupFinished(IabResult result) {
							LogUtility.d("アプリ内課金", "セットアップ終了 " + result);
							// A failed setup leaves the flag false, so the next run calls
							// startSetup again.
							planet.mInstance.mIsIabSetupDone = result.isSuccess();

							planet.mInstance._onProcessFinish();
							planet.mInstance._onSetupFinish(result.isSuccess());
						}
					});

		} else {
			planet.mInstance._onProcessFinish();
			planet.mInstance._onSetupFinish(true);
		}
	}
}
