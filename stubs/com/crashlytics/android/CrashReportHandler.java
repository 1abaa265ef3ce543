// Part of the Crashlytics stand-in: the uncaught-exception handler and the report store. Reports are files in the
// app's files folder; with no server, sending one writes it to the log and deletes it.
package com.crashlytics.android;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "Crashlytics";

	final AtomicBoolean handlingCrash = new AtomicBoolean(false);
	final Thread.UncaughtExceptionHandler previous;
	private final Crashlytics crashlytics;
	private final File dir;

	CrashReportHandler(Crashlytics crashlytics, File dir, Thread.UncaughtExceptionHandler previous) {
		this.crashlytics = crashlytics;
		this.dir = dir;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		handlingCrash.set(true);
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			executor.submit(new ReportCallable(this, new Date(), thread, throwable)).get();
		}
		catch (Exception e) {
			Log.e(TAG, "crash report not written", e);
		}
		finally {
			executor.shutdown();
			if (previous != null) {
				previous.uncaughtException(thread, throwable);
			}
			handlingCrash.set(false);
		}
	}

	void log(Thread thread, Throwable throwable) {
		new GuardedReportRunnable(this, new Date(), thread, throwable).run();
	}

	void writeCrash(Date date, Thread thread, Throwable throwable) {
		write("crash", date, thread, throwable);
	}

	void writeLoggedException(Date date, Thread thread, Throwable throwable) {
		write("logged", date, thread, throwable);
	}

	File[] listReports(FilenameFilter filter) {
		File[] reports = dir.listFiles(filter);
		return reports == null ? new File[0] : reports;
	}

	void sendReports(File[] reports) {
		if (reports.length == 0 || !Boolean.TRUE.equals(new CrashlyticsActivityCheck(crashlytics).check(crashlytics.settings))) {
			return;
		}
		for (File report : reports) {
			try {
				Log.i(TAG, "sent " + report.getName() + "\n" + new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
				report.delete();
			}
			catch (IOException e) {
				Log.e(TAG, "report not sent: " + report, e);
			}
		}
	}

	private void write(String kind, Date date, Thread thread, Throwable throwable) {
		StringWriter report = new StringWriter();
		PrintWriter out = new PrintWriter(report);
		out.println(kind + " at " + date + " in thread " + thread.getName());
		throwable.printStackTrace(out);
		out.flush();
		try {
			dir.mkdirs();
			File file = File.createTempFile(kind + "-", ".report", dir);
			Files.write(file.toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e) {
			Log.e(TAG, kind + " report not written", e);
		}
	}
}
