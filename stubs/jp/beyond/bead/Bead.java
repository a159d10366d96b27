// Stand-in for the Bead SDK: showAd shows a plain dialog naming the network, the kind of instance
// and its id.
package jp.beyond.bead;

import android.app.Activity;
import android.app.AlertDialog;

public class Bead {
	private final String _kind;
	private final String _id;

	private Bead(String kind, String id) {
		_kind = kind;
		_id = id;
	}

	public static Bead createExitInstance(String id) {
		return new Bead("exit", id);
	}

	public static Bead createOptionalInstance(String id, int count) {
		return new Bead("optional", id);
	}

	public void requestAd(Activity activity) {
	}

	public void showAd(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Bead").setMessage(_kind + " ad " + _id).show();
	}
}
