package ralriro.planet;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The start example: Android starts planet, then the game makes its first calls; ShadowPlanet stands for the game's
// C++ side and receives the callbacks. Run it with: mvn -q test -Dtest=PlanetStart
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class PlanetStart {
	@Test
	public void start() {
		planet activity = Robolectric.buildActivity(planet.class).setup().get();
		// Prints instead of asserting; the output is meant to be read.
		System.out.println("planet " + planet.getAppVersion() + " started on " + planet.getDeviceName() + ", " + planet.getSystemName());
		planet.setupIab("the game's public key");
		planet.showAd();
		// setupIab should show onProcessFinish() and onSetupFinish(true), the pair BillingTest
		// expects.
		System.out.println("callbacks: " + ShadowPlanet.calls);
		boolean visible = ShadowPlanet.banner(activity).getVisibility() == View.VISIBLE;
		System.out.println("banner: " + (visible ? "visible" : "hidden"));
	}
}
