/*
 * Turns a broadcast into a notification that reopens planet, then briefly wakes the screen. The
 * intent's tag is both the notification id and the pending intent's request code, so a repeated
 * tag replaces the earlier notification.
 */
package ralriro.planet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

// 通知を受け取るクラス
public class NotifyReceiver extends BroadcastReceiver {
	
	  @Override
	  public void onReceive(Context context, Intent intent) {
	    // A missing tag defaults to 0, so untagged broadcasts share one notification slot.
	    int tag = intent.getIntExtra("tag", 0);
	    String message = intent.getStringExtra("message");			// メッセージ
	    
	    /*
	     * 通知するための設定
	     */
	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);		// 通知マネージャの取得
	    
	    Notification notification = new Notification(R.drawable.icon, message, System.currentTimeMillis());
	    
	    notification.flags = Notification.FLAG_AUTO_CANCEL;	// タップされたら通知を消す

	    /*
	     * 通知がクリックされた際に開く画面の作成
	     */
	    Intent startActivityIntent = new Intent(context, planet.class);
	    startActivityIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  		// タスクトップにもっていく
	    
	    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code before
	    // this one is created.
	    PendingIntent pendingIntent = PendingIntent.getActivity(context, tag, startActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	    
	    /*
	     * 通知の実行
	     */
		notification.setLatestEventInfo(context, context.getString(R.string.app_name), message, pendingIntent);
		notificationManager.notify(tag, notification);

	    
	    // スリープ解除
	    PowerManager powerManager = (PowerManager) context.getSystemService( Context.POWER_SERVICE );
		PowerManager.WakeLock lock = powerManager.newWakeLock ( PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "disableLock" );
		// The lock releases itself after 10000 ms, which is 10 seconds.
		lock.acquire(10000);
	  }
}
