// Stand-in for Adfurikun's movie-reward bridge (ad services are not rebuilt here): planet hands it its lifecycle,
// and with no movie ads to play it does nothing with it.
package jp.tjkapp.adfurikun.moviereward.cocos2dx;

import android.app.Activity;

public class AdfurikunRewardActivityBridge {
	public AdfurikunRewardActivityBridge(Activity activity) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
