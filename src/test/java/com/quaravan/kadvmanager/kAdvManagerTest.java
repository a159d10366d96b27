/*
 * Robolectric tests that drive kAdvManager through its public methods, as the game would. Each
 * test first launches the activity, finds the overlay layout and calls initAdvManager. Each test
 * then calls one scene or action method and checks what the overlay, the latest dialog, the
 * started intents or the log show. Helpers find overlay children by class or by left margin, read
 * the latest alert dialog, and cut the network.
 */
package com.quaravan.kadvmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.vfja.android.kodokunatatakai.common.specialbanner.SpecialBannerAds;

@RunWith(RobolectricTestRunner.class)
public class kAdvManagerTest {
	private kAdvManager _game;
	private ViewGroup _root;

	@Before
	public void launch() {
		_game = Robolectric.buildActivity(kAdvManager.class).setup().get();
		ViewGroup content = _game.findViewById(android.R.id.content);
		// The overlay is the last child of the content frame, added over the game view, which
		// stays first.
		_root = (ViewGroup)content.getChildAt(content.getChildCount() - 1);
		// Every argument is a different string, so text such as "resultMedia icon 6" or "Aid
		// ON_EXIT ad exitAid" shows which argument reached which ad.
		_game.initAdvManager("adfuri", "adfuriVfa", "media", "resultMedia", "aid", "exitAid", "bead", "exitBead", "gamefeat", "UA-1", "board");
	}

	/**
	 * Looks only at direct children of the overlay and returns the first one of the type, or null
	 * if there is none.
	 */
	private <T extends View> T child(Class<T> type) {
		for (int i = 0; i < _root.getChildCount(); i++) {
			if (type.isInstance(_root.getChildAt(i))) return type.cast(_root.getChildAt(i));
		}
		return null;
	}

	/**
	 * Icon rows are told apart by left margin: 0 for the plain row, and the offset given to
	 * showResultAdsIcon for the column, such as 320 in the result scene.
	 */
	private LinearLayout icons(int leftMargin) {
		for (int i = 0; i < _root.getChildCount(); i++) {
			View v = _root.getChildAt(i);
			if (v instanceof LinearLayout && ((RelativeLayout.LayoutParams)v.getLayoutParams()).leftMargin == leftMargin) return (LinearLayout)v;
		}
		return null;
	}

	private static String text(View v) {
		return ((TextView)v).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when no dialog has come up or the latest one was dismissed. The cast means a
	 * dialog that is not an AlertDialog would throw here.
	 */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? null : shadowOf((AlertDialog)d).getTitle() + " " + shadowOf((AlertDialog)d).getMessage();
	}

