/*
 * Keeps a 45-thumbnail image index. onCreate looks up each button, makes this activity their click
 * listener, and restores an ad-close counter from the "pedometer" preferences. onResume reads
 * "list.txt" and unlocks each button whose full-size drawable id appears in that text; other
 * buttons get a placeholder and are disabled. Clicking an unlocked button opens Gallery with that
 * drawable id. Each time the ad screen is dismissed the counter rises, and at every multiple of
 * ten from 10 to 120 the next of twelve extra images is recorded in list.txt, the grid is
 * refreshed, and a button number is saved under "background"; the counter itself is written back
 * to preferences only in onBackPressed.
 */
package net.midatix.moepedometer2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import java.io.File;

import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdView;
import jp.co.imobile.android.AdViewStateListener;

import net.midatix.pedometer.util.FileReader;
import net.midatix.pedometer.util.FileWriter;

/**
 * Activity that is also the one click listener for all 45 thumbnails, so every button shares a
 * single onClick that tells them apart by object identity.
 */
public class Index extends Activity implements View.OnClickListener{
	/**
	 * Buttons 1–33 pair with drawables a1–a33 and buttons 34–45 with omake_01–omake_12. That
	 * pairing is repeated in the onCreate lookups, the onResume checks, the onClick extras and the
	 * index numbers in changeBackgroundCaseAd, so adding or reordering a button means editing all
	 * four places in step.
	 */
	ImageButton galleryButton1;
	ImageButton galleryButton2;
	ImageButton galleryButton3;
	ImageButton galleryButton4;
	ImageButton galleryButton5;
	ImageButton galleryButton6;
	ImageButton galleryButton7;
	ImageButton galleryButton8;
	ImageButton galleryButton9;
	ImageButton galleryButton10;
	ImageButton galleryButton11;
	ImageButton galleryButton12;
	ImageButton galleryButton13;
	ImageButton galleryButton14;
	ImageButton galleryButton15;
	ImageButton galleryButton16;
	ImageButton galleryButton17;
	ImageButton galleryButton18;
	ImageButton galleryButton19;
	ImageButton galleryButton20;
	ImageButton galleryButton21;
	ImageButton galleryButton22;
	ImageButton galleryButton23;
	ImageButton galleryButton24;
	ImageButton galleryButton25;
	ImageButton galleryButton26;
	ImageButton galleryButton27;
	ImageButton galleryButton28;
	ImageButton galleryButton29;
	ImageButton galleryButton30;
	ImageButton galleryButton31;
	ImageButton galleryButton32;
	ImageButton galleryButton33;
	ImageButton galleryButton34;
	ImageButton galleryButton35;
	ImageButton galleryButton36;
	ImageButton galleryButton37;
	ImageButton galleryButton38;
	ImageButton galleryButton39;
	ImageButton galleryButton40;
	ImageButton galleryButton41;
	ImageButton galleryButton42;
	ImageButton galleryButton43;
	ImageButton galleryButton44;
	ImageButton galleryButton45;
	
