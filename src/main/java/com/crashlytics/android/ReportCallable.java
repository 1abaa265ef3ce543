/*
 * Defers writeCrash for a captured date, thread and throwable until call runs; as a Callable, it
 * passes writeCrash's exceptions on to the caller.
 */
package com.crashlytics.android;

import java.util.Date;
import java.util.concurrent.Callable;

final class ReportCallable implements Callable {

    private CrashReportHandler owner;
    private Date date;
    private Thread thread;
    private Throwable throwable;

    ReportCallable(CrashReportHandler controller, Date theDate, Thread theThread, Throwable theThrowable) {
        owner = controller;
        date = theDate;
        thread = theThread;
        throwable = theThrowable;
    }

    public final Object call() throws Exception {
        owner.writeCrash(date, thread, throwable);
        // Null only marks completion, because no result is produced.
        return null;
    }
}
