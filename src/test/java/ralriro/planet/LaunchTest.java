/*
 * Follows one activity's life. At launch the banner is a hidden AdView and an interstitial is
 * loaded. setupIab makes a billing helper, destroy() drops it, and a showAd after destroy leaves
 * the banner hidden.
 */
package ralriro.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class LaunchTest {
	@Test
	public void startsWithHiddenBannerAndLoadedInterstitialAndTearsDownOnDestroy() {
		ActivityController<planet> controller = Robolectric.buildActivity(planet.class).setup();
		planet activity = controller.get();
		View banner = ShadowPlanet.banner(activity);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(activity.mInterstitial.isLoaded());

		planet.setupIab("key");
		assertNotNull(activity.mBillingHelper);
		// Taking the activity through pause, stop and destroy must release the billing helper.
		controller.pause().stop().destroy();
		assertNull(activity.mBillingHelper);
		planet.showAd();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
