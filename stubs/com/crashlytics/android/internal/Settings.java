// Part of the Crashlytics stand-in: the reporter's settings; promptText is the text of the prompt before reports are sent.
package com.crashlytics.android.internal;

public class Settings {
	public final String promptText;

	public Settings(String prompt) {
		promptText = prompt;
	}
}