	/**
	 * Number of times the ad screen has been dismissed. It is loaded from preferences in onCreate
	 * and raised by one in the ad listener. Within this class it is saved back only from
	 * onBackPressed, so a count gathered since the last load stays in memory until the back key is
	 * pressed.
	 */
	private int adCount = 0;
	/**
	 * Ad icon view from the layout. The class uses it only in onCreate to attach the dismissal
	 * listener that drives the counter and the unlock logic.
	 */
	private AdIconView adView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Activity requires, before any window or view setup.
        super.onCreate(savedInstanceState);
		// Must be requested before setContentView below, because Android rejects window feature
		// requests once content has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //コンテントビュー設定
        setContentView(R.layout.index_activity);
        
        
        //インデックスボタン生成
        galleryButton1 = (ImageButton)findViewById(R.id.imageButton1);
        // Each button registers this activity as its listener. onClick then compares the clicked
        // view against these fields, so the fields must be assigned before any click can arrive.
        galleryButton1.setOnClickListener(this);
        galleryButton2 = (ImageButton)findViewById(R.id.imageButton2);
        galleryButton2.setOnClickListener(this);
        galleryButton3 = (ImageButton)findViewById(R.id.imageButton3);
        galleryButton3.setOnClickListener(this);
        galleryButton4 = (ImageButton)findViewById(R.id.imageButton4);
        galleryButton4.setOnClickListener(this);
        galleryButton5 = (ImageButton)findViewById(R.id.imageButton5);
        galleryButton5.setOnClickListener(this);
        galleryButton6 = (ImageButton)findViewById(R.id.imageButton6);
        galleryButton6.setOnClickListener(this);
        galleryButton7 = (ImageButton)findViewById(R.id.imageButton7);
        galleryButton7.setOnClickListener(this);
        galleryButton8 = (ImageButton)findViewById(R.id.imageButton8);
        galleryButton8.setOnClickListener(this);
        galleryButton9 = (ImageButton)findViewById(R.id.imageButton9);
        galleryButton9.setOnClickListener(this);
        galleryButton10 = (ImageButton)findViewById(R.id.imageButton10);
        galleryButton10.setOnClickListener(this);
        galleryButton11 = (ImageButton)findViewById(R.id.imageButton11);
        galleryButton11.setOnClickListener(this);
        galleryButton12 = (ImageButton)findViewById(R.id.imageButton12);
        galleryButton12.setOnClickListener(this);
        galleryButton13 = (ImageButton)findViewById(R.id.imageButton13);
        galleryButton13.setOnClickListener(this);
        galleryButton14 = (ImageButton)findViewById(R.id.imageButton14);
        galleryButton14.setOnClickListener(this);
        galleryButton15 = (ImageButton)findViewById(R.id.imageButton15);
        galleryButton15.setOnClickListener(this);
        galleryButton16 = (ImageButton)findViewById(R.id.imageButton16);
        galleryButton16.setOnClickListener(this);
        galleryButton17 = (ImageButton)findViewById(R.id.imageButton17);
        galleryButton17.setOnClickListener(this);
        galleryButton18 = (ImageButton)findViewById(R.id.imageButton18);
        galleryButton18.setOnClickListener(this);
        galleryButton19 = (ImageButton)findViewById(R.id.imageButton19);
        galleryButton19.setOnClickListener(this);
        galleryButton20 = (ImageButton)findViewById(R.id.imageButton20);
        galleryButton20.setOnClickListener(this);
        galleryButton21 = (ImageButton)findViewById(R.id.imageButton21);
        galleryButton21.setOnClickListener(this);
        galleryButton22 = (ImageButton)findViewById(R.id.imageButton22);
        galleryButton22.setOnClickListener(this);
        galleryButton23 = (ImageButton)findViewById(R.id.imageButton23);
        galleryButton23.setOnClickListener(this);
        galleryButton24 = (ImageButton)findViewById(R.id.imageButton24);
        galleryButton24.setOnClickListener(this);
        galleryButton25 = (ImageButton)findViewById(R.id.imageButton25);
        galleryButton25.setOnClickListener(this);
        galleryButton26 = (ImageButton)findViewById(R.id.imageButton26);
        galleryButton26.setOnClickListener(this);
        galleryButton27 = (ImageButton)findViewById(R.id.imageButton27);
        galleryButton27.setOnClickListener(this);
        galleryButton28 = (ImageButton)findViewById(R.id.imageButton28);
        galleryButton28.setOnClickListener(this);
        galleryButton29 = (ImageButton)findViewById(R.id.imageButton29);
        galleryButton29.setOnClickListener(this);
        galleryButton30 = (ImageButton)findViewById(R.id.imageButton30);
        galleryButton30.setOnClickListener(this);
        galleryButton31 = (ImageButton)findViewById(R.id.imageButton31);
        galleryButton31.setOnClickListener(this);
        galleryButton32 = (ImageButton)findViewById(R.id.imageButton32);
        galleryButton32.setOnClickListener(this);
        galleryButton33 = (ImageButton)findViewById(R.id.imageButton33);
        galleryButton33.setOnClickListener(this);
        
