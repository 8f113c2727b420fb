/*
 * Shows a splash layout without a title bar, then opens Pedometer and closes itself after three
 * seconds in the foreground. onResume starts a Timer whose background task posts the switch to the
 * handler, so startActivity and finish run on the activity's thread; onPause cancels that timer.
 */
package net.midatix.moepedometer2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class Title extends Activity{
	//---------------------------------------------------------------
	//	変数
	//---------------------------------------------------------------
	Timer timer=null;
	Handler handler=new Handler();
	//---------------------------------------------------------------
	//	生成
	//---------------------------------------------------------------
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.title_activity);
    }
	//---------------------------------------------------------------
	//	再開
	//---------------------------------------------------------------
	@Override
	public void onResume(){
		super.onResume();

		//固定時間後にPedometerに移行
        timer=new Timer(true);
        timer.schedule(new TimerTask(){
        	@Override
			public void run(){
        		handler.post(new Runnable() {
        			@Override
        			public void run(){
        				// Finishing right after starting Pedometer removes the splash from the
        				// back stack, so Back from Pedometer does not return here.
        				Intent intent=new Intent(getApplicationContext(),Pedometer.class);
        	    		startActivity(intent);
        	    		finish();
        			}
        		});
			}
		},3000L);
	}
	//---------------------------------------------------------------
	//	一時停止
	//---------------------------------------------------------------
	@Override
	public void onPause(){
		super.onPause();
		// Leaving the splash, Back included, stops its move to Pedometer; onResume sets a new timer.
		timer.cancel();
	}
}
