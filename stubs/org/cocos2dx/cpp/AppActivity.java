// Stand-in for the cocos2d-x engine's activity, which planet extends: a plain Activity with the two members planet
// calls. There is no GL thread here, so runOnGLThread runs the task at once.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class AppActivity extends Activity {
	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
