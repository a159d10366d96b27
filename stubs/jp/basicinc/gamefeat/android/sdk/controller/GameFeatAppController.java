// Stand-in for the GameFeat SDK: show opens a plain dialog in place of the offer wall.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;

public class GameFeatAppController {
	public static void show(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("GameFeat").setMessage("offer wall").show();
	}
}
