// Stand-in for Unity's UnityPlayerActivity (the host engine): a plain Activity whose content is a
// plain view in place of the game.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView game = new TextView(this);
		game.setText("Unity game view");
		game.setBackgroundColor(Color.DKGRAY);
		game.setTextColor(Color.WHITE);
		setContentView(game);
	}
}
