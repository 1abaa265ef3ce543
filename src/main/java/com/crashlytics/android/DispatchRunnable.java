/*
 * Lists the owner's report files that match ReportFiles.FILTER and hands them to sendReports.
 */
package com.crashlytics.android;

final class DispatchRunnable implements Runnable {

    private CrashReportHandler owner;

    DispatchRunnable(CrashReportHandler controller) {
        owner = controller;
    }

    public final void run() {
        owner.sendReports(owner.listReports(ReportFiles.FILTER));
    }
}
