// Stand-in for AdMob's ad request, built by new AdRequest.Builder().build(): there is no ad server to ask.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
