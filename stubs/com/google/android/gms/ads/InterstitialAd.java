// Stand-in for AdMob's interstitial ad (ad services are not rebuilt here): with no ad server, loadAd loads a blank ad
// at once; show() shows it (to the log) and closes it at once, so it is no longer loaded and the listener hears of it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String mAdUnitId;
	private boolean mLoaded = false;
	private AdListener mListener = null;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		Log.i("InterstitialAd", "showing a blank interstitial of " + mAdUnitId);
		mLoaded = false;
		if (mListener != null) {
			mListener.onAdClosed();
		}
	}
}