        // Buttons 34–45 hold the twelve omake images. Within this class, changeBackgroundCaseAd is
        // what adds their ids to list.txt.
        galleryButton34 = (ImageButton)findViewById(R.id.imageButton34);
        galleryButton34.setOnClickListener(this);
        galleryButton35 = (ImageButton)findViewById(R.id.imageButton35);
        galleryButton35.setOnClickListener(this);
        galleryButton36 = (ImageButton)findViewById(R.id.imageButton36);
        galleryButton36.setOnClickListener(this);
        galleryButton37 = (ImageButton)findViewById(R.id.imageButton37);
        galleryButton37.setOnClickListener(this);
        // The spaces after "R.id." are legal Java and name the same generated id as without them.
        galleryButton38 = (ImageButton)findViewById(R.id. imageButton38 );
        galleryButton38.setOnClickListener(this);
        galleryButton39 = (ImageButton)findViewById(R.id.imageButton39);
        galleryButton39.setOnClickListener(this);
        galleryButton40 = (ImageButton)findViewById(R.id. imageButton40);
        galleryButton40.setOnClickListener(this);
        galleryButton41 = (ImageButton)findViewById(R.id. imageButton41);
        galleryButton41.setOnClickListener(this);
        galleryButton42 = (ImageButton)findViewById(R.id.imageButton42);
        galleryButton42.setOnClickListener(this);
        galleryButton43 = (ImageButton)findViewById(R.id.imageButton43);
        galleryButton43.setOnClickListener(this);
        galleryButton44 = (ImageButton)findViewById(R.id. imageButton44  );
        galleryButton44.setOnClickListener(this);
        galleryButton45 = (ImageButton)findViewById(R.id.imageButton45  );
        galleryButton45.setOnClickListener(this);

		//　広告の読み込み数取得  
		SharedPreferences sp = getSharedPreferences("pedometer", Activity.MODE_PRIVATE);
		// On first launch nothing is stored yet, so the default "0" makes adCount start at zero.
		// The value is kept as a string, so it has to go through parseInt below; a stored value
		// that isn't a decimal integer would make parseInt throw here, outside any try block.
		String adcountStr = sp.getString("adcount", "0");
				
		// 読み込み数の変換
	    adCount = Integer.parseInt(adcountStr);
        
