package com.crashlytics.android;

import android.app.Activity;

import com.crashlytics.android.internal.aU;
import com.crashlytics.android.internal.aX;

final class CrashlyticsActivityCheck implements aU {

    private Crashlytics crashlytics;

    CrashlyticsActivityCheck(Crashlytics crashlytics2) {
        crashlytics = crashlytics2;
    }

    public final Object a(aX context) {
        Activity activity = com.crashlytics.android.internal.v.a().e();
        return (activity == null || activity.isFinishing() || !crashlytics.j()) ? true : Crashlytics.access$3400(crashlytics, activity, context.c);
    }
}
