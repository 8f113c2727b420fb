/*
 * Checks Title, the launcher screen: it shows the title image, starts Pedometer about 3 s after it
 * resumes and finishes, and a pause restarts that wait. Its timer runs on real time, so each test
 * sleeps the thread and then idles the main looper to run what the timer posted.
 */
package net.midatix.moepedometer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	@Test
	public void launcherShowsTheTitleThenOpensPedometerAfterThreeSeconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The package's launch intent must name Title.
		assertEquals(Title.class.getName(), launch.getComponent().getClassName());
		Title title = Robolectric.buildActivity(Title.class, launch).setup().get();
		ViewGroup content = title.findViewById(android.R.id.content);
		// The first child of the content view is an ImageView built from the title drawable.
		assertEquals(R.drawable.title,
				shadowOf(((android.widget.ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());

		// At 2 s the 3 s wait has not passed, so nothing is started and Title is not finishing.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(title).getNextStartedActivity());
		assertFalse(title.isFinishing());

		// Title's java.util.Timer runs in real time.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(Pedometer.class.getName(), next.getComponent().getClassName());
		assertTrue(title.isFinishing());

		// With no accelerometer, as here, Pedometer still opens and counts nothing.
		Pedometer pedometer = Robolectric.buildActivity(Pedometer.class, next).setup().get();
		assertEquals("0 歩", ((TextView) pedometer.findViewById(R.id.StepCount)).getText().toString());
	}

	@Test
	public void leavingDuringTheSplashCancelsItsTimerAndResumingStartsPedometerOnce() throws Exception {
		ActivityController<Title> controller = Robolectric.buildActivity(Title.class).setup();
		Title title = controller.get();

		Thread.sleep(1500);
		// The pause at 1.5 s must cancel the first timer, and the resume must start a new 3 s
		// wait.
		controller.pause().resume();
		// 3.5 s after the first resume, 2 s after the second: the first timer must not fire.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(title).getNextStartedActivity());

		// 4 s after the second resume, its timer has fired; the second null check shows Pedometer
		// was started only once.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Pedometer.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(title).getNextStartedActivity());
	}
}
