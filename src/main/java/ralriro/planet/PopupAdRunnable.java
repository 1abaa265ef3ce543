/*
 * Shows the planet interstitial only once it has loaded, and loads a fresh ad each time it is
 * closed.
 */
package ralriro.planet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class PopupAdRunnable implements Runnable {

	@Override
	public void run() {
		// 広告のロードが完了している場合は表示、まだ完了していない場合何もしない
		if( !planet.mInstance.mInterstitial.isLoaded() )
		{
			LogUtility.d( "広告", "インタースティシャル未ロード" );
			return ;
		}
		
		LogUtility.d( "広告", "インタースティシャル表示" );
		// The listener is set just before show, so closing this ad requests the next one.
		planet.mInstance.mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// 広告を閉じた際に、次の広告をロード
				planet.mInstance.mInterstitial.loadAd(new AdRequest.Builder().build());
			}
		});

		planet.mInstance.mInterstitial.show();
	}
}
