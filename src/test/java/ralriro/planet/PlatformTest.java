/*
 * Checks planet's platform calls: scheduled notifications and their alarms, the support mail,
 * sharing text with an optional image, and opening a URL. It also checks the app, device and
 * system names, UUIDs, a character substring and the back key. Each test starts from an activity
 * taken through the full setup.
 */
package ralriro.planet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class PlatformTest {
	private planet activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(planet.class).setup().get();
	}

	@Test
	public void notificationIsScheduledPostedAndRemoved() {
		// Tags 7 and 8 name the two notifications. The delay is in seconds, since 60 gives an
		// RTC_WAKEUP alarm 60000 ms after now.
		planet.setNotification("Come back", 60, "", 7);
		planet.setNotification("Other", 120, "", 8);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(ShadowSystem.currentTimeMillis() + 60000, alarm.triggerAtTime);

		// Robolectric does not fire alarms by itself. Each alarm's saved broadcast is therefore
		// handed straight to NotifyReceiver, as the alarm would deliver it.
		for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
			Intent broadcast = shadowOf(scheduled.operation).getSavedIntent();
			assertEquals(NotifyReceiver.class.getName(), broadcast.getComponent().getClassName());
			new NotifyReceiver().onReceive(activity, broadcast);
		}
		ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		// The notification is posted under its tag, 7, with planet as the title and the given
		// text. Auto-cancel is set, and a tap opens the planet activity. The receiver also leaves
		// a wake lock held.
		Notification notification = notifications.getNotification(7);
		assertEquals("planet", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(planet.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Removing tag 7 takes away both its posted notification and its pending alarm, leaving
		// tag 8's. The tag travels as the "tag" extra of the alarm's intent.
		planet.removeNotification(7);
		assertNull(notifications.getNotification(7));
		assertNotNull(notifications.getNotification(8));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(8, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("tag", 0));

		planet.removeAllNotifications();
		assertEquals(0, notifications.size());
	}

	@Test
	public void supportMailNamesAppVersionDeviceSystemAndSupportID() {
		// The subject is the second argument with " Support" after it. The body starts with two
		// blank lines, then gives the app and version, the device, the system and the support ID,
		// one per line.
		planet.sendMail("support@example.com", "planet", "ID-42");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:support@example.com"), mail.getData());
		assertEquals("planet Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(String.format("\n\nplanet (v1.0)\nDevice: %s\nSystem: %s\nSupportID: ID-42", planet.getDeviceName(), planet.getSystemName()),
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareAttachesACopyOfTheImageOrSendsTheTextAlone() throws Exception {
		File image = new File(activity.getCacheDir(), "shot.jpeg");
		byte[] bytes = {1, 2, 3, 4};
		Files.write(image.toPath(), bytes);
		// The image is copied to screenshot.jpeg in the public Pictures folder, and that copy's
		// file URI is attached, byte for byte the same. The type stays text/plain.
		planet.shareMessageSimple("My score", image.getPath());
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("My score", share.getStringExtra(Intent.EXTRA_TEXT));
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpeg");
		assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

		// An empty path and a path to no file both send the text alone, with no attachment.
		for (String path : new String[] {"", "/no/such/shot.jpeg"}) {
			planet.shareMessageSimple("Text only", path);
			share = shadowOf(activity).getNextStartedActivity();
			assertEquals("Text only", share.getStringExtra(Intent.EXTRA_TEXT));
			assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
		}
	}

	@Test
	public void urlAppAndDeviceInfo() {
		planet.openUrl("https://example.com/planet");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/planet"), view.getData());

		assertEquals("1.0", planet.getAppVersion());
		// The device name joins manufacturer and model with a space, here "Sharp SH-01". The
		// system name is "Android " plus the release, here "Android 15".
		ShadowBuild.setManufacturer("Sharp");
		ShadowBuild.setModel("SH-01");
		ShadowBuild.setVersionRelease("15");
		assertEquals("Sharp SH-01", planet.getDeviceName());
		assertEquals("Android 15", planet.getSystemName());
		// A UUID comes back in the canonical form that UUID.toString gives, and a second call
		// gives a different one.
		String uuid = planet.createUUID();
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertNotEquals(uuid, planet.createUUID());
		// From "こんにちは", indices 1 to 3 give "んにち". The counts are in characters, not UTF-8 bytes,
		// of which each of these characters takes three.
		assertEquals("んにち", planet.getSubUTFText("こんにちは", 1, 3));
	}

	@Test
	public void backKeyMovesTheTaskToTheBack() {
		// The back key moves the app's task to the back.
		planet.onBackKeyPushed();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}
}
