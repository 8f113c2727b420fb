/*
 * Checks Index, the screen of image buttons, and Gallery against what list.txt and the "pedometer"
 * preferences hold. Each test writes list.txt as comma-terminated drawable ids plus the saved ad
 * count, opens Index, and reads each button back by the resource its background was built from. A
 * click goes to Gallery through an intent that carries the image id, while ad taps and the back
 * key update list.txt and the preferences.
 */
package net.midatix.moepedometer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import net.midatix.pedometer.util.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The file name must match the one the activities read, or the saved ad count and background
	 * would not reach them.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences("pedometer", Context.MODE_PRIVATE);

	/** Writes list.txt and the saved ad count, then opens Index. */
	private Index start(String list, String adCount) throws Exception {
		// Written before the activity is built because Index reads list.txt while it is set up;
		// with no file it shows the error dialog instead.
		context.openFileOutput("list.txt", Context.MODE_PRIVATE).write(list.getBytes());
		prefs.edit().putString("adcount", adCount).commit();
		// setup() runs create, start and resume, so the buttons are filled in when this returns.
		return Robolectric.buildActivity(Index.class).setup().get();
	}

	private int drawable(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	private View button(Index index, int n) {
		return index.findViewById(context.getResources().getIdentifier("imageButton" + n, "id", context.getPackageName()));
	}

	private static int resId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void collectedImagesShowTheirThumbnailsAndTheOthersAreLocked() throws Exception {
		Index index = start(R.drawable.a1 + "," + R.drawable.a32 + "," + R.drawable.omake_01 + ",", "0");
		for (int n = 1; n <= 45; n++) {
			// Button 1 shows a1s and button 32 shows a32s. Button 34 shows omake_01s, the first
			// extra image. Every other number shows hatena and must be disabled.
			String thumb = n == 1 || n == 32 ? "a" + n + "s" : n == 34 ? "omake_01s" : "hatena";
			assertEquals("button " + n, drawable(thumb), resId(button(index, n)));
			assertEquals("button " + n, !thumb.equals("hatena"), button(index, n).isEnabled());
		}
	}

	@Test
	public void anEnabledButtonOpensItsImageInGallery() throws Exception {
		Index index = start(R.drawable.a32 + ",", "0");
		button(index, 32).performClick();
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.drawable.a32, intent.getIntExtra("id", 0));

		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
		assertEquals(R.drawable.a32, resId(gallery.findViewById(R.id.imageView01)));
	}

	@Test
	public void galleryShowsA1WithoutAnId() {
		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		assertEquals(R.drawable.a1, resId(gallery.findViewById(R.id.imageView01)));
	}

	@Test
	public void tenthDismissedAdUnlocksTheFirstExtraImageTheEleventhNothingAndBackSavesTheCount() throws Exception {
		// With a count of 9, the next tap is the tenth dismissed ad: it appends omake_01 to an
		// empty list, enables button 34 and saves background 34.
		Index index = start("", "9");
		index.findViewById(R.id.ad).performClick();
		assertEquals(R.drawable.omake_01 + ",", new FileReader().file2str(context, "list.txt"));
		assertEquals(R.drawable.omake_01s, resId(button(index, 34)));
		assertTrue(button(index, 34).isEnabled());
		assertEquals("34", prefs.getString("background", ""));

		// The background is set to 5 first, so it can be seen that the eleventh tap leaves both it
		// and list.txt alone.
		prefs.edit().putString("background", "5").commit();
		index.findViewById(R.id.ad).performClick();
		assertEquals(R.drawable.omake_01 + ",", new FileReader().file2str(context, "list.txt"));
		assertEquals("5", prefs.getString("background", ""));

		index.onBackPressed();
		assertEquals("11", prefs.getString("adcount", ""));
		assertTrue(index.isFinishing());
	}

	@Test
	public void missingListTxtShowsAnError() {
		Robolectric.buildActivity(Index.class).setup();
		assertEquals("エラー", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}
