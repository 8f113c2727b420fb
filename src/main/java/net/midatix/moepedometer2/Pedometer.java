/*
 * Counts steps by polling the accelerometer. Sensor callbacks only store the latest three-axis
 * reading, and a self-rescheduling handler samples it every 200 ms, counting a step whenever the
 * sum of absolute axis values reaches the chosen level's threshold. Each step refreshes the step,
 * distance and calorie text, and every 100 steps a goal banner, a vibration and a random
 * background change appear for ten steps. Counters, goal, level, background choice and ad
 * dismissal count live in the "pedometer" preferences, loaded by restoreState and written on
 * destroy, reset, menu use and background changes, while shown image ids are recorded in the
 * private file list.txt.
 */
package net.midatix.moepedometer2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdView;
import jp.co.imobile.android.AdViewStateListener;

import net.midatix.pedometer.util.FileReader;
import net.midatix.pedometer.util.FileWriter;

public class Pedometer extends OriginalActivity implements SensorEventListener, DialogInterface.OnClickListener, View.OnClickListener{

	// センサーマネージャ
	private SensorManager sensorManager;

	// 加速度センサ
	private Sensor accelerometer;

	// 歩数
	private int stepcount = 0;

	// 消費カロリー
	private float calcount = 0;

	// 加速度センサ値
	private float[] values = new float[3];

	// センサ感度
	private SensorLevel sensorLevel;

	// 選択状態のセンサ感度
	private String subLevelKbn;

	// センサ感度選択ダイアログ
	private AlertDialog dialog;

	// 定期処理用ハンドラ
	private TickHandler tickHandler;

	// 歩数
	private TextView stepCountView;

	// 距離
	private TextView distanceView;

	// 消費カロリー
	private TextView calCountView;

	// 目標歩数
	private TextView targetCountView2;

	// 間隔
	private int interval = 0;
	// 間隔の基準の歩数
	private int intervalBase = 0;

	// リセットボタン
	private ImageView resetView;

	// 表示領域
	private RelativeLayout relativeLayout04;

	// 背景画像
	private ImageView imageView;

	// 広告表示回数
	private int adCount = 0;

	// バイブレーション
	private Vibrator vibrator;
	
	// 広告アイコン
	private AdIconView adView;

	// センサ感度設定値のenum
	enum SensorLevel {
		/**
		 * Each level pairs the index used by the choice dialog and preferences with the
		 * acceleration-sum threshold. Both are strings parsed on use, and higher levels need a
		 * stronger movement.
		 */
		level1("0","15"),
		level2("1","20"),
		level3("2","30"),
		level4("3","40");

		private final String levelKbn;
		private final String levelValue;

		private SensorLevel(String levelKbn, String levelValue) {
			this.levelKbn = levelKbn;
			this.levelValue = levelValue;
		}

		public String getLevelValue() {
			return levelValue;
		}
		public String getLevelKbn() {
			return levelKbn;
		}
	}

	/**
	 * センサ感度選択値からEnumを取得する
	 * @param kbn センサ感度区分
	 * @return センサ感度
	 */
	private SensorLevel getSensorLevelFromKbn(String kbn){
		// Matches the index string to a level and also assigns that level to the sensorLevel
		// field. An index matching no level leaves the field as it was and returns it.
		if(kbn.equals(SensorLevel.level1.getLevelKbn())){
			sensorLevel = SensorLevel.level1;
		}else if(kbn.equals(SensorLevel.level2.getLevelKbn())){
			sensorLevel = SensorLevel.level2;
		}else if(kbn.equals(SensorLevel.level3.getLevelKbn())){
			sensorLevel = SensorLevel.level3;
		}else if(kbn.equals(SensorLevel.level4.getLevelKbn())){
			sensorLevel = SensorLevel.level4;
		}
		return sensorLevel;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 対応するレイアウトを指定
		setContentView(R.layout.pedometer_activity);
		// 画面を常時ONに設定
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// センサマネージャ取得
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);

