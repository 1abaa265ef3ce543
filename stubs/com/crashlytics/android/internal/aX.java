// Part of the Crashlytics stand-in: the reporter's settings; c is the text of the prompt before reports are sent.
package com.crashlytics.android.internal;

public class aX {
	public final String c;

	public aX(String prompt) {
		c = prompt;
	}
}
