// Stand-in for the Crashlytics crash reporter (it and its server cannot be had here), joined to the first commit's
// ReportCallable, GuardedReportRunnable, DispatchRunnable and CrashlyticsActivityCheck: start makes a v the default
// uncaught-exception handler and has a DispatchRunnable send the reports that an earlier run left; logException
// writes a logged (non-fatal) report.
package com.crashlytics.android;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.internal.aX;

import java.io.File;

public class Crashlytics {
	private static v sHandler = null;
	final aX settings = new aX("Send a crash report to the developers?");

	public static synchronized void start(Context context) {
		if (context instanceof Activity) {
			com.crashlytics.android.internal.v.a().setCurrent((Activity) context);
		}
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof v) {
			previous = ((v) previous).previous;
		}
		sHandler = new v(new Crashlytics(), new File(context.getFilesDir(), "crashlytics"), previous);
		Thread.setDefaultUncaughtExceptionHandler(sHandler);
		new DispatchRunnable(sHandler).run();
	}

	public static synchronized void logException(Throwable throwable) {
		if (sHandler != null) {
			sHandler.log(Thread.currentThread(), throwable);
		}
	}

	// Whether the user is asked before reports are sent: the stand-in's settings ask nobody.
	final boolean j() {
		return false;
	}

	// Asks the user whether to send the reports: the stand-in answers yes without a dialog.
	static boolean access$3400(Crashlytics crashlytics, Activity activity, String prompt) {
		return true;
	}
}
