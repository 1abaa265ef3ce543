package ralriro.planet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// Stands for the game's C++ side: receives planet's native callbacks and keeps them in the order they came.
@Implements(planet.class)
public class ShadowPlanet extends ShadowActivity {
	/**
	 * Static, so it is shared by all tests until cleared; entries keep the order in which the
	 * callbacks came.
	 */
	static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void onSetupFinish(boolean success) {
		calls.add("onSetupFinish(" + success + ")");
	}

	@Implementation
	protected static void onPurchaseFinish(boolean success, String productID) {
		calls.add("onPurchaseFinish(" + success + ", " + productID + ")");
	}

	@Implementation
	protected static void onRestoreFinish(boolean success, String productID) {
		calls.add("onRestoreFinish(" + success + ", " + productID + ")");
	}

	@Implementation
	protected static void onProductPricesLoadFinish(boolean success, String[] skuPrices) {
		// A null array is written as "null"; prices look like "[$1.99, $0.99]".
		calls.add("onProductPricesLoadFinish(" + success + ", " + Arrays.toString(skuPrices) + ")");
	}

	@Implementation
	protected static void onProcessFinish() {
		calls.add("onProcessFinish()");
	}

	// The banner that planet lays at the top of its full-screen layout.
	static View banner(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on planet's layout being the last child of the content view, with the banner as
		// its first child. Changing that order breaks every banner check.
		return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}
}
