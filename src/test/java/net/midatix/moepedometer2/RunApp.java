/*
 * The start, not a test (surefire's default run skips it): runs the app under Robolectric, its
 * Android host here. It launches the launcher activity as Android does, lets Title's 3 s pass,
 * follows its intent into Pedometer, and prints each screen's visible texts and writes a PNG of it
 * under target/. Run with: mvn test -Dtest=RunApp
 */
package net.midatix.moepedometer2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity title = Robolectric.buildActivity(launcher, launch).setup().get();
		show("title", title);

		// Title's java.util.Timer runs in real time: wait it out, then run what it posted.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(launcher.getSimpleName() + " finished: " + title.isFinishing());
		Intent next = shadowOf(title).getNextStartedActivity();
		Class<? extends Activity> started =
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		show("pedometer", Robolectric.buildActivity(started, next).setup().get());
	}

	private static void show(String name, Activity activity) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (screen written to " + file + ")");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
