// Part of the Crashlytics stand-in: a check run with the reporter's settings before reports are sent.
package com.crashlytics.android.internal;

public interface SettingsCheck {
	Object check(Settings settings);
}
