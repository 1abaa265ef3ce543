// Stand-in for the Crashlytics crash reporter (it and its server cannot be had here), joined to the first commit's
// ReportCallable, GuardedReportRunnable, DispatchRunnable and CrashlyticsActivityCheck: start makes a
// CrashReportHandler the default uncaught-exception handler and has a DispatchRunnable send the reports that an
// earlier run left; logException writes a logged (non-fatal) report.
package com.crashlytics.android;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.internal.ActivityTracker;
import com.crashlytics.android.internal.Settings;

import java.io.File;

public class Crashlytics {
	private static CrashReportHandler sHandler = null;
	final Settings settings = new Settings("Send a crash report to the developers?");

	public static synchronized void start(Context context) {
		if (context instanceof Activity) {
			ActivityTracker.getInstance().setCurrent((Activity) context);
		}
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof CrashReportHandler) {
			previous = ((CrashReportHandler) previous).previous;
		}
		sHandler = new CrashReportHandler(new Crashlytics(), new File(context.getFilesDir(), "crashlytics"), previous);
		Thread.setDefaultUncaughtExceptionHandler(sHandler);
		new DispatchRunnable(sHandler).run();
	}

	public static synchronized void logException(Throwable throwable) {
		if (sHandler != null) {
			sHandler.log(Thread.currentThread(), throwable);
		}
	}

	// Whether the user is asked before reports are sent: the stand-in's settings ask nobody.
	final boolean shouldAskBeforeSending() {
		return false;
	}

	// Asks the user whether to send the reports: the stand-in answers yes without a dialog.
	final boolean askToSendReports(Activity activity, String prompt) {
		return true;
	}
}
