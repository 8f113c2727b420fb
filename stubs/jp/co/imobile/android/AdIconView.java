/*
 * Stand-in for the i-mobile ad service, which is not rebuilt here. The ad icon loads no ad: a tap
 * stands for opening the ad screen and the user closing it, and is reported to the listener.
 */
package jp.co.imobile.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends AdView implements View.OnClickListener {

	private AdViewStateListener listener;

	public AdIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnViewStateListener(AdViewStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDismissAdScreen(this);
		}
	}
}
