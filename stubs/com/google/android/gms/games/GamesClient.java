// Stand-in for Google Play game services' sign-in and leaderboards: sign-in always succeeds, the best
// score submitted to each leaderboard is kept, and the leaderboard is an Intent that it hands back.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public class GamesClient {
	private static final HashMap<String, Long> _scores = new HashMap<String, Long>();

	public GamesClient(Context context) {
	}

	public void connect(Runnable onSignedIn) {
		Log.i("GamesClient", "signed in");
		onSignedIn.run();
	}

	public void submitScore(String leaderboardId, long score) {
		Log.i("GamesClient", "submitScore " + leaderboardId + " " + score);
		Long best = _scores.get(leaderboardId);
		if (best == null || score > best) {
			_scores.put(leaderboardId, score);
		}
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
				.putExtra("leaderboardId", leaderboardId)
				.putExtra("score", _scores.get(leaderboardId));
	}
}
