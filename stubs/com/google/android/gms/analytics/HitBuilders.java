// Stand-in for Google Analytics' hit builders: each puts the hit's fields into the map that Tracker.send takes.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The real builders key hits with Analytics' own parameter names, not with these plain keys.
 */
public class HitBuilders {
	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new LinkedHashMap<String, String>();
			hit.put("hit", "screenview");
			return hit;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> mHit = new LinkedHashMap<String, String>();

		public EventBuilder() {
			mHit.put("hit", "event");
		}

		public EventBuilder setCategory(String category) {
			mHit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mHit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mHit.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			mHit.put("value", String.valueOf(value));
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(mHit);
		}
	}
}
