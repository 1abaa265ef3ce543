/*
 * Checks planet's ad calls: the banner's visibility after showAd and dismissAd, that turning ads
 * off keeps the banner hidden and stops the interstitial from loading, and that showPopupAd shows
 * the interstitial only when one is loaded. ShadowPlanet.banner finds the banner view inside the
 * activity's layout.
 */
package ralriro.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class AdsTest {
	@Test
	public void bannerIsShownAndDismissed() {
		planet activity = Robolectric.buildActivity(planet.class).setup().get();
		planet.showAd();
		assertEquals(View.VISIBLE, ShadowPlanet.banner(activity).getVisibility());
		planet.dismissAd();
		assertEquals(View.GONE, ShadowPlanet.banner(activity).getVisibility());
	}

	@Test
	public void disabledAdsShowNoBannerAndLoadNoInterstitial() {
		// Only create() runs at first, so ads are turned off before the activity is started.
		ActivityController<planet> controller = Robolectric.buildActivity(planet.class).create();
		planet activity = controller.get();
		View banner = ShadowPlanet.banner(activity);
		planet.setAdEnable(false);
		planet.showAd();
		assertEquals(View.GONE, banner.getVisibility());
		controller.start();
		assertFalse(activity.mInterstitial.isLoaded());
	}

	@Test
	public void loadedInterstitialIsShownAndLoadedAgain() {
		planet activity = Robolectric.buildActivity(planet.class).setup().get();
		// The stub's show() clears its loaded flag before telling the listener the ad closed.
		// isLoaded() being true afterwards therefore means a new ad was loaded once this one
		// closed.
		planet.showPopupAd();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(activity.mInterstitial.isLoaded());
	}

	@Test
	public void interstitialNotLoadedIsLeftAlone() {
		// Without start and the later setup steps no interstitial has been loaded. showPopupAd
		// must then show nothing, so no "InterstitialAd" line is logged.
		planet activity = Robolectric.buildActivity(planet.class).create().get();
		planet.showPopupAd();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		assertFalse(activity.mInterstitial.isLoaded());
	}
}
