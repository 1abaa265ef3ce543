/*
 * Bridges a native game to Android services: ads (a banner, an interstitial and a movie-ad
 * bridge), in-app billing through IabHelper, local notifications scheduled with AlarmManager, mail
 * and share intents, analytics and a ranking service. Callers use static methods that reach the
 * activity through mInstance, which onCreate and onResume set. Work that touches views or the
 * billing helper is posted to the UI thread, and billing outcomes go back through runOnGLThread
 * into the native callbacks declared at the end. Billing expects setConsumableProductIDs and
 * loadProductPrices to run before purchases and restores, because the listeners read mSkuList and
 * mConsumableSkuList.
 */
package ralriro.planet;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import jp.maru.scorecenter.ScoreCenter;
import jp.tjkapp.adfurikun.moviereward.cocos2dx.AdfurikunRewardActivityBridge;

import org.cocos2dx.cpp.AppActivity;

public class planet extends AppActivity {
	// 一般的な情報
	static planet mInstance = null;			// インスタンス
	/**
	 * Read by onStart before loading the interstitial and by showAd before showing the banner.
	 * setAdEnable(false) clears it and also destroys the banner, so a later setAdEnable(true) only
	 * flips the flag and does not bring the banner back.
	 */
	private boolean mAdEnable = true;		// 広告可

	// 広告
	private LinearLayout mLayout = null;
	/**
	 * Created once in onCreate and kept hidden until showAd. onDestroy and setAdEnable(false) set
	 * it to null, so every user checks for null first.
	 */
	private AdView mAdView = null;
	InterstitialAd mInterstitial = null;
	private static final String ADMOB_MEDIATION_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String ADMOB_MEDIATION_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	private AdfurikunRewardActivityBridge mMovieAd = null;

    // Analytics
    private Tracker mTracker = null;

	// アプリ課金
	IabHelper mBillingHelper = null;
	/**
	 * Replaced by each loadProductPrices run. The price array handed to native code follows this
	 * list's order, and mRestoreListener also walks this list, so a restore needs a price load to
	 * have run first.
	 */
	private List<String> mSkuList = null;
	/**
	 * Products whose purchases are consumed after buying. The list starts empty, so every product
	 * is treated as non-consumable until setConsumableProductIDs is called.
	 */
	private List<String> mConsumableSkuList = new ArrayList<String>();
	boolean mIsIabSetupDone = false;
	private static final int REQUEST_CODE = 1;		// requestCode to use onActivityResult()
	