		//動的広告アイコン表示を実装
		adView = (AdIconView)findViewById(R.id.ad);
		//広告が閉じられた時に実行したい処理を実装します。
		adView.setOnViewStateListener(new AdViewStateListener() {
			//広告画面を閉じた時に呼び出されます。
			@Override
			public void onDismissAdScreen(AdView arg0) {
				//広告読み込み回数インクリメント
				adCount++;
				
				//読み込み回数が特定の回数になったら背景画像更新
				changeBackgroundCaseAd();
			}
		});
    }

    /**
     * Refreshes the lock state of every thumbnail from list.txt. The system calls it after
     * onCreate and on every return to this screen, such as coming back from Gallery.
     * changeBackgroundCaseAd also calls it directly, so that a newly recorded image shows up
     * without leaving the screen.
     */
    public void onResume(){
    	super.onResume();
    	// Holds the whole list.txt content as one string, which is searched once per button below.
    	String idList;
		
		//取得済み画像一覧の読み込み
		try{
        	// This is the project's util FileReader, not java.io.FileReader. It takes the activity
        	// as a Context, so it reads from the app's own file storage.
        	FileReader fr = new FileReader();
        	// Entries are decimal drawable ids, each followed by a comma, as written by
        	// changeBackgroundCaseAd. The file is read once and reused for all 45 checks.
        	idList = fr.file2str(this,"list.txt");
        	
        	//取得済みの画像はサムネイル表示、未取得は「？」表示
        	if(idList.indexOf(Integer.toString(R.drawable.a1)) >= 0){
        		// The test is a plain substring search for the id's decimal text, not a split on
        		// commas. A button counts as unlocked wherever those digits appear in the file.
        		// When unlocked, the button shows the "s"-suffixed thumbnail drawable while
        		// onClick hands Gallery the full drawable id.
        		galleryButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a1s));
    			galleryButton1.setEnabled(true);
			}else{
				// Locked buttons show the shared hatena placeholder and are disabled, so Android
				// delivers no click to onClick for them and their images cannot be opened.
				galleryButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton1.setEnabled(false);
			}
        	// Each block sets both the background and the enabled flag in either branch. Because
        	// of that, a button's state always matches the latest read, even one that was unlocked
        	// during an earlier refresh.
        	if(idList.indexOf(Integer.toString(R.drawable.a2)) >= 0){
        		galleryButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a2s));
    			galleryButton2.setEnabled(true);
			}else{
				galleryButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton2.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a3)) >= 0){
        		galleryButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.a3s));
    			galleryButton3.setEnabled(true);
			}else{
				galleryButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton3.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a4)) >= 0){
        		galleryButton4.setBackgroundDrawable(getResources().getDrawable(R.drawable.a4s));
    			galleryButton4.setEnabled(true);
			}else{
				galleryButton4.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton4.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a5)) >= 0){
        		galleryButton5.setBackgroundDrawable(getResources().getDrawable(R.drawable.a5s));
    			galleryButton5.setEnabled(true);
			}else{
				galleryButton5.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton5.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a6)) >= 0){
        		galleryButton6.setBackgroundDrawable(getResources().getDrawable(R.drawable.a6s));
    			galleryButton6.setEnabled(true);
			}else{
				galleryButton6.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton6.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a7)) >= 0){
        		galleryButton7.setBackgroundDrawable(getResources().getDrawable(R.drawable.a7s));
    			galleryButton7.setEnabled(true);
			}else{
				galleryButton7.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton7.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a8)) >= 0){
        		galleryButton8.setBackgroundDrawable(getResources().getDrawable(R.drawable.a8s));
    			galleryButton8.setEnabled(true);
			}else{
				galleryButton8.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton8.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a9)) >= 0){
        		galleryButton9.setBackgroundDrawable(getResources().getDrawable(R.drawable.a9s));
    			galleryButton9.setEnabled(true);
			}else{
				galleryButton9.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton9.setEnabled(false);
			}
        	// The same check, thumbnail and enable pattern repeats for a1 to a33 on buttons 1–33.
        	// The only difference is the drawable pair.
        	if(idList.indexOf(Integer.toString(R.drawable.a10)) >= 0){
        		galleryButton10.setBackgroundDrawable(getResources().getDrawable(R.drawable.a10s));
    			galleryButton10.setEnabled(true);
			}else{
				galleryButton10.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton10.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a11)) >= 0){
        		galleryButton11.setBackgroundDrawable(getResources().getDrawable(R.drawable.a11s));
    			galleryButton11.setEnabled(true);
			}else{
				galleryButton11.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton11.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a12)) >= 0){
        		galleryButton12.setBackgroundDrawable(getResources().getDrawable(R.drawable.a12s));
    			galleryButton12.setEnabled(true);
			}else{
				galleryButton12.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton12.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a13)) >= 0){
        		galleryButton13.setBackgroundDrawable(getResources().getDrawable(R.drawable.a13s));
    			galleryButton13.setEnabled(true);
			}else{
				galleryButton13.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton13.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a14)) >= 0){
        		galleryButton14.setBackgroundDrawable(getResources().getDrawable(R.drawable.a14s));
    			galleryButton14.setEnabled(true);
			}else{
				galleryButton14.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton14.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a15)) >= 0){
        		galleryButton15.setBackgroundDrawable(getResources().getDrawable(R.drawable.a15s));
    			galleryButton15.setEnabled(true);
			}else{
				galleryButton15.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton15.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a16)) >= 0){
        		galleryButton16.setBackgroundDrawable(getResources().getDrawable(R.drawable.a16s));
    			galleryButton16.setEnabled(true);
			}else{
				galleryButton16.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton16.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a17)) >= 0){
        		galleryButton17.setBackgroundDrawable(getResources().getDrawable(R.drawable.a17s));
    			galleryButton17.setEnabled(true);
			}else{
				galleryButton17.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton17.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a18)) >= 0){
        		galleryButton18.setBackgroundDrawable(getResources().getDrawable(R.drawable.a18s));
    			galleryButton18.setEnabled(true);
			}else{
				galleryButton18.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton18.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a19)) >= 0){
        		galleryButton19.setBackgroundDrawable(getResources().getDrawable(R.drawable.a19s));
    			galleryButton19.setEnabled(true);
			}else{
				galleryButton19.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton19.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a20)) >= 0){
        		galleryButton20.setBackgroundDrawable(getResources().getDrawable(R.drawable.a20s));
    			galleryButton20.setEnabled(true);
			}else{
				galleryButton20.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton20.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a21)) >= 0){
        		galleryButton21.setBackgroundDrawable(getResources().getDrawable(R.drawable.a21s));
    			galleryButton21.setEnabled(true);
			}else{
				galleryButton21.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton21.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a22)) >= 0){
        		galleryButton22.setBackgroundDrawable(getResources().getDrawable(R.drawable.a22s));
    			galleryButton22.setEnabled(true);
			}else{
				galleryButton22.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton22.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a23)) >= 0){
        		galleryButton23.setBackgroundDrawable(getResources().getDrawable(R.drawable.a23s));
    			galleryButton23.setEnabled(true);
			}else{
				galleryButton23.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton23.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a24)) >= 0){
        		galleryButton24.setBackgroundDrawable(getResources().getDrawable(R.drawable.a24s));
    			galleryButton24.setEnabled(true);
			}else{
				galleryButton24.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton24.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a25)) >= 0){
        		galleryButton25.setBackgroundDrawable(getResources().getDrawable(R.drawable.a25s));
    			galleryButton25.setEnabled(true);
			}else{
				galleryButton25.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton25.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a26)) >= 0){
        		galleryButton26.setBackgroundDrawable(getResources().getDrawable(R.drawable.a26s));
    			galleryButton26.setEnabled(true);
			}else{
				galleryButton26.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton26.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a27)) >= 0){
        		galleryButton27.setBackgroundDrawable(getResources().getDrawable(R.drawable.a27s));
    			galleryButton27.setEnabled(true);
			}else{
				galleryButton27.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton27.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a28)) >= 0){
        		galleryButton28.setBackgroundDrawable(getResources().getDrawable(R.drawable.a28s));
    			galleryButton28.setEnabled(true);
			}else{
				galleryButton28.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton28.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a29)) >= 0){
        		galleryButton29.setBackgroundDrawable(getResources().getDrawable(R.drawable.a29s));
    			galleryButton29.setEnabled(true);
			}else{
				galleryButton29.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton29.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a30)) >= 0){
        		galleryButton30.setBackgroundDrawable(getResources().getDrawable(R.drawable.a30s));
    			galleryButton30.setEnabled(true);
			}else{
				galleryButton30.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton30.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a31)) >= 0){
        		galleryButton31.setBackgroundDrawable(getResources().getDrawable(R.drawable.a31s));
    			galleryButton31.setEnabled(true);
			}else{
				galleryButton31.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton31.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a32)) >= 0){
        		galleryButton32.setBackgroundDrawable(getResources().getDrawable(R.drawable.a32s));
    			galleryButton32.setEnabled(true);
			}else{
				galleryButton32.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton32.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.a33)) >= 0){
        		galleryButton33.setBackgroundDrawable(getResources().getDrawable(R.drawable.a33s));
    			galleryButton33.setEnabled(true);
			}else{
				galleryButton33.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton33.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_01)) >= 0){
        		// From here, buttons 34–45 check omake_01 to omake_12. These ids reach list.txt
        		// when changeBackgroundCaseAd is run at ad counts 10, 20 and so on up to 120.
        		galleryButton34.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_01s));
    			galleryButton34.setEnabled(true);
			}else{
				galleryButton34.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton34.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_02)) >= 0){
        		galleryButton35.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_02s));
    			galleryButton35.setEnabled(true);
			}else{
				galleryButton35.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton35.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_03)) >= 0){
        		galleryButton36.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_03s));
    			galleryButton36.setEnabled(true);
			}else{
				galleryButton36.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton36.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_04)) >= 0){
        		galleryButton37.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_04s));
    			galleryButton37.setEnabled(true);
			}else{
				galleryButton37.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton37.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_05)) >= 0){
        		galleryButton38.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_05s));
    			galleryButton38.setEnabled(true);
			}else{
				galleryButton38.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton38.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_06)) >= 0){
        		galleryButton39.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_06s));
    			galleryButton39.setEnabled(true);
			}else{
				galleryButton39.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton39.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_07)) >= 0){
        		galleryButton40.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_07s));
    			galleryButton40.setEnabled(true);
			}else{
				galleryButton40.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton40.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_08)) >= 0){
        		galleryButton41.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_08s));
    			galleryButton41.setEnabled(true);
			}else{
				galleryButton41.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton41.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_09)) >= 0){
        		galleryButton42.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_09s));
    			galleryButton42.setEnabled(true);
			}else{
				galleryButton42.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton42.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_10)) >= 0){
        		galleryButton43.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_10s));
    			galleryButton43.setEnabled(true);
			}else{
				galleryButton43.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton43.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_11)) >= 0){
        		galleryButton44.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_11s));
    			galleryButton44.setEnabled(true);
			}else{
				galleryButton44.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton44.setEnabled(false);
			}
        	if(idList.indexOf(Integer.toString(R.drawable.omake_12)) >= 0){
        		galleryButton45.setBackgroundDrawable(getResources().getDrawable(R.drawable.omake_12s));
    			galleryButton45.setEnabled(true);
			}else{
				galleryButton45.setBackgroundDrawable(getResources().getDrawable(R.drawable.hatena));
				galleryButton45.setEnabled(false);
			}
        	
        }catch(Exception e){
        	// Any exception in the try block, from reading the file or from a later check, stops
        	// the refresh at that point. Buttons already handled keep their new state, later ones
        	// keep whatever they showed before, and an error dialog is shown.
        	showDialog(this,"エラー","ファイルの読み書きに失敗しました。");
        }
    }

    /**
     * Back handling replaces the default, so the counter is saved before the screen closes.
     * finish() does the closing that super.onBackPressed would otherwise do.
     */
    public void onBackPressed(){
		//広告の保存データの書き込み
		SharedPreferences sp = getSharedPreferences("pedometer", Activity.MODE_PRIVATE);
		// Uses the same "pedometer" preferences file and private mode as onCreate, so the next
		// onCreate reads back exactly this value.
		SharedPreferences.Editor editor = sp.edit();
		// Stored as a string to match the getString read in onCreate; for example, a count of 23
		// is saved as "23". Writing it with putInt instead would make that getString call fail
		// with a type mismatch.
		editor.putString("adcount", Integer.toString(adCount));
		// commit writes synchronously, so the value is on disk before finish() runs on the next
		// line.
		editor.commit();
		
		//セッションの終了
		finish();
    }
    
    /**
     * Shared error helper. It is static and takes the activity explicitly, so the OK handler can
     * reach that activity from inside the anonymous listener.
     */
    private static void showDialog(final Activity activity, String title, String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(title);
        ad.setMessage(message);
        // The OK button only sets a result code on the activity. AlertDialog closes itself after a
        // button press, so the listener doesn't dismiss it.
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int btndialog) {
            	// A result code only matters to a caller that started this activity for a result.
            	// For any other caller it has no visible effect.
            	activity.setResult(RESULT_OK);
            }
        });
        ad.create();
        // The dialog is not modal in code terms: show() returns at once, and the caller carries on
        // with its next statement.
        ad.show();
    }
    
	/**
	 * Opens the full image for a tapped thumbnail. Only enabled buttons deliver clicks, so only
	 * images found in list.txt at the last refresh can reach Gallery. A view that matches no field
	 * falls through every branch and nothing happens.
	 */
	@Override
	public void onClick(View v) {
    	// Declared once and assigned in whichever branch matches, since exactly one field can
    	// equal the clicked view.
    	Intent i;

		// Compares with == on purpose, because this is a test of object identity. Each field holds
		// the exact view instance that findViewById returned in onCreate.
		if(v == galleryButton1){
			// Gallery is started with the application context rather than the activity. Only the
			// target class and the extra carry information.
			i = new Intent(getApplicationContext(), Gallery.class);
			// The extra key "id" carries the full-size drawable id, the same id onResume looks for
			// in list.txt. It is not the "s" thumbnail id.
			i.putExtra("id",R.drawable.a1);
			startActivity(i);
		}else if(v == galleryButton2){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a2);
			startActivity(i);
		}else if(v == galleryButton3){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a3);
			startActivity(i);
		}else if(v == galleryButton4){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a4);
			startActivity(i);
		}else if(v == galleryButton5){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a5);
			startActivity(i);
		}else if(v == galleryButton6){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a6);
			startActivity(i);
		}else if(v == galleryButton7){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a7);
			startActivity(i);
		}else if(v == galleryButton8){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a8);
			startActivity(i);
		}else if(v == galleryButton9){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a9);
			startActivity(i);
		}else if(v == galleryButton10){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a10);
			startActivity(i);
		}else if(v == galleryButton11){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a11);
			startActivity(i);
		}else if(v == galleryButton12){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a12);
			startActivity(i);
		}else if(v == galleryButton13){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a13);
			startActivity(i);
		}else if(v == galleryButton14){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a14);
			startActivity(i);
		}else if(v == galleryButton15){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a15);
			startActivity(i);
		}else if(v == galleryButton16){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a16);
			startActivity(i);
		}else if(v == galleryButton17){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a17);
			startActivity(i);
		}else if(v == galleryButton18){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a18);
			startActivity(i);
		}else if(v == galleryButton19){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a19);
			startActivity(i);
		}else if(v == galleryButton20){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a20);
			startActivity(i);
		}else if(v == galleryButton21){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a21);
			startActivity(i);
		}else if(v == galleryButton22){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a22);
			startActivity(i);
		}else if(v == galleryButton23){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a23);
			startActivity(i);
		}else if(v == galleryButton24){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a24);
			startActivity(i);
		}else if(v == galleryButton25){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a25);
			startActivity(i);
		}else if(v == galleryButton26){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a26);
			startActivity(i);
		}else if(v == galleryButton27){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a27);
			startActivity(i);
		}else if(v == galleryButton28){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a28);
			startActivity(i);
		}else if(v == galleryButton29){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a29);
			startActivity(i);
		}else if(v == galleryButton30){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a30);
			startActivity(i);
		}else if(v == galleryButton31){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a31);
			startActivity(i);
		}else if(v == galleryButton32){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a32);
			startActivity(i);
		}else if(v == galleryButton33){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.a33);
			startActivity(i);
		}
		else if(v == galleryButton34){
			// Buttons 34–45 pass omake_01 to omake_12. Their branches are laid out differently
			// from the ones above, but they work the same way.
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_01);
			startActivity(i);
		}
		else if(v == galleryButton35){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_02);
			startActivity(i);
		}
		else if(v == galleryButton36){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_03);
			startActivity(i);
		}
		else if(v == galleryButton37){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_04);
			startActivity(i);
		}
		else if(v == galleryButton38){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_05);
			startActivity(i);
		}
		else if(v == galleryButton39){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_06);
			startActivity(i);
		}
		else if(v == galleryButton40){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_07);
			startActivity(i);
		}
		else if(v == galleryButton41){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_08);
			startActivity(i);
		}
		else if(v == galleryButton42){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_09);
			startActivity(i);
		}
		else if(v == galleryButton43){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_10);
			startActivity(i);
		}
		else if(v == galleryButton44){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_11);
			startActivity(i);
		}
		else if(v == galleryButton45){
			i = new Intent(getApplicationContext(), Gallery.class);
			i.putExtra("id",R.drawable.omake_12);
			// The last branch. A click on any other registered view, such as one added to the
			// layout later, is ignored.
			startActivity(i);
		}
	}
	
	/*
	 * 回数指定で背景画像更新
	 */
	private void changeBackgroundCaseAd(){
    	// Runs after each ad dismissal, once adCount has already been increased. It records a new
    	// omake image only when the count hits a multiple of ten between 10 and 120.
    	Integer imgInfo;
    	// The button number (34–45) of the newly unlocked image. It is saved later as the
    	// background choice.
    	int index;
	    
    	// Only exact counts trigger a change, and each count is passed through once as it rises by
    	// one. For example, adCount 10 picks omake_01 with index 34, adCount 25 returns at the
    	// else branch, and any count above 120 never unlocks anything.
    	if(adCount == 10){
			imgInfo = new Integer(R.drawable.omake_01);
			// index is always 33 + adCount / 10. For example, 10 gives 34 and 120 gives 45, which
			// matches the onResume button that checks the same omake drawable.
			index = 34;
    	}else if(adCount == 20){
			imgInfo = new Integer(R.drawable.omake_02);
			index = 35;
	    }else if(adCount == 30){
			imgInfo = new Integer(R.drawable.omake_03);
			index = 36;
	    }else if(adCount == 40){
			imgInfo = new Integer(R.drawable.omake_04);
			index = 37;
	    }else if(adCount == 50){
			imgInfo = new Integer(R.drawable.omake_05);
			index = 38;
	    }else if(adCount == 60){
			imgInfo = new Integer(R.drawable.omake_06);
			index = 39;
	    }else if(adCount == 70){
			imgInfo = new Integer(R.drawable.omake_07);
			index = 40;
	    }else if(adCount == 80){
			imgInfo = new Integer(R.drawable.omake_08);
			index = 41;
	    }else if(adCount == 90){
			imgInfo = new Integer(R.drawable.omake_09);
			index = 42;
	    }else if(adCount == 100){
			imgInfo = new Integer(R.drawable.omake_10);
			index = 43;
	    }else if(adCount == 110){
			imgInfo = new Integer(R.drawable.omake_11);
			index = 44;
	    }else if(adCount == 120){
			imgInfo = new Integer(R.drawable.omake_12);
			index = 45;
	    }else{
	    	// For counts that aren't one of the twelve thresholds, the method leaves at once.
	    	// Nothing is written, the grid is not refreshed, and "background" keeps its old value.
	    	return;
	    }

		//データの書き出し
		try{
        	// These are the project's util FileWriter and FileReader. Both take the activity as a
        	// Context and address list.txt by name only.
        	FileWriter fw = new FileWriter();
        	FileReader fr = new FileReader();
        	// getFileStreamPath resolves the name inside the app's private files directory. It is
        	// used here only to test whether list.txt exists yet.
        	File file = this.getFileStreamPath("list.txt");
        	
        	//ファイル有無の判定
        	if (!file.exists()){
        		//ファイルが存在しない
        		fw.str2file(this,"","list.txt");
	   		}
	        //画像情報の追記
        	if (!fr.isInclude(this,imgInfo.toString(),"list.txt")) {
        		//存在しない場合追加
        		fw.str2file(this,imgInfo.toString()+",","list.txt");
        	}
	     } catch(Exception e){
			// A read or write failure only shows the dialog. Execution then goes on, so the grid
			// is still refreshed and the background index is still saved even if the id was not
			// recorded.
			showDialog(this,"エラー","ファイルの読み書きに失敗しました。");
	    }
		
		//アイコン状態のリロード
		onResume();
		
		//背景画像番号の保存
		SharedPreferences sp = getSharedPreferences("pedometer", Activity.MODE_PRIVATE);
		//保存処理
		SharedPreferences.Editor editor = sp.edit();
        // Runs after the direct onResume() call just above, which re-reads list.txt so the new
        // thumbnail is unlocked at once. The button number is stored as a string under
        // "background" in the same "pedometer" preferences; for example, adCount 30 stores "36".
        // adCount itself is not saved here.
        editor.putString("background", Integer.toString(index));
        // commit is synchronous, so the new background number is on disk before the ad callback
        // returns.
        editor.commit();
	}
}
