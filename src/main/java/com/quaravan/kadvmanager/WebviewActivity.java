/*
 * Shows the fixed games page in a WebView that fills the activity, loading it once when the
 * activity is created.
 */
package com.quaravan.kadvmanager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the maker's games page.
 */
public class WebviewActivity extends Activity {
	static final String GAMES_URL = "http://games.example/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AdvDebug", "WebviewActivity " + GAMES_URL);
		WebView webView = new WebView(this);
		// Without a client, link taps would go to an outside browser instead of loading in this
		// view.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(GAMES_URL);
	}
}
