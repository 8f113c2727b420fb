/*
 * Drives Pedometer under Robolectric with a fake accelerometer, saved preferences and the main
 * looper's clock. It checks steps, distance, calories, the goal banner, the background image,
 * menus, ad-count unlocks and what is saved. start writes preferences and opens the activity, hold
 * sends one reading and then lets 200 ms ticks pass, and the helpers read the results back. hold,
 * text and menu use the activity field, so they only work after start.
 */
package net.midatix.moepedometer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import net.midatix.pedometer.util.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("pedometer", Context.MODE_PRIVATE);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private ActivityController<Pedometer> controller;
	private Pedometer activity;

	@Before
	public void addAccelerometer() {
		// Added before each test so the sensor already exists when start creates Pedometer.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	/** Saves the given preference keys and values, then opens Pedometer. */
	private void start(String... keysAndValues) {
		SharedPreferences.Editor editor = prefs.edit();
		// Arguments come in key, value pairs; an odd count would throw on keysAndValues[i + 1].
		for (int i = 0; i < keysAndValues.length; i += 2) {
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		// commit writes synchronously, so the activity's onCreate already sees these values.
		editor.commit();
		controller = Robolectric.buildActivity(Pedometer.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The sensor reports x, y, z once; then the given number of 200 ms ticks pass. */
	private void hold(Sensor sensor, float x, float y, float z, int ticks) {
		shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).build());
		// Steps are counted per tick, not per event: one reading followed by ten ticks gives ten
		// steps, so the tick count sets the expected step count.
		for (int i = 0; i < ticks; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int background() {
		return shadowOf(activity.findViewById(R.id.ImageView01).getBackground()).getCreatedFromResId();
	}

	private int drawable(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	private String list() throws Exception {
		return new FileReader().file2str(context, "list.txt");
	}

	/**
	 * Builds a fresh menu and selects the item with the given id, then returns the newest dialog.
	 * For item 3, which opens Index, the return value is ignored.
	 */
	private AlertDialog menu(int itemId) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapAd() {
		activity.findViewById(R.id.ad).performClick();
	}

	@Test
	public void countsOneStepEachTickAtTheThreshold() {
		start();
		// Ten ticks give 10 steps. The figures match 0.001 km and 0.06 kcal per step: 10 steps
		// give 0.01 km and 0.6 kcal.
		hold(accelerometer, 5f, -10f, 5f, 10);
		assertEquals("10 歩", text(R.id.StepCount));
		assertEquals("0.01 km", text(R.id.Distance));
		assertEquals("0.6kcal", text(R.id.CalCount));
	}

	@Test
	public void readingsBelowTheThresholdOrFromAnotherSensorCountNothing() {
		start();
		// z at 4.9 keeps this reading just under the threshold that 5, -10, 5 meets in the
		// previous test.
		hold(accelerometer, 5f, 10f, 4.9f, 3);
		// This is a separate sensor instance from the one added in addAccelerometer, and its
		// readings count nothing however large they are.
		hold(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), 30f, 30f, 30f, 3);
		assertEquals("0 歩", text(R.id.StepCount));
	}

	@Test
	public void goalShowsBannerVibratesAndChangesBackgroundThenClearsTenStepsLater() throws Exception {
		start("stepcount", "99");
		// Starting from 99, one tick reaches 100. That triggers the banner, the highlight colour,
		// a 1500 ms vibration and a newly chosen background.
		hold(accelerometer, 20f, 0f, 0f, 1);
		assertEquals("累計 100 歩", text(R.id.TargetCount2));
		assertEquals(activity.getResources().getColor(R.color.pedometer_txtcolor),
				((ColorDrawable) activity.findViewById(R.id.RelativeLayout04).getBackground()).getColor());
		assertEquals(1500, shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		// The chosen index is random, so the expected image comes from the saved index: index n
		// shows drawable a(n+1), which is also appended to list.txt.
		int index = Integer.parseInt(prefs.getString("background", ""));
		int image = drawable("a" + (index + 1));
		assertEquals(image, background());
		assertTrue(list().contains(image + ","));

		hold(accelerometer, 20f, 0f, 0f, 10);
		assertEquals("", text(R.id.TargetCount2));
		assertEquals(0, ((ColorDrawable) activity.findViewById(R.id.RelativeLayout04).getBackground()).getColor());
		controller.destroy();
		assertEquals("200", prefs.getString("interval", ""));
	}

	@Test
	public void stateIsSavedOnDestroyAndShownOnCreate() {
		// 1234 steps give 1.23 km and 1234 × 0.06 = 74.0 kcal; background index 34 shows omake_01.
		start("stepcount", "1234", "interval", "1300", "adcount", "7", "background", "34");
		assertEquals("1234 歩", text(R.id.StepCount));
		assertEquals("1.23 km", text(R.id.Distance));
		assertEquals("74.0kcal", text(R.id.CalCount));
		assertEquals(R.drawable.omake_01, background());

		hold(accelerometer, 20f, 0f, 0f, 1);
		controller.destroy();
		// After one more step, 1235 steps and 74.1 kcal are saved, while interval and adcount keep
		// their loaded values.
		assertEquals("1235", prefs.getString("stepcount", ""));
		assertEquals("74.1", prefs.getString("calcount", ""));
		assertEquals("1300", prefs.getString("interval", ""));
		assertEquals("7", prefs.getString("adcount", ""));
	}

	@Test
	public void savedBackgroundIsAListIndexOrOneForANewRandomImage() throws Exception {
		// Index 5 is shown as a6 without writing list.txt.
		start("background", "5");
		assertEquals(R.drawable.a6, background());
		assertFalse(context.getFileStreamPath("list.txt").exists());
		controller.destroy();

		// Index 1 instead makes the activity pick and save a new index, so the expected image is
		// read back from the preference; it becomes the only entry in list.txt.
		start("background", "1");
		int image = drawable("a" + (Integer.parseInt(prefs.getString("background", "")) + 1));
		assertEquals(image, background());
		assertEquals(image + ",", list());
	}

	@Test
	public void resetClearsStepsGoalAndCaloriesAndKeepsTheRest() {
		start("level", "0", "background", "5", "adcount", "3", "interval", "200");
		hold(accelerometer, 20f, 0f, 0f, 3);
		// The tap takes the ad count from 3 to 4, and that count is found saved after the reset
		// through imageButton1.
		tapAd();
		activity.findViewById(R.id.imageButton1).performClick();

		assertEquals("0 歩", text(R.id.StepCount));
		assertEquals("0.0 km", text(R.id.Distance));
		assertEquals("0.0kcal", text(R.id.CalCount));
		assertEquals(activity.getString(R.string.reset_end), ShadowToast.getTextOfLatestToast());
		assertEquals("0", prefs.getString("stepcount", ""));
		assertEquals("0", prefs.getString("interval", ""));
		assertEquals("0", prefs.getString("calcount", ""));
		assertEquals("0", prefs.getString("level", ""));
		assertEquals("5", prefs.getString("background", ""));
		assertEquals("4", prefs.getString("adcount", ""));
	}

	@Test
	public void sensorLevelDialogSavesTheChosenLevelOnOk() {
		start();
		AlertDialog dialog = menu(1);
		ListView items = dialog.getListView();
		assertEquals(4, items.getCount());
		assertEquals(activity.getString(R.string.level_1), items.getItemAtPosition(0));
		// Position 1 is checked when no level is saved; choosing 0 and pressing OK saves "0".
		assertEquals(1, items.getCheckedItemPosition());
		shadowOf(items).performItemClick(0);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

		assertEquals("0", prefs.getString("level", ""));
		// At level 0 the smaller reading 5, 5, 5 still gives one step per tick.
		hold(accelerometer, 5f, 5f, 5f, 2);
		assertEquals("2 歩", text(R.id.StepCount));
	}

	@Test
	public void sensorLevelDialogCancelChangesNothing() {
		start();
		AlertDialog dialog = menu(1);
		// Item 3 is chosen, but Cancel discards it: no level key is written, and the default
		// threshold still counts 20, 0, 0.
		shadowOf(dialog.getListView()).performItemClick(3);
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

		assertFalse(prefs.contains("level"));
		hold(accelerometer, 20f, 0f, 0f, 1);
		assertEquals("1 歩", text(R.id.StepCount));
	}

	@Test
	public void helpShowsTheHelpText() {
		start();
		AlertDialog dialog = menu(2);
		assertEquals(activity.getString(R.string.help), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.help_txt), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.button_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void galleryMenuSavesTheAdCountAndOpensIndex() {
		start("adcount", "2");
		// The tap takes the count from 2 to 3, and item 3 saves that count before it starts Index.
		tapAd();
		menu(3);
		assertEquals("3", prefs.getString("adcount", ""));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Index.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void everyFifthDismissedAdUpToSixtyUnlocksItsExtraImage() throws Exception {
		start("adcount", "4", "background", "5");
		// A count of 4 plus this tap makes five, which unlocks omake_01: it is shown, its index 34
		// is saved and its id goes into list.txt.
		tapAd();
		assertEquals(R.drawable.omake_01, background());
		assertEquals("34", prefs.getString("background", ""));
		assertEquals(R.drawable.omake_01 + ",", list());

		tapAd();
		assertEquals("34", prefs.getString("background", ""));
		assertEquals(R.drawable.omake_01 + ",", list());
	}

	@Test
	public void pastSixtyEveryExtraImageIsRecordedOnceAfterWhatListTxtHeld() throws Exception {
		// Written before start, so the prior entry 7 must stay ahead of the appended extra images.
		context.openFileOutput("list.txt", Context.MODE_PRIVATE).write("7,".getBytes());
		start("adcount", "60", "background", "5");
		// After two taps past sixty, each of omake_01 to omake_12 is in the list exactly once and
		// in order, and the last one, index 45, is shown.
		tapAd();
		tapAd();
		StringBuilder expected = new StringBuilder("7,");
		for (int n = 1; n <= 12; n++) {
			expected.append(drawable(String.format("omake_%02d", n))).append(",");
		}
		assertEquals(expected.toString(), list());
		assertEquals(R.drawable.omake_12, background());
		assertEquals("45", prefs.getString("background", ""));
	}

	@Test
	public void unreadableListTxtShowsAnErrorButTheBackgroundIsStillSaved() {
		// A directory named list.txt makes file access fail, so the tenth tap takes the error path
		// yet still shows omake_02 and saves index 35.
		assertTrue(new File(context.getFilesDir(), "list.txt").mkdirs());
		start("adcount", "9");
		tapAd();
		assertEquals("エラー", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(R.drawable.omake_02, background());
		assertEquals("35", prefs.getString("background", ""));
	}

	@Test
	public void resumeKeepsTheLargerAdCount() {
		start("adcount", "3");
		// Resume takes 12 because it is larger than the 3 the activity held. It then ignores 1 as
		// smaller, so destroy saves 12.
		prefs.edit().putString("adcount", "12").commit();
		controller.pause().resume();
		prefs.edit().putString("adcount", "1").commit();
		controller.pause().resume();
		controller.destroy();
		assertEquals("12", prefs.getString("adcount", ""));
	}

	@Test
	public void backAsksBeforeExiting() {
		start();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.appli_exit), shadowOf(dialog).getMessage());
		// Negative closes the exit question and leaves the activity running, while positive
		// finishes it.
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}
}
