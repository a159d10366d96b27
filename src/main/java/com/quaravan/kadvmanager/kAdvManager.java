/*
 * Hosts the Unity game activity and runs its ads, sharing, leaderboard and analytics features
 * through public methods called from the game. onCreate lays a full-screen RelativeLayout over the
 * Unity content. initAdvManager must run next to build the fields that most show, hide and
 * tracking methods use. The scene methods attach icon controllers and the Adfurikun banner to that
 * shared root, sizing the banner from the root's current width. hideAll empties the root and stops
 * ad rotation.
 */
package com.quaravan.kadvmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayerActivity;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.cabeat.game.selection.controller.GameSelectionSDKController;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

public class kAdvManager extends UnityPlayerActivity {
	
	// MARK - Properties
	private RelativeLayout _root;
	
	private AdfurikunLayout _adfurikunView;
	private AdfurikunLayout _adfurikunVfaView;
	
	private kAdsIconController _adsView;
	private kAdsIconController _adsResultView;
	private kPostUpAds _postUpAds;
	private kPostUpAds _exitPostUpAds;
	private GameSelectionSDKController _gameSelection;
	private kTwitterDialog _twitterDialog;

	private kSpecialBannerView _specialBanner;
	
	//google analytics
	private kGoogleAnalytics _gaTracker;
	
	//leaderboard
	private Intent _leaderboard;
	/**
	 * Kept from initAdvManager so showLeaderboard can pass it as the "leaderboardID" extra.
	 */
	private String _leaderboardID;
	
	//MARK - Initialization Method
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// core layout
		_root = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// addContentView adds the layout on top of the Unity view rather than replacing it, so ads
		// overlay the game.
		this.addContentView(_root, params);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override public boolean onKeyDown(int keycode, KeyEvent e) {
		return super.onKeyDown(keycode, e);
	}
	
	/**
	 * Must run before the scene, hide and tracking methods, which use the objects built here.
	 * ExitAidID and ExitBeadID feed the exit post-up controller; AidID and BeadID feed the
	 * result-screen one.
	 */
	public void initAdvManager(String AdfuriID, String AdfuriVfaID, String idMediaCode, String idResultMediaCode, String AidID, String ExitAidID, String BeadID, String ExitBeadID, String GameFeatID, String trackingID, String leaderBoardID) {
		_leaderboardID = leaderBoardID;
		Log.d("AdvDebug","intAdvManager:\n"
				+ "AndfuriID: " + AdfuriID +"\n"
				+ "AdfuriVfaID: "+ AdfuriVfaID +"\n"
				+ "MediaCode: " + idMediaCode +"\n"
				+ "ResultMediaCode:" + idResultMediaCode +"\n"
				+ "AidID: " + AidID +"\n"
				+ "BeadID: " + BeadID +"\n"
				+ "GameFeatID: " + GameFeatID +"\n"
				+ "trackingID: " + trackingID +"\n"
				+ "leaderBoardID: " + leaderBoardID);
		
		// Init all object
		_adfurikunView = new AdfurikunLayout(this);
		_adfurikunView.setAdfurikunAppKey(AdfuriID);
		// Created stopped; rotation starts only when showAdfurikun attaches it to the root.
		_adfurikunView.stopRotateAd();

		_adfurikunVfaView = new AdfurikunLayout(this);
		_adfurikunVfaView.setAdfurikunAppKey(AdfuriVfaID);
		// This second layout is only created and stopped; no method here adds it to the root.
		_adfurikunVfaView.stopRotateAd();
		
		//Adsview
		_adsView = new kAdsIconController(Config.AdsIconType.Banner, idMediaCode, 6, this);
		// Icon controllers start hidden until a scene method attaches them.
		_adsView.hide();
		_adsResultView = new kAdsIconController(Config.AdsIconType.Column, idResultMediaCode, 6, this);
		_adsResultView.hide();
		
		// init postUp
		_postUpAds = new kPostUpAds(AidID, BeadID, this, false);
		// The true flag selects exit-style ads and skips the result-interval counter in
		// kPostUpAds.
		_exitPostUpAds = new kPostUpAds(ExitAidID, ExitBeadID, this, true);
		
		_gameSelection = new GameSelectionSDKController(this);
		_gameSelection.gameSelectionInitialize();
		
		// Init twitter dialog
		_twitterDialog = new kTwitterDialog(this, "");
		
		// No special banner exists until showTopScene creates one.
		_specialBanner = null;
		
		_gaTracker = new kGoogleAnalytics(this, trackingID);
	}

	/**
	 * Relies on _root having been laid out; before that getWidth and getHeight return 0 and the
	 * banner frame has zero size.
	 */
	public void showTopScene() {
		_adsView.set_Type(Config.AdsIconType.Banner);
		_adsView.showWithLayout(_root, 0);
		
		int widthPixel = _root.getWidth();
		// The banner keeps a 320x50 ratio scaled to the root width: a 1080 by 1920 root gives
		// scale 3.375, height 168 (168.75 truncated) and frame "0,1752,1080,168" at the bottom
		// edge.
		float scale = widthPixel / 320.0F;
		int itemHeightPixel = (int)(50.0F * scale);
		
		String frame = String.format("0,%d,%d,%d", _root.getHeight() - itemHeightPixel, widthPixel, itemHeightPixel);
		showAdfurikun(frame);
		
		// The earlier special banner is detached before a new one replaces it, so repeated calls
		// don't stack banners.
		if (_specialBanner != null) {
			_specialBanner.hide();
			_specialBanner = null;
		}
		_specialBanner = new kSpecialBannerView(this);
		_specialBanner.showWithLayout(_root);
	}
	
