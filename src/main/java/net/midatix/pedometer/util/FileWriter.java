/*
 * Appends text to a file in the app's private storage, creating the file if needed; str2file
 * encodes the string with the platform default charset and data2file writes the bytes in one call.
 */
package net.midatix.pedometer.util;

import android.content.Context;

import java.io.OutputStream;

//---------------------------------------------------------------
//	ファイルの書込クラス
//---------------------------------------------------------------

public class FileWriter {
    //-----------------------------------------------------------
	//	文字列→ファイル
	//-----------------------------------------------------------
    public void str2file(Context context, String str, String filename) throws Exception {
    	data2file(context, str.getBytes(), filename);
    }
	//-----------------------------------------------------------
	//	byte列→ファイル
	//-----------------------------------------------------------
	private void data2file(Context context, byte[] w, String filename) throws Exception {
        OutputStream out=null;
    	try {
	        // MODE_APPEND adds to existing content instead of replacing it, so repeated calls
	        // accumulate in the file.
	        out=context.openFileOutput(filename,Context.MODE_APPEND);
	        out.write(w,0,w.length);
	        out.close();
    	}
        catch (Exception e){
        	try {
	        	if (out!=null) {
	        		out.close();
	        	}
        	}
        	catch (Exception e2){}
        	throw e;
        }
	}
}
