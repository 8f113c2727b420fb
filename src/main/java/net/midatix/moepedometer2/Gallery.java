/*
 * Shows one image filling the screen, with no title bar. The image's drawable resource id comes
 * from the "id" extra of the intent that started the activity.
 */
package net.midatix.moepedometer2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import java.util.Timer;

public class Gallery extends Activity {

	Timer timer = null;
	Handler handler = new Handler();

	@Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 対応するレイアウトを指定
		setContentView(R.layout.gallery_activity);

		ImageView iv = (ImageView)findViewById(R.id.imageView01);

		Intent intent = getIntent();

		// When the extra is absent, the first background image, a1, is shown instead.
		int id = intent.getIntExtra("id", R.drawable.a1);

		Drawable sample = getResources().getDrawable(id);
		iv.setBackgroundDrawable(sample);
	}
}
