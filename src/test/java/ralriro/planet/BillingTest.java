/*
 * Drives planet's in-app billing calls and checks, in order, the callbacks ShadowPlanet records:
 * setup, loading prices, buying, restoring, and the consuming of consumable products. Each call
 * ends with onProcessFinish() next to its own result callback.
 */
package ralriro.planet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class BillingTest {
	private static final String COINS = "ralriro.planet.coins";
	private static final String REMOVE_ADS = "ralriro.planet.remove_ads";
	private planet activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(planet.class).setup().get();
		// calls is static and outlives each test, and the activity's setup may add to it. Clearing
		// it leaves only the callbacks this test causes.
		ShadowPlanet.calls.clear();
	}

	/**
	 * Stands for the user on the store's purchase screen. startPurchase must open that screen for
	 * a result, and the result code handed back (RESULT_OK for paid, RESULT_CANCELED for not)
	 * decides what the purchase callback reports.
	 */
	private void answerPurchase(String productID, int resultCode) {
		planet.startPurchase(productID);
		Intent purchaseScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(purchaseScreen, resultCode, new Intent());
	}

	/**
	 * Compares the whole ordered list, so a missing, extra or reordered callback fails the test.
	 * The list is then cleared for the next step.
	 */
	private void assertCalls(String... expected) {
		assertEquals(Arrays.asList(expected), ShadowPlanet.calls);
		ShadowPlanet.calls.clear();
	}

	@Test
	public void setupPricesPaidPurchaseAndRestore() {
		planet.setupIab("key");
		assertCalls("onProcessFinish()", "onSetupFinish(true)");
		planet.loadProductPrices(new String[] {REMOVE_ADS, COINS}, false);
		// Prices come back in the order the IDs were asked for: REMOVE_ADS at $1.99, then COINS at
		// $0.99.
		assertCalls("onProcessFinish()", "onProductPricesLoadFinish(true, [$1.99, $0.99])");
		answerPurchase(REMOVE_ADS, Activity.RESULT_OK);
		assertCalls("onProcessFinish()", "onPurchaseFinish(true, " + REMOVE_ADS + ")");
		planet.startRestore();
		// Restore names the product bought above in onRestoreFinish.
		assertCalls("onProcessFinish()", "onRestoreFinish(true, " + REMOVE_ADS + ")");
	}

	@Test
	public void withoutSetupPricesAndRestoreFail() {
		planet.loadProductPrices(new String[] {COINS}, true);
		assertCalls("onProcessFinish()", "onProductPricesLoadFinish(false, null)");
		planet.startRestore();
		assertCalls("onProcessFinish()", "onRestoreFinish(false, null)");
	}

	@Test
	public void unknownProductHasNoPrices() {
		planet.setupIab("key");
		ShadowPlanet.calls.clear();
		for (boolean consumable : new boolean[] {true, false}) {
			// One unknown ID fails the whole load, giving null rather than the known product's
			// price. This holds whether or not the products are named consumable.
			planet.loadProductPrices(new String[] {COINS, "ralriro.planet.unknown"}, consumable);
			assertCalls("onProcessFinish()", "onProductPricesLoadFinish(false, null)");
		}
	}

	@Test
	public void unpaidPurchaseFailsAndConsumablesAreConsumed() {
		planet.setupIab("key");
		ShadowPlanet.calls.clear();
		answerPurchase(COINS, Activity.RESULT_CANCELED);
		assertCalls("onProcessFinish()", "onPurchaseFinish(false, ralriro.error)");

		// bought before it was named consumable: left unconsumed until prices are loaded
		answerPurchase(COINS, Activity.RESULT_OK);
		ShadowPlanet.calls.clear();
		planet.setConsumableProductIDs(new String[] {COINS});
		planet.loadProductPrices(new String[] {COINS}, true);
		// Loading prices consumes the coins bought earlier, and their purchase is reported after
		// the prices. A second load then reports the prices alone, because nothing is left to
		// consume.
		assertCalls("onProductPricesLoadFinish(true, [$0.99])", "onProcessFinish()", "onPurchaseFinish(true, " + COINS + ")");
		planet.loadProductPrices(new String[] {COINS}, true);
		assertCalls("onProcessFinish()", "onProductPricesLoadFinish(true, [$0.99])");

		answerPurchase(COINS, Activity.RESULT_OK);
		assertCalls("onProcessFinish()", "onPurchaseFinish(true, " + COINS + ")");
		planet.startRestore();
		// Coins bought after being named consumable are consumed, so a restore sends no
		// onRestoreFinish at all.
		assertCalls("onProcessFinish()");
	}
}
