/*
 * Checks that analytics hits reach the log only after setupAnalytics, and what each hit holds.
 * Also checks that ranking keeps each board's highest score. The stub tracker and score service
 * write to the log, so the tests read those log lines back.
 */
package ralriro.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlanet.class)
public class AnalyticsRankingTest {
	@Before
	public void launch() {
		Robolectric.buildActivity(planet.class).setup();
	}

	/**
	 * Returns the messages logged under tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void screenAndEventHitsAreSentOnlyAfterSetup() {
		planet.reportScreen("Title");
		planet.reportEvent("game", "clear", "stage1", 3);
		assertTrue(logs("Analytics").isEmpty());

		planet.setupAnalytics("UA-1");
		planet.reportScreen("Title");
		// An empty label is left out of the hit, so this event logs "...value=3}" with no label
		// field. The next event, labelled stage1, ends in "label=stage1". The screen name set by
		// reportScreen("Title") stays on the tracker for both event hits.
		planet.reportEvent("game", "clear", "", 3);
		planet.reportEvent("game", "clear", "stage1", 5);
		planet.tearDownAnalytics();
		List<String> hits = logs("Analytics");
		assertEquals(3, hits.size());
		assertEquals("UA-1 screen=Title {hit=screenview}", hits.get(0));
		assertEquals("UA-1 screen=Title {hit=event, category=game, action=clear, value=3}", hits.get(1));
		assertEquals("UA-1 screen=Title {hit=event, category=game, action=clear, value=5, label=stage1}", hits.get(2));
	}

	@Test
	public void rankingKeepsEachBoardsBestScore() {
		planet.setupRanking();
		assertTrue(planet.isRankingAvailable());
		// 120, 300, then 250 are posted to one board, and only the highest, 300, is kept. show()
		// writes one line per board, so there are two lines in all.
		planet.sendRankingScore("board.high", 120);
		planet.sendRankingScore("board.high", 300);
		planet.sendRankingScore("board.high", 250);
		planet.sendRankingScore("board.time", 42);
		planet.showRankingUI();
		List<String> shown = logs("ScoreCenter");
		assertTrue(shown.contains("board.high: 300"));
		assertTrue(shown.contains("board.time: 42"));
		assertEquals(2, shown.size());
	}
}
