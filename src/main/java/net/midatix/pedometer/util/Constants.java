/*
 * Holds preference keys and their default values for the mode and pace settings; both defaults are
 * stored as strings.
 */
package net.midatix.pedometer.util;

//---------------------------------------------------------------
//	定数
//---------------------------------------------------------------

public interface Constants {
	String PREFERENCE_KEY_MODE    = "mode_key";		//モード設定の保存用キー
	String PREFERENCE_DEFAULT_MODE = "20";			//モード設定の既定値

	String PREFERENCE_KEY_PACE     = "pace_key";		//歩数設定の保存用キー
	String PREFERENCE_DEFAULT_PACE = "0";			//歩数設定の既定値
}
