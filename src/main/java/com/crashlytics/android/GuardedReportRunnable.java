package com.crashlytics.android;

import java.util.Date;

final class GuardedReportRunnable implements Runnable {

    private v owner;
    private Date date;
    private Thread thread;
    private Throwable throwable;

    GuardedReportRunnable(v controller, Date theDate, Thread theThread, Throwable theThrowable) {
        owner = controller;
        date = theDate;
        thread = theThread;
        throwable = theThrowable;
    }

    public final void run() {
        if (!owner.m.get()) {
            v.access$3700(owner, date, thread, throwable);
        }
    }
}
