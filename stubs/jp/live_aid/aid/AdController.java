// Stand-in for the Aid SDK's ad controller: showDialog shows a plain dialog naming the network, the
// id and the kind of ad asked for.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;

public class AdController {
	public enum DialogType { ON_DEMAND, ON_EXIT }

	private final String _id;
	private final Activity _activity;

	public AdController(String id, Activity activity) {
		_id = id;
		_activity = activity;
	}

	public void startPreloading() {
	}

	public void showDialog(DialogType type) {
		new AlertDialog.Builder(_activity).setTitle("Aid").setMessage(type + " ad " + _id).show();
	}
}