	/**
	 * Collects prices in mSkuList order, and the whole load fails with null prices if any SKU has
	 * no details. It then looks for an owned consumable item. The first one found is reported with
	 * the prices and then consumed, and mConsumeFinishedListener later delivers it as a purchase.
	 * Only that first item is consumed per query.
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// リスト取得完了
			LogUtility.d("アプリ内課金", "リスト取得完了 " + result);
			if (!result.isFailure()) {
				LogUtility.d("アプリ内課金", "リスト取得成功");

                // The array is sized to the requested list, so for the list [a, b] the price of a
                // lands at index 0 and the price of b at index 1.
                String[] skuPrices = new String[mInstance.mSkuList.size()];
                int index = 0;

                // 価格検索
                for (String skuID : mInstance.mSkuList) {
                    SkuDetails skuDetails = inventory.getSkuDetails(skuID);
                    if (skuDetails == null) {
                        // アイテムがリスト内に見つからず
                        LogUtility.d("アプリ内課金", "アイテム詳細取得失敗");
						// Process end and result are both queued to the GL thread in this order,
						// so native code sees the process close before it receives the failed
						// price result.
						mInstance._onProcessFinish();
                        mInstance._onProductPricesLoadFinish(false, null);
                        return;
                    }
                    skuPrices[index] = skuDetails.getPrice();
                    index++;
                    LogUtility.d("アプリ内課金", skuDetails.getTitle() + " " + skuDetails.getPrice());
                }

                // 未消費チェック
				for(String skuID : mInstance.mSkuList) {
					if(inventory.hasPurchase(skuID) && mConsumableSkuList.contains(skuID)) {
						// 未消費の消費型
						LogUtility.d("アプリ内課金", "未消費アイテム " + skuID);
						// Prices are reported right away, but _onProcessFinish is left to
						// mConsumeFinishedListener, so the native side's process stays open until
						// consumption ends.
						mInstance._onProductPricesLoadFinish(true, skuPrices);

						// 消費させる
						mBillingHelper.consumeAsync(inventory.getPurchase(skuID), mConsumeFinishedListener);
						return;
					}
				}

				// 未消費アイテムなし
				mInstance._onProcessFinish();
				mInstance._onProductPricesLoadFinish(true, skuPrices);
			}
			else {
				// リスト取得失敗
				LogUtility.d("アプリ内課金", "リスト取得失敗");
				mInstance._onProcessFinish();
                mInstance._onProductPricesLoadFinish(false, null);
			}
		}
	};

    // 非消費型用
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListenerNotConsumable = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // リスト取得完了
            LogUtility.d("アプリ内課金 非消費型", "リスト取得完了 " + result);
            // Same price collection as mGotInventoryListener, but without the ownership check and
            // consumption, so a successful query closes the process at once.
            if (!result.isFailure()) {
                LogUtility.d("アプリ内課金 非消費型", "リスト取得成功");

                String[] skuPrices = new String[mInstance.mSkuList.size()];
                int index = 0;

                // 価格検索
                for (String skuID : mInstance.mSkuList) {
                    SkuDetails skuDetails = inventory.getSkuDetails(skuID);
                    if (skuDetails == null) {
                        // アイテムがリスト内に見つからず
                        LogUtility.d("アプリ内課金 非消費型", "アイテム詳細取得失敗");
                        mInstance._onProcessFinish();
                        mInstance._onProductPricesLoadFinish(false, null);
                        return;
                    }
                    skuPrices[index] = skuDetails.getPrice();
                    index++;
                    LogUtility.d("アプリ内課金 非消費型", skuDetails.getTitle() + " " + skuDetails.getPrice());
                }

                mInstance._onProcessFinish();
                mInstance._onProductPricesLoadFinish(true, skuPrices);
            }
            else {
                // リスト取得失敗
                LogUtility.d("アプリ内課金 非消費型", "リスト取得失敗");
                mInstance._onProcessFinish();
                mInstance._onProductPricesLoadFinish(false, null);
            }
        }
    };

	/**
	 * Closes the process before any result. On success it sends one _onRestoreFinish for each
	 * owned non-consumable SKU in mSkuList. If nothing is owned, native code receives only the
	 * process end and no restore result.
	 */
	private IabHelper.QueryInventoryFinishedListener mRestoreListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			LogUtility.d("アプリ内課金", "リストア処理完了 " + result);
			mInstance._onProcessFinish();
			if(result.isFailure()) {
				// 失敗
				mInstance._onRestoreFinish(false, null);
			}
			else {
				// 非消費型リストア
				for(String skuID : mInstance.mSkuList) {
					if (inventory.hasPurchase(skuID) && !mConsumableSkuList.contains(skuID)) {
						LogUtility.d("billing", "Restore: " + skuID);
						mInstance._onRestoreFinish(true, skuID);
					}
				}
			}
		}
	};

	/**
	 * On failure it reports the fixed name "ralriro.error" instead of a SKU. A bought consumable
	 * hands both the process end and the purchase result to the consume step. Any other product
	 * finishes here with its SKU.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LogUtility.d("アプリ内課金", "購入処理完了 " + result + ", purchase: " + purchase);
			if (result.isFailure()) {
				// 失敗
				mInstance._onProcessFinish();
				mInstance._onPurchaseFinish(false, "ralriro.error");
				return;
			}
			else {
				// 成功
				LogUtility.d("アプリ内課金", "購入処理成功.");

				// 消費有無
				if(mConsumableSkuList.contains(purchase.getSku())) {
					LogUtility.d("アプリ内課金", "アイテム消費開始.");
					mBillingHelper.consumeAsync(purchase, mConsumeFinishedListener);
					return;
				}

				mInstance._onProcessFinish();
				mInstance._onPurchaseFinish(true, purchase.getSku());
			}
		}
	};

	/**
	 * Used both after a fresh purchase and for leftover owned consumables. The process always ends
	 * here, but only a successful consume sends a purchase result, so a failed consume reaches
	 * native code as a process end with no purchase callback.
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			LogUtility.d("アプリ内課金", "アイテム消費完了 " + purchase.getSku());
			mInstance._onProcessFinish();
			if (result.isSuccess()) {
				// 消費成功
				LogUtility.d("アプリ内課金", "アイテム消費成功");
				mInstance._onPurchaseFinish(true, purchase.getSku());
			}
			else {
				// 消費失敗
				LogUtility.d("アプリ内課金", "アイテム消費失敗");
			}
		}
	};

	// ライフサイクル
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // addContentView below runs after this, so the ad layout is stacked over the content the
        // superclass sets up.
        super.onCreate(savedInstanceState);

		// Crashlytics
		Crashlytics.start(this);

		// インスタンス
		mInstance = this;

		// 広告
		// レイアウト
		mLayout = new LinearLayout(getApplicationContext());
		// The full-screen layout is centered horizontally and aligned to the top, which puts the
		// banner at the top edge of the screen.
		mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP); // 上揃え
		addContentView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)); // 全画面表示

        // 幅取得
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager winMan = (WindowManager)getSystemService(WINDOW_SERVICE);
        winMan.getDefaultDisplay().getMetrics(metrics);
        int adHeight = 0;

        // アスペクト比
        float aspectRatio = (float)metrics.heightPixels / metrics.widthPixels;
        // Example: at 800x1280 the ratio is 1.6, so this branch gives 800/640 = 1.25 and a height
        // of 125 px.
        if(aspectRatio <= 1.775f && aspectRatio > 1.5f) {
            float aspectRate = (float)metrics.widthPixels / 640.0f;
            adHeight = (int)(100.0f * aspectRate);
        }
        else {
            // Example: at 1080x1920 the ratio is 1.777, which is above 1.775, so the height is
            // 1920 * 0.1041666666 = 199.99…, truncated to 199 px.
            adHeight = (int)(metrics.heightPixels * 0.1041666666f);
        }

        // ADMOB レイアウト作成
        ViewGroup.LayoutParams adLayoutParam =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
		mAdView = new AdView(this);
		mLayout.addView(mAdView, adLayoutParam);

        // ADMOB 初期化
		mAdView.setAdUnitId(ADMOB_MEDIATION_BANNER_ID);
		// SMART_BANNER chooses the ad's own size, while the view's height comes from adHeight in
		// the layout params.
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.loadAd(new AdRequest.Builder().build());
		// The ad loads now but stays hidden until showAd makes it visible.
		mAdView.setVisibility(View.GONE);

		// 広告モジュール 生成
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(ADMOB_MEDIATION_INTERSTITIAL_ID);
		// The movie-ad bridge is told about onStart, onStop, onPause, onResume and onDestroy in
		// the lifecycle methods below.
		mMovieAd = new AdfurikunRewardActivityBridge(this);

		// スコアセンター 初期化
		ScoreCenter.getInstance().initialize(getApplicationContext());
		ScoreCenter.getInstance().setLogEnable(false);
    }

	@Override
    protected void onStart(){
        super.onStart();

        // 広告読み込み
		if(mInstance.mAdEnable) {
			// A fresh interstitial request is made on every start while ads are enabled.
			mInstance.mInterstitial.loadAd(new AdRequest.Builder().build());
		}

        // 動画広告
        if (mInstance.mMovieAd != null) {
            mInstance.mMovieAd.onStart();
        }
    }

    @Override
    protected void onStop(){
        if (mInstance.mMovieAd != null) {
            mInstance.mMovieAd.onStop();
        }
        super.onStop();
    }

	@Override
    protected void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}

		if (mInstance.mMovieAd != null) {
            mInstance.mMovieAd.onPause();
        }

		super.onPause();
    }

	@Override
    protected void onResume() {
		super.onResume();
		// Setting it again on resume keeps the static entry points aimed at the activity in the
		// foreground.
		mInstance = this;

		if (mAdView != null) {
			mAdView.resume();
		}

		if (mInstance.mMovieAd != null) {
            mInstance.mMovieAd.onResume();
        }
    }

    @Override
    protected void onDestroy() {
		// アプリ課金
		tearDownBilling();
		mIsIabSetupDone = false;

		// 広告
		if (mAdView != null) {
			mAdView.destroy();
			// Setting it to null makes showAd, dismissAd, onPause and onResume skip the destroyed
			// banner.
			mAdView = null;
		}

        if (mInstance.mMovieAd != null) {
            mInstance.mMovieAd.onDestroy();
            mInstance.mMovieAd = null;
        }

        super.onDestroy();
    }

	// 一般的な情報
	//	URL起動
	public static void openUrl(String urlText)
	{
		// Opens any URI the system can resolve, such as a web page, in another app.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlText));
		mInstance.startActivity(intent);
	}

	//	アプリバージョン取得
	public static String getAppVersion()
	{
		PackageManager packageManager = planet.getContext().getPackageManager();
		String versionString = new String();
		try {
			// Looks up a fixed package name. If the lookup fails, the caller gets the empty string
			// created above.
			PackageInfo packageInfo = packageManager.getPackageInfo("ralriro.planet", PackageManager.GET_META_DATA);
			versionString = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException error) {
			error.printStackTrace();
		}

		return versionString;
	}

	//	デバイス名称取得
	public static String getDeviceName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	//	システム名称取得
	public static String getSystemName()
	{
		return "Android " + Build.VERSION.RELEASE;
	}

	//	UUID生成
	public static String createUUID()
	{
		return UUID.randomUUID().toString();
	}
	
	//	ローカルプッシュ通知セット
	public static void setNotification(String message, int second, String soundName, int tag)
	{
		// カレンダー取得
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The delay is added to the current time, so a value of 60 schedules the alarm one minute
		// from now.
		cal.add(Calendar.SECOND, second);

		// インテント経由で通知処理設定
		Intent intent = new Intent(mInstance, NotifyReceiver.class);
		intent.putExtra("tag", tag);
		intent.putExtra("message", message);
		// The tag serves as both the request code and an extra. FLAG_CANCEL_CURRENT replaces any
		// pending intent with the same tag, so each tag has at most one scheduled alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mInstance, tag, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// アラームに通知処理登録
		AlarmManager alarm = (AlarmManager)mInstance.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}
	
	//	ローカルプッシュ通知削除
	public static void removeNotification(int tag)
	{
		// マネージャー取得
		NotificationManager manager = (NotificationManager)mInstance.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes a notification already posted with this tag as its id.
		manager.cancel(tag);

		// インテント経由設定キャンセル
		Intent intent = new Intent(mInstance, NotifyReceiver.class);
		// Intent matching ignores extras, so this bare intent with the same receiver and request
		// code matches the one from setNotification, and its alarm is cancelled.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mInstance, tag, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// アラームキャンセル
		AlarmManager alarm = (AlarmManager)mInstance.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pendingIntent);
	}
	
	//	ローカルプッシュ通知全削除
	public static void removeAllNotifications()
	{
		// マネージャー取得
		NotificationManager manager = (NotificationManager)mInstance.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only posted notifications are cleared here. Alarms that were scheduled but have not
		// fired yet remain.
		manager.cancelAll();
	}
	
	public static void sendMail(String mailAddress, String applicationName, String supportID)
	{
		Uri uri = Uri.parse("mailto:" + mailAddress);
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
		mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, applicationName + " Support");
		// Example body: two blank lines, then "Game (v1.2)", then the device, system and support
		// ID lines, so the user types above the diagnostics.
		mailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							String.format("\n\n%s (v%s)\nDevice: %s\nSystem: %s\nSupportID: %s"
										  , applicationName, getAppVersion(), getDeviceName(), getSystemName(), supportID));
		// NEW_TASK starts the mail app in its own task.
		mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mInstance.startActivity(mailIntent);
	}
	
	public static void shareMessageSimple(String message, String imagePath)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		// An empty path shares only the text. Otherwise the image is copied to the public Pictures
		// folder and attached. Any exception is logged and the text is still shared, and the type
		// stays text/plain either way.
		if (imagePath.length() > 0) {
			LogUtility.d("スクリーンショットパス", imagePath);

			try {
				byte[] buf = new byte[1];
				FileInputStream fis = new FileInputStream(imagePath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				// read returns -1 at end of file, so the loop copies the whole file into memory.
				while (fis.read(buf) > 0) {
					baos.write(buf);
				}
				baos.close();
				fis.close();

				byte[] fileBytes = baos.toByteArray();
				File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
				// The fixed file name means each share overwrites the previous copy.
				File file = new File (dirFile, "screenshot.jpeg");

				try {
					FileOutputStream stream = new FileOutputStream(file);
					stream.write(fileBytes);
					stream.close();

					Uri uri = Uri.fromFile(file);
					if (uri != null) {
						intent.putExtra(Intent.EXTRA_STREAM, uri);
					}
				}
				catch (Exception e) {
					LogUtility.d("スクリーンショット1", e.getMessage());
				}
			}
			catch (Exception e) {
				LogUtility.d("スクリーンショット2", e.getMessage());
			}
		}

		mInstance.startActivity(intent);
	}

	public static String getSubUTFText(String text, int startIndex, int length)
	{
		// Indexes are UTF-16 char positions, so ("planet", 1, 3) returns "lan". A range past the
		// end throws.
		return text.substring(startIndex, startIndex + length);
	}

	// 広告
	public static void showAd()
	{
		// Shows the banner only if it still exists and ads are enabled. The change is posted to
		// the UI thread because views must be changed there.
		if (mInstance.mAdView != null && mInstance.mAdEnable) {
			mInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtility.d("広告", "バナー表示");
						mInstance.mAdView.setVisibility(View.VISIBLE);
					}
				});
		}
	}

	public static void dismissAd()
	{
		if (mInstance.mAdView != null) {
			mInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtility.d("広告", "バナー非表示");
						mInstance.mAdView.setVisibility(View.GONE);
					}
				});
		}
	}

	public static void showPopupAd()
	{
		// ポップアップ広告表示
		mInstance.runOnUiThread(new PopupAdRunnable());
	}

	public static void resetPopupAd()
	{
	}

	public static void setAdEnable(boolean enable)
	{
		// dismissAd posts the hide first and the destroy is posted after it, so on the UI thread
		// the banner is hidden before it is destroyed.
		mInstance.mAdEnable = enable;
		if(!enable) {
			dismissAd();
			// バナー広告
			if (mInstance.mAdView != null) {
				mInstance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mInstance.mAdView.destroy();
							mInstance.mAdView = null;
						}
					});
			}
		}
	}

	public static void onBackKeyPushed()
	{
		mInstance.runOnUiThread(new Runnable() {
				@Override
				public void run(){
					// Sends the whole task to the background instead of finishing the activity.
					mInstance.moveTaskToBack(true);
			    }
			});
	}

	// アプリ課金
	// 処理完了
	final void _onSetupFinish(final boolean success)
	{
		// ゲームスレッド上で処理を行う
		runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    planet.onSetupFinish(success);
                }
            });
	}

	/**
	 * These helpers post each result to the GL thread, so the native callbacks run on the game
	 * thread instead of the UI or billing thread.
	 */
	private void _onPurchaseFinish(final boolean success, final String productName)
	{
		// ゲームスレッド上で処理を行う
		runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    planet.onPurchaseFinish(success, productName);
                }
            });
	}

	private void _onRestoreFinish(final boolean success, final String productName)
	{
		// ゲームスレッド上で処理を行う
		runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    planet.onRestoreFinish(success, productName);
                }
            });
	}

	private void _onProductPricesLoadFinish(final boolean success, final String[] skuPrices)
	{
		// ゲームスレッド上で処理を行う
		runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    planet.onProductPricesLoadFinish(success, skuPrices);
                }
            });
	}

	final void _onProcessFinish()
	{
		// ゲームスレッド上で処理を行う
		runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    planet.onProcessFinish();
                }
            });
	}

	public static void setupIab(String publicKey)
	{
		// Posted to the UI thread, where IabSetupRunnable runs with the given key.
		mInstance.runOnUiThread(new IabSetupRunnable(publicKey));
	}

	public static void setConsumableProductIDs(String[] productIDs)
	{
		// Replaces the previous list as a whole. Duplicates are kept, and an empty array makes
		// every product non-consumable.
		mInstance.mConsumableSkuList = new ArrayList<String>();
		for (String productID : productIDs) {
			LogUtility.d("アプリ内課金", "消費可能アイテムID設定 " + productID);
			mInstance.mConsumableSkuList.add(productID);
		}
	}

	public static void loadProductPrices(String[] productIDs, final boolean isConsumable)
	{
		mInstance.runOnUiThread(new Runnable() {
				// The method parameter isn't final, so the array is handed in through setInfo,
				// which returns the Runnable itself so it can be passed straight to runOnUiThread.
				private String[] productIDs = null;
				public Runnable setInfo(String[] productIDs)
				{
					this.productIDs = productIDs;
					return this;
				}

				@Override
				public void run(){
					if (mInstance.mBillingHelper != null) {
						LogUtility.d("アプリ内課金", "プロダクトIDリスト作成.");
						// The list is rebuilt on the UI thread before the query starts, so the
						// listeners read the IDs from this call.
						mInstance.mSkuList = new ArrayList<String>();
						for (String productID : productIDs) {
							LogUtility.d("アプリ内課金", "プロダクトID " + productID);
							mInstance.mSkuList.add(productID);
						}

						if(isConsumable) {
							// Passing true asks for SKU details of the listed IDs, and those
							// details give the prices the listeners collect.
							mInstance.mBillingHelper.queryInventoryAsync(true, mInstance.mSkuList, mInstance.mGotInventoryListener);
						}
						else {
							mInstance.mBillingHelper.queryInventoryAsync(true, mInstance.mSkuList, mInstance.mGotInventoryListenerNotConsumable);
						}
					}
					else {
						// Without a helper, native code gets a closed process and a failed price
						// load.
						mInstance._onProcessFinish();
						mInstance._onProductPricesLoadFinish(false, null);
					}
			    }
			}.setInfo(productIDs));
	}

	public static void startPurchase(final String productName)
	{
		mInstance.runOnUiThread(new Runnable() {
				@Override
				public void run(){
					if (mInstance.mBillingHelper == null) {
						mInstance._onProcessFinish();
						mInstance._onPurchaseFinish(false, productName);
					}
					else {
						LogUtility.d("アプリ内課金", "購入開始 " + productName);
						// The result comes back through onActivityResult, then
						// handleActivityResult, then mPurchaseFinishedListener.
						mInstance.mBillingHelper.launchPurchaseFlow(mInstance, productName, REQUEST_CODE, mInstance.mPurchaseFinishedListener);
					}
				}
			});
	}

	public static void startRestore()
	{
		mInstance.runOnUiThread(new Runnable() {
				@Override
				public void run(){
					if (mInstance.mBillingHelper == null) {
						mInstance._onProcessFinish();
						mInstance._onRestoreFinish(false, null);
					}
	                // リストア開始
					else {
						// No SKU list is passed here; mRestoreListener filters the owned purchases
						// by mSkuList.
						mInstance.mBillingHelper.queryInventoryAsync(true, mInstance.mRestoreListener);
					}
			    }
			});
	}

	// 課金ヘルパー破棄
	private void tearDownBilling()
	{
		// The helper is disposed and then set to null, so later billing calls take their null
		// branch and report failure.
		if(mBillingHelper != null) {
			mBillingHelper.dispose();
		}
		mBillingHelper = null;
	}

	// 戻り値
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The billing helper gets the first look at each result, and only results it does not
		// handle reach the superclass.
		if (!mBillingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// if not handled by billing helper, follow normal process
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// Google Analytics
	public static void setupAnalytics(String trackerID)
	{
		LogUtility.d("Analytics", "セットアップ");
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(mInstance);
		mInstance.mTracker = analytics.newTracker(trackerID);
		// Also collects the advertising ID with each hit.
		mInstance.mTracker.enableAdvertisingIdCollection(true);
	}

	public static void reportScreen(String screenName)
	{
		// Skipped without any output until setupAnalytics has created a tracker.
		if(mInstance.mTracker != null) {
			LogUtility.d("Analytics", "スクリーン送信 " + screenName);
			mInstance.mTracker.setScreenName(screenName);
			mInstance.mTracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	public static void reportEvent(String category, String action, String label, int value)
	{
		if(mInstance.mTracker != null) {
			LogUtility.d("Analytics", "イベント送信 " + category + " " + action + " " + label + " " + value);
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setValue(value);
			// An empty label is left off the event instead of being sent as "".
			if(label.length() > 0) {
				builder.setLabel(label);
			}
			mInstance.mTracker.send(builder.build());
		}
	}

	public static void tearDownAnalytics()
	{
		LogUtility.d("Analytics", "終了");
	}

    // ランキング
    public static void setupRanking()
    {
    	ScoreCenter.getInstance().hello();
    }

	public static void showRankingUI()
	{
		LogUtility.d("Ranking", "ランキング表示");
		ScoreCenter.getInstance().show();
	}

	public static void sendRankingScore(String bordID, long score)
	{
		LogUtility.d("Ranking", "ランキング送信 " + score);
		// The score is posted as a decimal string, so 12345 becomes "12345".
		ScoreCenter.getInstance().postScore(bordID, String.valueOf(score));
	}

	public static boolean isRankingAvailable()
	{
		return true;
	}

	// イベント
	public static native void onSetupFinish(boolean success);
	/**
	 * Implemented in native code and reached only through the _on helpers above, which call them
	 * on the GL thread.
	 */
	public static native void onPurchaseFinish(boolean success, String productID);
	public static native void onRestoreFinish(boolean success, String productID);
	public static native void onProductPricesLoadFinish(boolean success, String[] skuPrices);
	public static native void onProcessFinish();
}
