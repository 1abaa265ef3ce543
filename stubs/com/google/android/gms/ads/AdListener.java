// Stand-in for AdMob's ad listener: the one callback planet overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
