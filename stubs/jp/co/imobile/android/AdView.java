/*
 * Stand-in for the i-mobile ad service, which is not rebuilt here: a plain view that shows no ad.
 */
package jp.co.imobile.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
