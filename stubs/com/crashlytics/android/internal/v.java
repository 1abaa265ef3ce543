// Part of the Crashlytics stand-in: keeps the activity that started crash reporting; e() is the current activity.
package com.crashlytics.android.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class v {
	private static final v sInstance = new v();
	private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

	public static v a() {
		return sInstance;
	}

	public void setCurrent(Activity activity) {
		mActivity = new WeakReference<Activity>(activity);
	}

	public Activity e() {
		return mActivity.get();
	}
}
