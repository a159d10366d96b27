package com.quaravan.kadvmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Config {
	public enum AdsIconType { Banner, Column }

	// Counts result scenes; kPostUpAds shows an ad when it is a multiple of three.
	private static int _resultInterval = 0;

	private static final String PREFS = "kAdvManager";
	private static final String SCORE = "score";

	public static void setResultInterval() {
		_resultInterval++;
	}

	public static int getResultInterval() {
		return _resultInterval;
	}

	public static void linkToReview(Activity activity, String appID) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID));
		activity.startActivity(intent);
	}

	// Keeps the best score so far for the leaderboard.
	public static void addScore(int score, Activity activity) {
		if (score > getScore(activity)) {
			Log.d("AdvDebug", "addScore: best " + score);
			activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(SCORE, score).apply();
		}
	}

	public static int getScore(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(SCORE, 0);
	}
}
