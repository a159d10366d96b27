package com.quaravan.kadvmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. It launches kAdvManager as the game's activity, calls its
 * public methods by name with the arguments in -Dcalls (as a Unity script does), lets the main looper
 * run, and prints after each call what _root holds, the dialog or activity that came up, and the log.
 * Not run by the plain test command: mvn -q test -Dtest=UnityHost -Dcalls='showAdsIcon(); visibleAll(false)'
 * Calls are separated by ';', arguments by ','; an argument with a comma goes in double quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	private int _logsShown = 0;

	@Test
	public void run() throws Exception {
		kAdvManager game = Robolectric.buildActivity(kAdvManager.class).setup().get();
		Field root = kAdvManager.class.getDeclaredField("_root");
		root.setAccessible(true);
		Dialog shown = null;
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.trim().isEmpty()) continue;
			String name = call.substring(0, call.indexOf('(')).trim();
			List<String> args = new ArrayList<String>();
			Matcher m = Pattern.compile("\"([^\"]*)\"|([^,]+)").matcher(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
			while (m.find()) args.add(m.group(1) != null ? m.group(1) : m.group(2).trim());
			System.out.println("\n> " + name + args);
			invoke(game, name, args);
			idle();
			// The special banner waits 1 s on a timer thread, then slides in, settles and slides out.
			Thread.sleep(1100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

			System.out.println("_root (" + visibility((View)root.get(game)) + "):");
			print((ViewGroup)root.get(game), "  ");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != shown && dialog.isShowing()) {
				shown = dialog;
				System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + describe(dialog));
			}
			Intent started;
			while ((started = shadowOf(game).getNextStartedActivity()) != null) {
				System.out.println("started: " + started.toUri(0));
				launch(started);
			}
			printLog();
		}
	}

	private void invoke(Object target, String name, List<String> args) throws Exception {
		for (Method method : target.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.size()) continue;
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String a = args.get(i);
				values[i] = types[i] == int.class ? (Object)Integer.parseInt(a)
						: types[i] == Boolean.class || types[i] == boolean.class ? (Object)Boolean.parseBoolean(a) : a;
			}
			method.invoke(target, values);
			return;
		}
		throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
	}

	// Android starts our own activities; here that is Robolectric's part.
	private void launch(Intent intent) {
		String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
		if (name.equals(WebviewActivity.class.getName())) {
			WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
			System.out.println("  WebviewActivity shows " + url(page.findViewById(android.R.id.content)));
		} else if (name.equals(kGoogleGamePlay.class.getName())) {
			kGoogleGamePlay play = Robolectric.buildActivity(kGoogleGamePlay.class, intent).setup().get();
			Intent board = shadowOf(play).getNextStartedActivity();
			System.out.println("  kGoogleGamePlay opened " + board.toUri(0));
			shadowOf(play).receiveResult(board, Activity.RESULT_OK, null);
			System.out.println("  leaderboard closed; kGoogleGamePlay finishing: " + play.isFinishing());
		}
	}

	private static String url(View content) {
		return shadowOf((WebView)((ViewGroup)content).getChildAt(0)).getLastLoadedUrl();
	}

	private static String describe(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			return shadowOf((AlertDialog)dialog).getTitle() + ": " + shadowOf((AlertDialog)dialog).getMessage();
		}
		return url(dialog.findViewById(android.R.id.content));
	}

	private static String visibility(View v) {
		return v.getVisibility() == View.VISIBLE ? "VISIBLE" : v.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
	}

	private static void print(ViewGroup group, String indent) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			System.out.println(indent + v.getClass().getSimpleName() + " at " + v.getLeft() + "," + v.getTop()
					+ " size " + v.getWidth() + "x" + v.getHeight() + " " + visibility(v)
					+ (v instanceof TextView ? " \"" + ((TextView)v).getText() + "\"" : ""));
			if (v instanceof ViewGroup) print((ViewGroup)v, indent + "  ");
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void printLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; _logsShown < logs.size(); _logsShown++) {
			ShadowLog.LogItem item = logs.get(_logsShown);
			if (item.tag.matches("AdvDebug|GAV2|GamesClient")) System.out.println("log " + item.tag + ": " + item.msg);
		}
	}
}
