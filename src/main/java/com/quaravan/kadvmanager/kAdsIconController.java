package com.quaravan.kadvmanager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

/**
 * A row (Banner) or a column (Column) of icon ads from one media code.
 */
public class kAdsIconController {
	private LinearLayout _layout;
	private IconLoader _loader;

	public kAdsIconController(Config.AdsIconType type, String mediaCode, int count, Activity context) {
		_loader = new IconLoader(mediaCode, context);
		_layout = new LinearLayout(context);
		// Icons are 50x50 on a 320 wide screen, scaled like the banners.
		int size = (int)(50.0F * context.getResources().getDisplayMetrics().widthPixels / 320.0F);
		for (int i = 0; i < count; i++) {
			IconCell cell = new IconCell(context);
			cell.addToIconLoader(_loader);
			_layout.addView(cell, new LinearLayout.LayoutParams(size, size));
		}
		set_Type(type);
	}

	public void set_Type(Config.AdsIconType type) {
		_layout.setOrientation(type == Config.AdsIconType.Column ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
	}

	public void showWithLayout(RelativeLayout layout, int offsetX) {
		Log.d("AdvDebug", "kAdsIconController showWithLayout at " + offsetX);
		// Detaches first, so showing it again moves it instead of throwing.
		hide();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = offsetX;
		layout.addView(_layout, params);
		_loader.startLoading();
	}

	public void hide() {
		if (_layout.getParent() != null) {
			((ViewGroup)_layout.getParent()).removeView(_layout);
		}
		_loader.stopLoading();
	}
}
