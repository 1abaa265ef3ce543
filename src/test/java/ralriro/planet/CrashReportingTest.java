/*
 * Checks crash reporting. An uncaught exception is stored as a report file and still reaches the
 * handler that was installed before. The stored reports are sent to the log and deleted when the
 * activity next starts. An exception passed to Crashlytics.logException is stored at once.
 */
package ralriro.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class CrashReportingTest {
	private final List<Throwable> reachedPrevious = new ArrayList<Throwable>();
	private Thread.UncaughtExceptionHandler original;
	private File reports;

	@Before
	public void launch() {
		original = Thread.getDefaultUncaughtExceptionHandler();
		// Installed before the activity starts, so the crash reporter the activity sets up keeps
		// this handler as its previous one. It records what reaches it. It also logs an exception
		// mid-crash, so the test can check that such an exception is not stored.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				reachedPrevious.add(throwable);
				Crashlytics.logException(new IllegalStateException("logged while crashing"));
			}
		});
		planet activity = Robolectric.buildActivity(planet.class).setup().get();
		reports = new File(activity.getFilesDir(), "crashlytics");
	}

	/**
	 * The default handler is global to the JVM, so the original is put back to keep later tests
	 * from running with this one.
	 */
	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(original);
	}

	/**
	 * Joins the text of every report file in the folder. A folder not yet made gives null from
	 * listFiles, and so an empty string.
	 */
	private String storedReports() throws Exception {
		StringBuilder text = new StringBuilder();
		File[] files = reports.listFiles();
		for (File file : files == null ? new File[0] : files) {
			text.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		}
		return text.toString();
	}

	@Test
	public void crashIsReportedAndSentAtTheNextStart() throws Exception {
		RuntimeException crash = new RuntimeException("boom");
		// Calls the reporter as the runtime would for an uncaught exception, without throwing
		// anything.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(1, reachedPrevious.size());
		assertEquals(crash, reachedPrevious.get(0));
		String stored = storedReports();
		assertTrue(stored.startsWith("crash at "));
		assertTrue(stored.contains("java.lang.RuntimeException: boom"));
		assertFalse(stored.contains("logged while crashing"));

		// A second launch sends the stored report, which leaves the folder empty and puts the
		// report's text in one log line.
		Robolectric.buildActivity(planet.class).setup();
		assertEquals("", storedReports());
		assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").size());
		assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).msg.contains("java.lang.RuntimeException: boom"));
	}

	@Test
	public void loggedExceptionIsStored() throws Exception {
		Crashlytics.logException(new IllegalArgumentException("bad level"));
		String stored = storedReports();
		assertTrue(stored.startsWith("logged at "));
		assertTrue(stored.contains("java.lang.IllegalArgumentException: bad level"));
	}
}