	/**
	 * Marks each network the connectivity service reports as disconnected, on the shadow only.
	 */
	private void offline() {
		ConnectivityManager cm = (ConnectivityManager)_game.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			shadowOf(ni).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/**
	 * java.util.Timer names its threads "Timer-n". Each one gets up to 2 s to end, so a timer that
	 * is left running fails the test.
	 */
	private static void assertTimerThreadsEnd() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-")) t.join(2000);
			assertFalse(t.getName(), t.getName().startsWith("Timer-") && t.isAlive());
		}
	}

	/**
	 * The banner sits at the bottom when its top margin equals the overlay height minus the banner
	 * height, at full overlay width.
	 */
	private void assertBannerAtBottom() {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)child(AdfurikunLayout.class).getLayoutParams();
		assertEquals(_root.getHeight() - p.height, p.topMargin);
		assertEquals(_root.getWidth(), p.width);
	}

	@Test
	public void overlayLiesOverTheGameAndInitShowsNothing() {
		ViewGroup content = _game.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertEquals("Unity game view", text(content.getChildAt(0)));
		assertTrue(_root instanceof RelativeLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, _root.getLayoutParams().width);
		assertEquals(0, _root.getChildCount());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void topSceneShowsIconsBannerAndSpecialBanner() throws Exception {
		_game.showTopScene();
		assertEquals(LinearLayout.HORIZONTAL, icons(0).getOrientation());
		assertEquals("media icon 1", text(icons(0).getChildAt(0)));
		assertBannerAtBottom();
		assertEquals("Adfurikun adfuri rotating", text(child(AdfurikunLayout.class)));

		// The special banner waits 1 s after loading, slides in and settles; the slide-out waits 5 s.
		SpecialBannerAds banner = child(SpecialBannerAds.class);
		// The 1 s wait has not passed yet, so no animation has been set.
		assertNull(banner.getAnimation());
		// The wait runs on a timer thread, so real time must pass; idle then runs the work that
		// thread posted to the main looper.
		Thread.sleep(1200);
		idle();
		// The slide-out animation is set to start 5000 ms after it begins.
		assertEquals(5000, banner.getAnimation().getStartOffset());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTimerThreadsEnd();
		// Moving the looper clock 10 s on lets the slide-out finish, which leaves the banner
		// invisible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void specialBannerCrossRemovesIt() throws Exception {
		_game.showTopScene();
		SpecialBannerAds banner = child(SpecialBannerAds.class);
		// Child 1 is the cross, the second view the banner adds; clicking it sends onDismiss.
		banner.getChildAt(1).performClick();
		assertNull(child(SpecialBannerAds.class));
		assertEquals(View.GONE, banner.getVisibility());
		assertTimerThreadsEnd();

		// The cross still works once the network has gone.
		_game.hideAll();
		_game.showTopScene();
		// The network is cut only after the banner is attached, so the dismiss path must work
		// without a connection.
		offline();
		child(SpecialBannerAds.class).getChildAt(1).performClick();
		assertNull(child(SpecialBannerAds.class));
	}

	@Test
	public void specialBannerIsNeverAttachedOffline() {
		// Cut before the scene opens, so the special banner is never added while the Adfurikun
		// banner still is.
		offline();
		_game.showTopScene();
		assertNull(child(SpecialBannerAds.class));
		assertNotNull(child(AdfurikunLayout.class));
	}

	@Test
	public void manualSceneShowsIconsAndBottomBanner() {
		_game.showManualScene();
		assertNotNull(icons(0));
		assertBannerAtBottom();
		assertNull(child(SpecialBannerAds.class));
	}

	@Test
	public void playSceneShowsOnlyTopBanner() {
		_game.showPlayScene();
		// The top banner must be the only view, so no icons come up in this scene.
		assertEquals(1, _root.getChildCount());
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)child(AdfurikunLayout.class).getLayoutParams();
		assertEquals(0, p.topMargin);
		assertEquals(_root.getWidth(), p.width);
	}

	@Test
	public void resultSceneShowsColumnAndPostUpEveryThirdCall() {
		int shown = 0;
		int last = 0;
		// Six calls give exactly two post-up ads, three calls apart. hideAll clears the icons from
		// the previous round first.
		for (int call = 0; call < 6; call++) {
			_game.hideAll();
			_game.showResultScene();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				// Either the Aid or the Bead network may serve the ad, so both texts are accepted.
				assertTrue(dialogText(), dialogText().matches("Aid ON_DEMAND ad aid|Bead optional ad bead"));
				// The first showing has nothing before it, so the gap is checked only from the
				// second one on.
				if (shown > 0) assertEquals(3, call - last);
				last = call;
				shown++;
				// Dismissing matters because a dialog still showing would be counted again on the
				// next round.
				d.dismiss();
			}
		}
		assertEquals(2, shown);
		assertEquals(LinearLayout.VERTICAL, icons(320).getOrientation());
		// The sixth cell uses the result media code, so the column holds at least six icons.
		assertEquals("resultMedia icon 6", text(icons(320).getChildAt(5)));
		assertNotNull(icons(0));
		assertBannerAtBottom();
	}

	@Test
	public void exitPostUpShowsOnEveryCall() {
		// Unlike the result ad, the exit ad has no counter and comes up on every call.
		for (int call = 0; call < 3; call++) {
			_game.showExitPostUp();
			assertTrue(dialogText().matches("Aid ON_EXIT ad exitAid|Bead exit ad exitBead"));
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void iconsShowAloneAndAgainWithoutThrowing() {
		_game.showAdsIcon();
		_game.showAdsIcon();
		_game.showResultAdsIcon(100);
		assertEquals(2, _root.getChildCount());
		assertEquals(LinearLayout.HORIZONTAL, icons(0).getOrientation());
		assertEquals(LinearLayout.VERTICAL, icons(100).getOrientation());
	}

	@Test
	public void adfurikunAtFrameAndHideAllStopsEverything() {
		// The frame string is "x,y,width,height", which sets left margin 10, top margin 20, width
		// 200 and height 40.
		_game.showAdfurikun("10,20,200,40");
		AdfurikunLayout banner = child(AdfurikunLayout.class);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)banner.getLayoutParams();
		assertArrayEquals(new int[] {10, 20, 200, 40}, new int[] {p.leftMargin, p.topMargin, p.width, p.height});
		assertEquals("Adfurikun adfuri rotating", text(banner));
		_game.hideAdfurikun();
		assertEquals(0, _root.getChildCount());
		assertEquals("Adfurikun adfuri stopped", text(banner));

		_game.showTopScene();
		// The row is kept before hideAll detaches it, so its cells can still be read afterwards.
		LinearLayout icons = icons(0);
		_game.hideAll();
		assertEquals(0, _root.getChildCount());
		// "stopped" shows that hideAll also stopped the icon loader, not just removed the row.
		assertEquals("stopped", text(icons.getChildAt(0)));
		assertEquals("Adfurikun adfuri stopped", text(banner));
	}

	@Test
	public void visibleAllTogglesOverlay() {
		_game.visibleAll(false);
		// GONE, not INVISIBLE, so the hidden overlay takes no space in layout.
		assertEquals(View.GONE, _root.getVisibility());
		_game.visibleAll(true);
		assertEquals(View.VISIBLE, _root.getVisibility());
	}

	@Test
	public void wallsShowTheirDialogs() {
		_game.showGamefeat();
		assertEquals("GameFeat offer wall", dialogText());
		_game.showGameSelection();
		assertEquals("Game selection game selection wall", dialogText());
	}

	@Test
	public void vitalifyGameOpensGamesPage() {
		// Robolectric records the started intent without launching it, so the test builds the page
		// activity from that intent itself.
		_game.showVitalifyGame();
		Intent started = shadowOf(_game).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
		WebView web = (WebView)((ViewGroup)page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://games.example/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void reviewOpensStorePage() {
		_game.showReview("com.example.game");
		assertEquals("market://details?id=com.example.game", shadowOf(_game).getNextStartedActivity().getDataString());
	}

	@Test
	public void twitterShowsComposerWithEncodedMessage() {
		// A space, a comma and non-ASCII letters check that all of them are escaped in the tweet
		// address.
		_game.showTwitter("best 12, ünï");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof kTwitterDialog && d.isShowing());
		WebView web = (WebView)((ViewGroup)d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://twitter.com/intent/tweet?text=best%2012%2C%20%C3%BCn%C3%AF", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void lineOpensShareUrl() {
		_game.showLine("hello");
		Intent started = shadowOf(_game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://line.naver.jp/R/msg/text/?hello", started.getDataString());
	}

	@Test
	public void analyticsSendsNamedHits() {
		// The numeric codes become names in the hits: view 3 is "ranking", and event 5,9 is
		// play/click/twitter_cl with no value.
		_game.sendView(3);
		_game.sendEvent(5, 9);
		assertEquals("hit UA-1 appview cd=ranking", ShadowLog.getLogsForTag("GAV2").get(0).msg);
		assertEquals("hit UA-1 event ec=play ea=click el=twitter_cl ev=null", ShadowLog.getLogsForTag("GAV2").get(1).msg);
	}

	@Test
	public void leaderboardGetsBestScoreAndFinishesOnReturn() {
		// The later, lower score of 80 must not replace 120, which the leaderboard receives.
		_game.sendScore(120);
		_game.sendScore(80);
		_game.showLeaderboard();
		Intent started = shadowOf(_game).getNextStartedActivity();
		assertEquals("board", started.getStringExtra("leaderboardID"));
		kGoogleGamePlay play = Robolectric.buildActivity(kGoogleGamePlay.class, started).setup().get();
		// This is the leaderboard intent that kGoogleGamePlay opened after signing in and
		// submitting the score. Its id key is leaderboardId, not leaderboardID.
		Intent board = shadowOf(play).getNextStartedActivity();
		assertEquals("board", board.getStringExtra("leaderboardId"));
		assertEquals(120L, board.getLongExtra("score", 0));
		// The activity stays open until the leaderboard returns a result, then finishes.
		assertFalse(play.isFinishing());
		shadowOf(play).receiveResult(board, Activity.RESULT_OK, null);
		assertTrue(play.isFinishing());
	}
}
