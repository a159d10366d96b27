/*
 * Maps small integer indexes from the game to fixed screen names and click labels, then forwards
 * them to a Google Analytics Tracker. The constructor gets the tracker for trackingID and fills
 * both tables. Screen indexes must be 0–8 and label indexes 0–14; other values throw
 * ArrayIndexOutOfBoundsException.
 */
package com.quaravan.kadvmanager;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class kGoogleAnalytics {
	// properties
	private Tracker _tracker;
	
	/**
	 * Screen names by index; trackEvent also draws its event category from this table.
	 */
	String[] _listView;
	String[] _listLabel;
	
		
	public kGoogleAnalytics(Context context, String trackingID) {
		Log.d("AdvDebug","kGoogleAnalytics " + trackingID);
		
		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(context);
		_tracker = mGaInstance.getTracker(trackingID);
		
		_listView = new String[9];
		_listView[0] = "top";
		_listView[1] = "howto";
		_listView[2] = "info";
		_listView[3] = "ranking";
		_listView[4] = "vitalifygames";
		_listView[5] = "play";
		_listView[6] = "result";
		_listView[7] = "splash";
		_listView[8] = "ads";

		_listLabel = new String[15];
		_listLabel[0] = "ad_apb_cl";
		_listLabel[1] = "ad_asta_cl";
		_listLabel[2] = "ad_gf_cl";
		_listLabel[3] = "ad_bead_cl";
		_listLabel[4] = "play_cl";
		_listLabel[5] = "ranking_cl";
		_listLabel[6] = "howto_cl";
		_listLabel[7] = "info_cl";
		_listLabel[8] = "games_cl";
		_listLabel[9] = "twitter_cl";
		_listLabel[10] = "review_cl";
		_listLabel[11] = "replay_cl";
		_listLabel[12] = "top_cl";
		_listLabel[13] = "back_cl";
		_listLabel[14] = "wr_cl";
	}
	
	public void trackView(int index) {
		Log.d("AdvDebug","trackView: " + _listView[index]);
		
		_tracker.sendView(_listView[index]);
	}
	
	public void trackEvent(int idxCategory, int idxLabel) {
		Log.d("AdvDebug","trackEvent: " + _listView[idxCategory] + ", " + _listLabel[idxLabel]);
		// The action is always "click" and the value null: sendEvent(5, 11) sends category "play"
		// with label "replay_cl".
		_tracker.sendEvent(_listView[idxCategory], "click", _listLabel[idxLabel], null);
	}
}
