package com.quaravan.kadvmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

/**
 * Signs in to the games service, submits the kept score to the leaderboard that kAdvManager hands
 * on, opens the leaderboard and finishes when it comes back.
 */
public class kGoogleGamePlay extends Activity {
	private static final int REQUEST_LEADERBOARD = 1;

	private GamesClient _gamesClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String leaderboardID = getIntent().getStringExtra("leaderboardID");
		_gamesClient = new GamesClient(this);
		_gamesClient.connect(new Runnable() {
			@Override
			public void run() {
				int score = Config.getScore(kGoogleGamePlay.this);
				Log.d("AdvDebug", "kGoogleGamePlay submit " + score + " to " + leaderboardID);
				_gamesClient.submitScore(leaderboardID, score);
				startActivityForResult(_gamesClient.getLeaderboardIntent(leaderboardID), REQUEST_LEADERBOARD);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("AdvDebug", "kGoogleGamePlay - onActivityResult: " + requestCode);
		finish();
	}
}
