/*
 * Offers a debug log call that discards its tag and message.
 */
package ralriro.planet;

public class LogUtility {

	// ログ出力は無効化されている
    public static final void d(String tag, String message)
    {
    }

	
}
