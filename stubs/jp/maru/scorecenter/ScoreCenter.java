// Stand-in for the ScoreCenter ranking service (its server cannot be had here): keeps each board's best (highest)
// score posted in this run, and show() shows every board with its best score, written to the log.
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ScoreCenter {
	private static final String TAG = "ScoreCenter";
	private static final ScoreCenter sInstance = new ScoreCenter();
	private final Map<String, Long> mBestScores = new TreeMap<String, Long>();

	public static ScoreCenter getInstance() {
		return sInstance;
	}

	public void initialize(Context context) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void hello() {
	}

	public synchronized void postScore(String boardId, String score) {
		long value = Long.parseLong(score);
		Long best = mBestScores.get(boardId);
		if (best == null || value > best) {
			mBestScores.put(boardId, value);
		}
	}

	public synchronized void show() {
		for (Map.Entry<String, Long> board : mBestScores.entrySet()) {
			Log.i(TAG, board.getKey() + ": " + board.getValue());
		}
	}
}
