// Stand-in for the game selection SDK: the wall is a plain dialog.
package jp.co.cabeat.game.selection.controller;

import android.app.Activity;
import android.app.AlertDialog;

public class GameSelectionSDKController {
	private final Activity _activity;

	public GameSelectionSDKController(Activity activity) {
		_activity = activity;
	}

	public void gameSelectionInitialize() {
	}

	public void callGameSelectionWall() {
		new AlertDialog.Builder(_activity).setTitle("Game selection").setMessage("game selection wall").show();
	}
}
