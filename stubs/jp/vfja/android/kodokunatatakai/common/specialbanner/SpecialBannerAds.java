// Stand-in for the special banner library: a coloured box that names its feed, with a cross that
// dismisses it. It reports onSuccess once it is attached, as the real one does once its feed loads.
package jp.vfja.android.kodokunatatakai.common.specialbanner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SpecialBannerAds extends FrameLayout {
	public interface OnBannerDismissListener {
		void onDismiss();
		void onError(int errorCode);
		void onSuccess();
	}

	private final OnBannerDismissListener _listener;
	private final TextView _cross;

	public SpecialBannerAds(Activity context, OnBannerDismissListener listener, String feedUrl) {
		super(context);
		_listener = listener;
		setBackgroundColor(Color.rgb(0, 120, 200));
		TextView content = new TextView(context);
		content.setText("Special banner " + feedUrl);
		content.setTextColor(Color.WHITE);
		addView(content);
		_cross = new TextView(context);
		_cross.setText("X");
		_cross.setTextColor(Color.WHITE);
		_cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_listener.onDismiss();
			}
		});
		addView(_cross, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void setInvisibleCrossImg(boolean visible) {
		_cross.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void stopLoading() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		_listener.onSuccess();
	}
}
