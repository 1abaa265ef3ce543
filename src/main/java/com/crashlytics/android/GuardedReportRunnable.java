/*
 * Writes a logged exception for the captured time, thread and throwable, but skips it if the owner
 * is already handling a crash.
 */
package com.crashlytics.android;

import java.util.Date;

final class GuardedReportRunnable implements Runnable {

    private CrashReportHandler owner;
    private Date date;
    private Thread thread;
    private Throwable throwable;

    GuardedReportRunnable(CrashReportHandler controller, Date theDate, Thread theThread, Throwable theThrowable) {
        owner = controller;
        date = theDate;
        thread = theThread;
        throwable = theThrowable;
    }

    public final void run() {
        // The flag is read when run executes, not when the runnable is built.
        if (!owner.handlingCrash.get()) {
            owner.writeLoggedException(date, thread, throwable);
        }
    }
}
