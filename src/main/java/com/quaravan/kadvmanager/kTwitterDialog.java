/*
 * A dialog whose content is a WebView. Each show builds the tweet-intent address from the current
 * message, so a setMessage call takes effect on the next show.
 */
package com.quaravan.kadvmanager;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The tweet composer: a WebView on the web tweet intent, carrying the message.
 */
public class kTwitterDialog extends Dialog {
	private WebView _webView;
	private String _message;

	public kTwitterDialog(Activity context, String message) {
		super(context);
		_message = message;
		_webView = new WebView(context);
		_webView.setWebViewClient(new WebViewClient());
		setContentView(_webView);
	}

	public void setMessage(String message) {
		_message = message;
	}

	@Override
	public void show() {
		// Uri.encode turns spaces, commas and non-ASCII characters into UTF-8 percent codes, so a
		// space becomes %20 and ü becomes %C3%BC.
		String url = "https://twitter.com/intent/tweet?text=" + Uri.encode(_message);
		Log.d("AdvDebug", "kTwitterDialog " + url);
		_webView.loadUrl(url);
		super.show();
	}
}