		// 加速度センサ取得
		List <Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer the field stays null, so restoreState registers no listener and
		// the reading stays at zero, never reaching a threshold.
		if (list.size() > 0) {
			accelerometer = list.get(0);
		}

		// View取得
		stepCountView       =(TextView)findViewById(R.id.StepCount);
		// 距離
		distanceView       =(TextView)findViewById(R.id.Distance);
		//消費カロリー		
		calCountView       =(TextView)findViewById(R.id.CalCount);

		// 表示域
		relativeLayout04 = (RelativeLayout)findViewById(R.id.RelativeLayout04);
		// 目標歩数
		targetCountView2	=(TextView)findViewById(R.id.TargetCount2);
		// Starts empty; setInterval appends the goal banner here and strips it again later.
		targetCountView2.setText("");

		imageView	= (ImageView)findViewById(R.id.ImageView01);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// バイブレーションサービス取得
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		// リセットボタン
		resetView = (ImageView)findViewById(R.id.imageButton1);

		// The activity itself handles the reset click, in onClick(View).
		resetView.setOnClickListener(this);

		// 情報復元
		restoreState();

		// iMobile
		adView = (AdIconView)this.findViewById(R.id.ad);
		// Each dismissed ad screen raises the count and may unlock an extra background. The -1
		// tells changeBackgroundCaseAd to use the field itself.
		adView.setOnViewStateListener(new AdViewStateListener(){
			@Override
			public void onDismissAdScreen(AdView view) {

				adCount++;
				changeBackgroundCaseAd(-1);
			}
		});

		// 背景
		setBackground();

