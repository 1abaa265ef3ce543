// Part of the Crashlytics stand-in: keeps the activity that started crash reporting: getCurrentActivity() is it.
package com.crashlytics.android.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityTracker {
	private static final ActivityTracker sInstance = new ActivityTracker();
	private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

	public static ActivityTracker getInstance() {
		return sInstance;
	}

	public void setCurrent(Activity activity) {
		mActivity = new WeakReference<Activity>(activity);
	}

	public Activity getCurrentActivity() {
		return mActivity.get();
	}
}