	/**
	 * Same layout as the top scene but without a special banner.
	 */
	public void showManualScene() {
		_adsView.set_Type(Config.AdsIconType.Banner);
		_adsView.showWithLayout(_root, 0);
		
		int widthPixel = _root.getWidth();
		float scale = widthPixel / 320.0F;
		int itemHeightPixel = (int)(50.0F * scale);
		
		String frame = String.format("0,%d,%d,%d", _root.getHeight() - itemHeightPixel, widthPixel, itemHeightPixel);
		showAdfurikun(frame);
	}
	
	public void showPlayScene() {
		int widthPixel = _root.getWidth();
		float scale = widthPixel / 320.0F;
		int itemHeightPixel = (int)(50.0F * scale);
		
		// During play the banner sits at the top edge (y 0) and no icons are shown.
		String frame = String.format("0,0,%d,%d", widthPixel, itemHeightPixel);
		showAdfurikun(frame);
	}
	
	public void showResultScene() {
		_adsView.set_Type(Config.AdsIconType.Banner);
		_adsView.showWithLayout(_root, 0);
		
		_adsResultView.set_Type(Config.AdsIconType.Column);
		_adsResultView.showWithLayout(_root, 320);
		
		int widthPixel = _root.getWidth();
		float scale = widthPixel / 320.0F;
		int itemHeightPixel = (int)(50.0F * scale);
		
		String frame = String.format("0,%d,%d,%d", _root.getHeight() - itemHeightPixel, widthPixel, itemHeightPixel);
		showAdfurikun(frame);
		
		// kPostUpAds decides from its counter and a random draw whether an ad actually appears.
		_postUpAds.showWithActivity(this);
	}
	
	public void showGamefeat() {
		GameFeatAppController.show(this);
	}

	public void showVitalifyGame() {
		Intent i = new Intent(this, WebviewActivity.class);
	    startActivity(i);
	}
	
	public void showGameSelection() {
		_gameSelection.callGameSelectionWall();
	}
	
	public void showReview(String AppID) {
		Log.d("AdvDebug","showReview(" + AppID + ")");
		Config.linkToReview(this, AppID);
	}
	
	public void showTwitter(String mess) {
		Log.d("AdvDebug","showTwitter(" + mess + ")");
		_twitterDialog.setMessage(mess);
		_twitterDialog.show();
	}
	
	public void showLine(String mess) {
		Log.d("AdvDebug","showLine(" + mess + ")");
		
		String url = "http://line.naver.jp/R/msg/text/?" + mess;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
	
	/**
	 * index selects a screen name in kGoogleAnalytics; values outside 0–8 throw there.
	 */
	public void sendView(int index) {
		_gaTracker.trackView(index);
	}
	
	public void sendEvent(int idxCategory, int idxLabel) {
		_gaTracker.trackEvent(idxCategory, idxLabel);
	}
	
	public void sendScore(int score) {
		Log.d("AdvDebug","sendScore(" + score + ")");
		Config.addScore(score, this);
	}
	
	public void showLeaderboard() {
		Log.d("AdvDebug","showLeaderboard");
		// The intent is built once and reused, so the ID it captured on the first call is sent
		// every time.
		if (_leaderboard == null) {
			_leaderboard = new Intent(this, kGoogleGamePlay.class);
			_leaderboard.putExtra("leaderboardID", _leaderboardID);
		}
		startActivity(_leaderboard);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("AdvDebug","kAdvManager - onActivityResult: " + requestCode);
		
	}
	
	public void showAdsIcon() {
		_adsView.showWithLayout(_root, 0);
	}
	
	public void showResultAdsIcon(int offsetX) {
		_adsResultView.showWithLayout(_root, offsetX);
	}
	
	/**
	 * Parses the frame into margins and size, attaches the Adfurikun view and starts rotation. The
	 * view must have no parent when it is added, which hideAll's removeAllViews provides.
	 */
	public void showAdfurikun(String frame) {
		Log.d("AdvDebug","Show AdsIcons at frame " + frame);
		RelativeLayout.LayoutParams params = createLayoutParams(frame);
		Log.d("AdvDebug", "params: " + params.topMargin + " " + params.leftMargin + " " + params.width + " " + params.height);
		
		_root.addView(_adfurikunView, params);
		_adfurikunView.startRotateAd();
		_adfurikunView.onResume();
	}
	
	/**
	 * Hides every overlay view, not just the Adfurikun banner, by delegating to hideAll.
	 */
	public void hideAdfurikun() {
		Log.d("AdvDebug","Hide Adfuikun");
		hideAll();
	}
	
	public void hideAll() {
		Log.d("AdvDebug","HideAll");
		// Removing all views also detaches the special banner, so its hide below finds no parent
		// and does nothing.
		_root.removeAllViews();
		_adfurikunView.stopRotateAd();
		_adfurikunVfaView.stopRotateAd();
		_adsView.hide();
		_adsResultView.hide();
		
		if (_specialBanner != null) {
			_specialBanner.hide();
		}
	}

	/**
	 * GONE keeps the children attached, so making the root visible again restores them as they
	 * were.
	 */
	public void visibleAll(Boolean visible) {
		if (visible == true)
			_root.setVisibility(View.VISIBLE);
		else
			_root.setVisibility(View.GONE);
	}
	
	public void showExitPostUp() {
		_exitPostUpAds.showWithActivity(this);
	}
	
	//private
	// frame format: "x,y,width,height"
	private RelativeLayout.LayoutParams createLayoutParams(String frame) {
		String[] arr = frame.split(",");
		int x = Integer.parseInt(arr[0]);
		int y = Integer.parseInt(arr[1]);
		int width = Integer.parseInt(arr[2]);
		int height = Integer.parseInt(arr[3]);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.topMargin = y;
		params.leftMargin = x;
		
		return params;
	}
	
}
