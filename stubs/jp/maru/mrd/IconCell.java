// Stand-in for the asta icon-ad SDK's icon view: a green box whose text its IconLoader sets.
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class IconCell extends TextView {
	public IconCell(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0, 150, 70));
		setTextColor(Color.WHITE);
	}

	public void addToIconLoader(IconLoader loader) {
		loader.add(this);
	}
}
