/*
 * Plays one sound resource at a time from the Context given at construction. Each playSound call
 * first releases any current player, then creates, starts and listens to a new one. When playback
 * ends, the completion callback releases that player too.
 */
package net.midatix.pedometer.common;

import android.content.Context;
import android.media.MediaPlayer;

//---------------------------------------------------------------
//	サウンド再生クラス
//---------------------------------------------------------------

public class SoundPlayer implements MediaPlayer.OnCompletionListener {
    //-----------------------------------------------------------
	//	定数&変数
	//-----------------------------------------------------------
    private MediaPlayer player  = null;
    private Context     context = null;
    //-----------------------------------------------------------
	//	再生終了コールバック
	//-----------------------------------------------------------
    @Override
    public void onCompletion(MediaPlayer arg0) {
    	stopSound();
    }
    //-----------------------------------------------------------
	//	作成処理
	//-----------------------------------------------------------
    public SoundPlayer(Context context) {
    	this.context = context;
    }
    //-----------------------------------------------------------
	//	サウンド再生
	//-----------------------------------------------------------
    public void playSound(int resid) {
    	// Releasing the previous player here means a new sound cuts off one still playing instead
    	// of overlapping it.
    	stopSound();
    	player = MediaPlayer.create(context, resid);
        player.seekTo(0);
        player.start();
        player.setOnCompletionListener(this);
    }
	//-----------------------------------------------------------
	//	サウンド停止
	//-----------------------------------------------------------
    private void stopSound() {
    	// With a null player this does nothing, so it can be called repeatedly; exceptions from
    	// stopping or releasing are ignored.
    	try {
	        if (player != null) {
	        	player.stop();
	        	player.setOnCompletionListener(null);
	        	player.release();
	            player = null;
	        }
    	} catch (Exception e) {}
    }
}
