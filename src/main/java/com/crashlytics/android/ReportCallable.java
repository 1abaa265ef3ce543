package com.crashlytics.android;

import java.util.Date;
import java.util.concurrent.Callable;

final class ReportCallable implements Callable {

    private v owner;
    private Date date;
    private Thread thread;
    private Throwable throwable;

    ReportCallable(v controller, Date theDate, Thread theThread, Throwable theThrowable) {
        owner = controller;
        date = theDate;
        thread = theThread;
        throwable = theThrowable;
    }

    public final Object call() throws Exception {
        v.access$3300(owner, date, thread, throwable);
        return null;
    }
}
