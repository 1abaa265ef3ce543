// Stand-in for Google Play in-app billing's IabResult: whether a billing call succeeded, and why.
package com.android.vending.billing.util;

public class IabResult {
	private final boolean mSuccess;
	private final String mMessage;

	public IabResult(boolean success, String message) {
		mSuccess = success;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mSuccess;
	}

	public boolean isFailure() {
		return !mSuccess;
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage;
	}
}
