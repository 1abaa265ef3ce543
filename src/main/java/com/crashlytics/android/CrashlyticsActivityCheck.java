/*
 * Answers a settings check with whether reports may go out, prompting the user through the tracked
 * activity when asking is required.
 */
package com.crashlytics.android;

import android.app.Activity;

import com.crashlytics.android.internal.ActivityTracker;
import com.crashlytics.android.internal.Settings;
import com.crashlytics.android.internal.SettingsCheck;

final class CrashlyticsActivityCheck implements SettingsCheck {

    private Crashlytics crashlytics;

    CrashlyticsActivityCheck(Crashlytics theCrashlytics) {
        crashlytics = theCrashlytics;
    }

    public final Object check(Settings settings) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // With no live activity or no asking needed this yields true; otherwise the user's answer
        // from askToSendReports decides.
        return (activity == null || activity.isFinishing() || !crashlytics.shouldAskBeforeSending()) ? true : crashlytics.askToSendReports(activity, settings.promptText);
    }
}