        // 定期処理ハンドラ
		tickHandler = new TickHandler();
		// Delay 0 queues the first tick at once; each tick then schedules the next one 200 ms
		// later.
		tickHandler.sleep(0);
	}

	@Override
	public void onDestroy() {
		// 設定値保持
		SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
	    SharedPreferences.Editor	editor2;
	    editor2 = sp.edit();
		// All values are stored as strings, matching the getString and parse calls in restoreState
		// and onResume.
		editor2.putString("stepcount", Integer.toString(stepcount));
	    editor2.putString("calcount", Float.toString(calcount));
	    editor2.putString("interval", Integer.toString(interval));
	    editor2.putString("adcount", Integer.toString(adCount));
	    editor2.commit();

		sensorManager.unregisterListener(this);
		// Nulling the handler ends the tick loop, because handleMessage reschedules only while
		// this field is non-null; a tick already queued still runs once.
		tickHandler = null;
		super.onDestroy();
	}

	@Override
	public void onResume(){
		super.onResume();

        // Preference
	 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
	 	String strInd = sp.getString("adcount","0");
	 	int adCountStored = Integer.parseInt(strInd);

		// Keeps the larger of the stored and in-memory counts, so a count written to preferences
		// while the activity was away is picked up but never lowers the current one.
		if(adCountStored > adCount){
			adCount = adCountStored;
		}
	}

	@Override
	public void onBackPressed(){

		// Asks before finishing; Cancel only closes the dialog.
		new AlertDialog.Builder(Pedometer.this)
			.setMessage(this.getResources().getString(R.string.appli_exit))
			.setPositiveButton(this.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Pedometer.this.finish();
		}
		})
		.setNegativeButton(this.getResources().getString(R.string.button_cancel), null)
		.show();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Only the latest reading is kept. The tick handler samples it, so readings arriving
		// between ticks are overwritten unseen.
		if (event.sensor == accelerometer) {
			
			values[0] =event.values[0];
			values[1] =event.values[1];
			values[2] =event.values[2];
		}
	}

	/**
	 * 震度判定
	 * @return 閾値以上の揺れならtrue
	 */
	private boolean shakeDiterm(){

		boolean	ret = false;

		// 加速度センサー値取得
		float	targetValue	= orientSenVal();
		// Example: a reading of (3, 9.8, 4) sums to 16.8, which is a step at level1 (15) but not
		// at level2 (20). Each tick whose latest sum reaches the threshold counts one step, so at
		// most five steps per second are counted.
		if (targetValue >= Integer.parseInt(sensorLevel.getLevelValue()) ){
			ret = true;
		}
		return	ret;
	}

	/**
	 * 加速度センサー値取得
	 * @return 各軸の絶対値の合計
	 */
	private float orientSenVal() {
		// Taking absolute values makes the sign of each axis irrelevant; at rest, gravity alone
		// adds about 9.8 to the sum.
		float x = Math.abs(values[0]);
		float y = Math.abs(values[1]);
		float z = Math.abs(values[2]);

		float targetVal = x + y + z;
		return targetVal;
	}

	/**
	 * 歩数設定
	 */
	private void setStepCount() {
		// Calories are not updated here; the tick handler calls setCal right after this.
		stepcount++;

		stepCountView.setText(new StringBuilder().append(Integer.toString(stepcount)).append(" ").append(this.getResources().getString(R.string.step)).toString());

		// 距離
		setDistance();
	}

	/**
	 * 消費カロリーを設定
	 */
	private void setCal() {

		// 0.06kcal=1歩
		calcount  = (float)(0.06 * stepcount);
		// calcount is recomputed from the step count, not accumulated, so the value loaded from
		// preferences is replaced at the first setCal. Example: 17 steps give 1.02, shown as 1.0
		// after half-up rounding to one decimal.
		BigDecimal bd = BigDecimal.valueOf(calcount).setScale(1, BigDecimal.ROUND_HALF_UP);
		calCountView.setText(new StringBuilder().append(Float.toString(bd.floatValue())).append(this.getResources().getString(R.string.kcal)).toString());
	}

	/**
	 * 距離を設定
	 */
	private void setDistance() {

		// 歩幅:1mとしてkmで計算
		float distance = stepcount / 1000.0F;

		// Truncates to two decimals with a 1 m step: 1234 steps give 1.234 km, shown as 1.23.
		BigDecimal bd = new BigDecimal(Float.toString(distance)).setScale(2, BigDecimal.ROUND_DOWN);
		distanceView.setText(new StringBuilder().append(Float.toString(bd.floatValue())).append(" ").append(this.getResources().getString(R.string.km)).toString());
	}

	/**
	 * 間隔値を設定
	 */
	private void setInterval(){

		// interval holds the next goal step count; zero disables the goal handling.
		if(interval != 0){

			// 目標歩数ステータス
			if( (interval == stepcount)){

				// At the goal, a new random background is set and the goal line is appended to the
				// banner on its own line. A highlight colour is also set behind the text area, and
				// the phone vibrates for 1.5 s.
				changeBackground();

				String	h = (String) targetCountView2.getText();
				if( (h != null) && (!"".equals(h)) ){
					h= h + "\n";
				}

				h = h + this.getResources().getString(R.string.total) + " "  + interval + " " + this.getResources().getString(R.string.step);
				targetCountView2.setText(h);
				relativeLayout04.setBackgroundColor(this.getResources().getColor(R.color.pedometer_txtcolor));

				// バイブレーションさせる 1.5秒
				vibrator.vibrate(1500);
			}
			// Ten steps after the goal, the banner line is removed and the goal moves up by
			// intervalBase; the highlight is cleared once the banner is empty. Example: with goal
			// 100, the banner appears at step 100, and step 110 removes it and sets the goal to
			// 200.
			if( (interval+10) == stepcount){

				String	h = (String) targetCountView2.getText();
				h = h.replaceAll("\n", "");

				String	str = this.getResources().getString(R.string.total) + " " + interval + " " + this.getResources().getString(R.string.step);

				h = h.replaceAll(str, "");

				targetCountView2.setText(h);
				interval = interval + intervalBase;
				if( (h == null) || ("".equals(h)) ){
					relativeLayout04.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
	}

	/**
	 * 背景設定
	 */
	private void setBackground(){

	 	// Restores the background saved by changeBackground or changeBackgroundCaseAd. Values 34
	 	// to 45 name the ad-unlocked images, and other values index getImageList.
	 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);

	 	String strInd = sp.getString("background","1");

	 	// The default "1" also means pick at random, so a saved list index 1 is replaced by a new
	 	// random image instead of being reloaded.
	 	if(strInd.equals("1")){
	 		// ランダムに設定
			changeBackground();
	 	}else{

			int index = Integer.parseInt(strInd);

			List<Integer> list = getImageList();

			Drawable	sample;

			if( index == 34 ){
				sample = getResources().getDrawable(R.drawable.omake_01);
			}else if( index == 35 ){
				sample = getResources().getDrawable(R.drawable.omake_02);
			}else if( index == 36 ){
				sample = getResources().getDrawable(R.drawable.omake_03);
			}else if( index == 37 ){
				sample = getResources().getDrawable(R.drawable.omake_04);
			}else if( index == 38 ){
				sample = getResources().getDrawable(R.drawable.omake_05);
			}else if( index == 39 ){
				sample = getResources().getDrawable(R.drawable.omake_06);
			}else if( index == 40 ){
				sample = getResources().getDrawable(R.drawable.omake_07);
			}else if( index == 41 ){
				sample = getResources().getDrawable(R.drawable.omake_08);
			}else if( index == 42 ){
				sample = getResources().getDrawable(R.drawable.omake_09);
			}else if( index == 43 ){
				sample = getResources().getDrawable(R.drawable.omake_10);
			}else if( index == 44 ){
				sample = getResources().getDrawable(R.drawable.omake_11);
			}else if( index == 45 ){
				sample = getResources().getDrawable(R.drawable.omake_12);
			}else{
				// Indexes 0 to 32 address the 33-entry list built by getImageList.
				sample = getResources().getDrawable( list.get(index).intValue() );	
			}

			imageView.setBackgroundDrawable(sample);

	 	}

		return;
	}

	/**
	 * ランダムに背景を変化させる
	 */
	private void changeBackground(){

		// 背景設定
		List<Integer> list = getImageList();

		// ランダムに取得
		Random rnd = new Random();
		// Picks uniformly among the 33 list images; the list index, not the resource id, is what
		// gets saved.
		int ran = rnd.nextInt(list.size());

		Drawable	sample = getResources().getDrawable( list.get(ran).intValue() );	

		imageView.setBackgroundDrawable(sample);

		try{
	    	// 書き込みクラスインスタンス生成
	    	FileWriter fw =new FileWriter();

	    	File	file = this.getFileStreamPath("list.txt");

	    	// The file is created empty when missing, before isInclude is called on it.
	    	if(!file.exists()){
    			fw.str2file(this, "", "list.txt");
	    	}

	    	FileReader fr = new FileReader();
	    	// The resource id followed by a comma is written only when isInclude reports it
	    	// absent, so each id is recorded once.
	    	boolean	ret = fr.isInclude(this, list.get(ran).toString(), "list.txt");
	    	if(!ret){
	    		fw.str2file(this, new StringBuilder().append(list.get(ran).toString()).append(",").toString(), "list.txt");
	    	}
		}catch(Exception	e){
			// A read or write failure only shows an error dialog; the background and the saved
			// choice are still updated.
			showDialog(this, "エラー", "ファイルの読み書きに失敗しました。");
		}

	 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
	    SharedPreferences.Editor	editor;
	    editor = sp.edit();
		editor.putString("background", Integer.toString(ran));
		editor.commit();
	}

	/**
	 * 広告表示回数に応じて背景を変化させる 
	 */
	private void changeBackgroundCaseAd(int pAdCount){

		// Every fifth dismissed ad, from 5 to 60, selects one of twelve extra images and its saved
		// index, 34 to 45, which setBackground matches. Zero, or a count that is not a multiple of
		// five, changes nothing.
		Integer imgInfo;
		int index;
		int mAdCount;
		if(pAdCount == -1){
			mAdCount = adCount;
		}else{
			mAdCount = pAdCount;
		}
		if(mAdCount == 5){
			imgInfo = new Integer(R.drawable.omake_01);
			index = 34;
		}else if(mAdCount == 10){
  			imgInfo = new Integer(R.drawable.omake_02);
  			index = 35;
		}else if(mAdCount == 15){
  			imgInfo = new Integer(R.drawable.omake_03);
  			index = 36;
		}else if(mAdCount == 20){
  			imgInfo = new Integer(R.drawable.omake_04);
  			index = 37;
		}else if(mAdCount == 25){
  			imgInfo = new Integer(R.drawable.omake_05);
  			index = 38;
		}else if(mAdCount == 30){
  			imgInfo = new Integer(R.drawable.omake_06);
  			index = 39;
		}else if(mAdCount == 35){
  			imgInfo = new Integer(R.drawable.omake_07);
  			index = 40;
		}else if(mAdCount == 40){
  			imgInfo = new Integer(R.drawable.omake_08);
  			index = 41;
		}else if(mAdCount == 45){
  			imgInfo = new Integer(R.drawable.omake_09);
  			index = 42;
		}else if(mAdCount == 50){
  			imgInfo = new Integer(R.drawable.omake_10);
  			index = 43;
		}else if(mAdCount == 55){
  			imgInfo = new Integer(R.drawable.omake_11);
  			index = 44;
		}else if(mAdCount == 60){
  			imgInfo = new Integer(R.drawable.omake_12);
  			index = 45;
  		}else if(mAdCount > 60){
  			changeBackgroundCaseAd(5);
  			changeBackgroundCaseAd(10);
  			changeBackgroundCaseAd(15);
  			changeBackgroundCaseAd(20);
  			changeBackgroundCaseAd(25);
  			changeBackgroundCaseAd(30);
  			changeBackgroundCaseAd(35);
  			changeBackgroundCaseAd(40);
  			changeBackgroundCaseAd(45);
  			changeBackgroundCaseAd(50);
  			changeBackgroundCaseAd(55);
  			changeBackgroundCaseAd(60);
  			return;
		}else{	
  			return;
		}

  		// Same display, list.txt and preference steps as changeBackground, but the fixed index is
  		// saved instead of a list position.
  		Drawable	sample = getResources().getDrawable( imgInfo.intValue() );	

		imageView.setBackgroundDrawable(sample);

		try{
	    	// 書き込みクラスインスタンス生成
	    	FileWriter fw =new FileWriter();

	    	File	file = this.getFileStreamPath("list.txt");

	    	if(!file.exists()){
    			fw.str2file(this, "", "list.txt");
	    	}

	    	FileReader fr = new FileReader();
	    	boolean ret = fr.isInclude(this, imgInfo.toString(), "list.txt");
	    	if(!ret){
	    		fw.str2file(this, new StringBuilder().append(imgInfo.toString()).append(",").toString(), "list.txt");
	    	}
		}catch(Exception	e){
			showDialog(this, "エラー", "ファイルの読み書きに失敗しました。");
		}

	 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
	    SharedPreferences.Editor	editor;
	    editor = sp.edit();
		editor.putString("background", Integer.toString(index));
		editor.commit();
	}

	/**
	 * 画像リスト取得
	 * @return 背景画像のリソースIDリスト
	 */
	private List<Integer> getImageList(){
		// The positions here are the indexes saved under "background", so reordering the list
		// changes which image is restored.
		List<Integer> list = new ArrayList<Integer>();
		list.add(new Integer(R.drawable.a1));
		list.add(new Integer(R.drawable.a2));
		list.add(new Integer(R.drawable.a3));
		list.add(new Integer(R.drawable.a4));
		list.add(new Integer(R.drawable.a5));
		list.add(new Integer(R.drawable.a6));
		list.add(new Integer(R.drawable.a7));
		list.add(new Integer(R.drawable.a8));
		list.add(new Integer(R.drawable.a9));
		list.add(new Integer(R.drawable.a10));
		list.add(new Integer(R.drawable.a11));
		list.add(new Integer(R.drawable.a12));
		list.add(new Integer(R.drawable.a13));
		list.add(new Integer(R.drawable.a14));
		list.add(new Integer(R.drawable.a15));
		list.add(new Integer(R.drawable.a16));
		list.add(new Integer(R.drawable.a17));
		list.add(new Integer(R.drawable.a18));
		list.add(new Integer(R.drawable.a19));
		list.add(new Integer(R.drawable.a20));
		list.add(new Integer(R.drawable.a21));
		list.add(new Integer(R.drawable.a22));
		list.add(new Integer(R.drawable.a23));
		list.add(new Integer(R.drawable.a24));
		list.add(new Integer(R.drawable.a25));
		list.add(new Integer(R.drawable.a26));
		list.add(new Integer(R.drawable.a27));
		list.add(new Integer(R.drawable.a28));
		list.add(new Integer(R.drawable.a29));
		list.add(new Integer(R.drawable.a30));
		list.add(new Integer(R.drawable.a31));
		list.add(new Integer(R.drawable.a32));
		list.add(new Integer(R.drawable.a33));
		return list;
	}

	/**
	 * メニュー選択時の処理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		switch (item.getItemId()) {
		// 「動作感度」メニューが選択された場合
		case MENU_ITEM1:
			CharSequence[] items = {getString(R.string.level_1), getString(R.string.level_2), getString(R.string.level_3), getString(R.string.level_4)};

			// 選択状態を現在の感度で初期化
			subLevelKbn = sensorLevel.getLevelKbn();

			// The activity listens for both row taps and OK, and onClick tells them apart by the
			// which value; Cancel has no listener, so nothing changes.
			dialog = new AlertDialog.Builder(this)
				.setTitle(this.getResources().getString(R.string.sensor_level))
				.setSingleChoiceItems(items, Integer.parseInt(sensorLevel.getLevelKbn()),this)
					.setPositiveButton(this.getResources().getString(R.string.button_ok), this)
					.setNegativeButton(this.getResources().getString(R.string.button_cancel), null)
					.show();
			break;

		// 「help」メニューが選択された場合
		case MENU_ITEM2:

			new AlertDialog.Builder(Pedometer.this)
				.setTitle(this.getString(R.string.help))
				.setMessage(this.getString(R.string.help_txt))
					.setPositiveButton(this.getResources().getString(R.string.button_ok), null)
					.show();
			break;

		// 「ギャラリー」メニューが選択された場合
		case MENU_ITEM3:
			// ギャラリー画面

		 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
		    SharedPreferences.Editor	editor;
		    editor = sp.edit();
			// adCount is written before leaving, so onResume can compare it with whatever is
			// stored on return.
			editor.putString("adcount", Integer.toString(adCount));
			editor.commit();


			Intent intent = new Intent(this, Index.class);
			startActivityForResult(intent,REQUEST_TEXT);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Toast表示
	 * @param context コンテキスト
	 * @param text 表示文字列
	 */
	private static void showToast(Context context, String text){
		Toast	toast;
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 保存された状態を復元し、表示とセンサ監視を開始する
	 */
	private void restoreState() {

	 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);

	 	// Defaults are level index "1" (level2, threshold 20), zero steps and zero calories.
	 	String	strSens = sp.getString("level","1");
		sensorLevel = getSensorLevelFromKbn(strSens);

	 	String	strCnt = sp.getString("stepcount","0");
	 	stepcount = Integer.parseInt(strCnt);

	 	String	strCal = sp.getString("calcount","0.0");
	 	calcount = Float.parseFloat(strCal);

		//　間隔値は固定値
		intervalBase = 100;

		// 間隔の値
	 	String	strInt = sp.getString("interval","0");
		interval = Integer.parseInt(strInt);
		// With intervalBase fixed at 100, only the first clause can match: a missing or zero goal
		// becomes 100, and a nonzero saved goal is kept.
		if( ((interval == 0) && (intervalBase > 0)) || ((interval != 0) && (intervalBase == 0)) ){
			interval = intervalBase;
		}

	 	String adCountStored = sp.getString("adcount","0");
	 	adCount = Integer.parseInt(adCountStored);

		// 背景変更
		setInterval();

		// 歩数
		stepCountView.setText(new StringBuilder().append(Integer.toString(stepcount)).append(" ").append(this.getResources().getString(R.string.step)).toString());

		// 距離
		setDistance();

		// 消費カロリー
		setCal();

		// センサ監視開始
		if (accelerometer != null) {
			// Reset calls restoreState again, which re-registers this same listener.
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		// The same listener can also receive other dialogs, so only the sensitivity dialog is
		// handled.
		if(dialogInterface == dialog){
	     	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
		    SharedPreferences.Editor	editor;
		    editor = sp.edit();

			// Row taps only record the choice; it is saved and applied only when OK is pressed.
			if(which == 0){
				subLevelKbn = SensorLevel.level1.getLevelKbn();
			}else if(which == 1){
				subLevelKbn = SensorLevel.level2.getLevelKbn();
			}else if(which == 2){
				subLevelKbn = SensorLevel.level3.getLevelKbn();
			}else if(which == 3){
				subLevelKbn = SensorLevel.level4.getLevelKbn();
			}else if(which == AlertDialog.BUTTON_POSITIVE){

				editor.putString("level", subLevelKbn);
				editor.commit();

				String	str = sp.getString("level","0");
				sensorLevel = getSensorLevelFromKbn(str);
			}
		}
	}

	/**
	 * ダイアログ表示
	 * @param activity 表示元のActivity
	 * @param caption タイトル
	 * @param mesg メッセージ
	 */
    private static void showDialog(final Activity activity, String caption, String mesg)
    {
        // Builds a simple dialog whose OK button sets RESULT_OK on the given activity.
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);

        ad.setTitle(caption);
        ad.setMessage(mesg);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                activity.setResult(RESULT_OK);
            }
        });
        ad.create();
        ad.show();
    }

	/**
	 * 
	 * 受信用のHandlerクラスのインナークラスを定義 handleMessageでメッセージを受け取る。
	 *
	 */
	public class TickHandler extends Handler {

		/**
		 * Runs on the main thread, as do the sensor callbacks registered without a handler, so the
		 * views and the shared reading are touched from one thread only.
		 */
		@Override
		public void handleMessage(Message msg) {

			// 200ミリ秒毎に揺れを判定
			if(shakeDiterm()){

				// 歩数設定
				setStepCount();

				// 消費カロリー
				setCal();

				// インターバル
				setInterval();
			}

			// Rescheduling after the work keeps ticks 200 ms apart plus processing time.
			if(tickHandler != null){
				tickHandler.sleep(200);
			}
		}

        // handleMessageへ指定間隔で送るメッセージを作成
        public void sleep(long delayMills) {
        	// 既にキューに残っているメッセージを削除
            removeMessages(0);
            // delayMills msec 後に自分にメッセージを送る
            sendMessageDelayed(obtainMessage(0), delayMills);
        }
    };

    /**
     * リセットボタンイベント
     */
	@Override
	public void onClick(View v) {

		// Reset clears steps, goal and calories in preferences but keeps level, background and
		// adcount, which is saved first since restoreState reloads it. restoreState then reloads
		// everything, so the goal returns to 100 and the displays show zero.
		if(v == resetView){

			// 保存値を初期化
		 	SharedPreferences	sp = getSharedPreferences("pedometer", MODE_PRIVATE);
		    SharedPreferences.Editor	editor;
		    editor = sp.edit();
			editor.putString("stepcount", "0");
			editor.putString("interval", "0");
			editor.putString("calcount", "0");
			editor.putString("adcount", Integer.toString(adCount));
			editor.commit();

			String	str = this.getString(R.string.reset_end);
			showToast(this, str);

			// 状態復元
			restoreState();
		}
	}
}
