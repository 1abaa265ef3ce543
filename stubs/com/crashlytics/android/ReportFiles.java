// Part of the Crashlytics stand-in: the filter that picks the stored reports out of the report folder.
package com.crashlytics.android;

import java.io.File;
import java.io.FilenameFilter;

final class ReportFiles {
	static final FilenameFilter FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			return name.endsWith(".report");
		}
	};
}
