package com.crashlytics.android;

final class DispatchRunnable implements Runnable {

    private v owner;

    DispatchRunnable(v controller) {
        owner = controller;
    }

    public final void run() {
        owner.a(v.access$3500(owner, f.a));
    }
}
