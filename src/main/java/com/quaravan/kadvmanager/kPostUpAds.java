/*
 * Wraps two interstitial ad sources, Bead and Aid, for either the result screen or app exit. The
 * constructor picks the Bead instance kind from isExit and starts loading both sources before any
 * show. showWithActivity then decides whether to show an ad and which source to use.
 */
package com.quaravan.kadvmanager;

import android.app.Activity;

import java.util.Random;

import jp.beyond.bead.Bead;
import jp.live_aid.aid.AdController;

public class kPostUpAds {
	private Bead _beadAds;
	private AdController _aidAds;
	
	private boolean _isExit;

	public kPostUpAds(String aidID, String beadID, Activity activity, boolean isExit) {
		this._isExit = isExit;
		if (isExit == true)
			_beadAds = Bead.createExitInstance(beadID);
		else
			_beadAds = Bead.createOptionalInstance(beadID, 1);
		
		_beadAds.requestAd(activity);
		_aidAds = new AdController(aidID, activity);
		_aidAds.startPreloading();
	}
	
	public void showWithActivity(Activity activity) {
		// Exit mode leaves this at 0, and 0 % 3 is 0, so exit always tries to show an ad.
		int resultInterval = 0;
		AdController.DialogType dialogType = AdController.DialogType.ON_DEMAND;
		
		if (_isExit == false) {
			// Result mode updates the counter in Config before reading it; an ad appears only when
			// the value read is a multiple of 3.
			Config.setResultInterval();
			resultInterval = Config.getResultInterval();
		}
		else {
			dialogType = AdController.DialogType.ON_EXIT;
		}
		
		// show an ad every third time; Aid for most of them, Bead otherwise
		if (resultInterval % 3 == 0) {
			Random r = new Random();
			int rand = r.nextInt(100);

			// rand % 10 falls in 0–9, so the digits 0–7 (8 of 10) choose Aid and 8 or 9 choose
			// Bead, about 80/20.
			if (rand % 10 <= 7) {
				_aidAds.showDialog(dialogType);
			} else {
				_beadAds.showAd(activity);
			}
		}
	}
	
}
