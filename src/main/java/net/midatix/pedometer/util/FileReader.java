/*
 * Reads files from the app's private storage through Context.openFileInput. file2data copies a
 * file into memory in 1024-byte chunks, file2str decodes those bytes with the platform default
 * charset, and isInclude reports whether a given text occurs anywhere in the decoded content.
 */
package net.midatix.pedometer.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

//---------------------------------------------------------------
//	ファイルの読込クラス
//---------------------------------------------------------------

public class FileReader {
    //-----------------------------------------------------------
	//	ファイル→文字列
	//-----------------------------------------------------------
    public String file2str(Context context, String filename) throws Exception {
    	byte[] w=file2data(context, filename);
    	return new String(w);
    }
	//-----------------------------------------------------------
	//	ファイル→byte列
	//-----------------------------------------------------------
    private byte[] file2data(Context context, String filename) throws Exception {
    	byte[] w=new byte[1024];
        InputStream in=null;
        ByteArrayOutputStream out=null;
    	try {
	        in=context.openFileInput(filename);
	        out=new ByteArrayOutputStream();
	        while (true) {
	        	int size=in.read(w);
	        	// read returns -1 at end of stream; a zero count is treated as the end as well.
	        	if (size<=0) {
	            	break;
	            }
	            out.write(w,0,size);
	        }
	        out.close();
	        in.close();
	        return out.toByteArray();
    	}
    	catch (Exception e) {
    		// On failure the streams are closed, with close errors ignored, and the original
    		// exception is rethrown to the caller.
    		try {
    			if (in!=null) {
    				in.close();
    			}
    			if (out!=null) {
    				out.close();
    			}
    		}
    		catch (Exception e2) {}
    		throw e;
    	}
    }
	//-----------------------------------------------------------
	//	文字列チェック
	//-----------------------------------------------------------
    public boolean isInclude(Context context, String fileId, String filename) throws Exception {
    	boolean result=false;
    	String data=file2str(context, filename);
    	// A file that cannot be opened makes file2str throw, so this method throws rather than
    	// returning false.
    	if (data.indexOf(fileId)>=0) {
    		result=true;
    	}
    	return result;
    }
}
