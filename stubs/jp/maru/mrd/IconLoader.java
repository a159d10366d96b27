// Stand-in for the asta icon-ad SDK's loader: while it is loading, each IconCell added to it shows
// an icon ad of its media code; stopped, the cells say so.
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;

public class IconLoader {
	private final String _mediaCode;
	private final ArrayList<IconCell> _cells = new ArrayList<IconCell>();

	public IconLoader(String mediaCode, Context context) {
		_mediaCode = mediaCode;
	}

	void add(IconCell cell) {
		_cells.add(cell);
	}

	public void startLoading() {
		for (int i = 0; i < _cells.size(); i++) {
			_cells.get(i).setText(_mediaCode + " icon " + (i + 1));
		}
	}

	public void stopLoading() {
		for (IconCell cell : _cells) {
			cell.setText("stopped");
		}
	}
}
