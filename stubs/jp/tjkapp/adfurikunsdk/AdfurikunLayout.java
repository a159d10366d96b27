// Stand-in for the Adfurikun SDK's banner view: a coloured box that names its app key and says
// whether it is rotating ads.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdfurikunLayout extends TextView {
	private String _appKey;
	private boolean _rotating;

	public AdfurikunLayout(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
		setTextColor(Color.BLACK);
	}

	public void setAdfurikunAppKey(String appKey) {
		_appKey = appKey;
		update();
	}

	public void startRotateAd() {
		_rotating = true;
		update();
	}

	public void stopRotateAd() {
		_rotating = false;
		update();
	}

	public void onResume() {
	}

	private void update() {
		setText("Adfurikun " + _appKey + (_rotating ? " rotating" : " stopped"));
	}
}
