/*
 * Stand-in for the i-mobile ad service, which is not rebuilt here: only the callback the app uses.
 */
package jp.co.imobile.android;

public interface AdViewStateListener {
	// Called when the user has closed the ad screen.
	void onDismissAdScreen(AdView view);
}
