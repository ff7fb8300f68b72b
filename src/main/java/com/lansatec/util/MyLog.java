/*
 * Sends messages to Android's error log under one tag, gated by needPrint; print1's local flag is
 * false, so it logs nothing.
 */
package com.lansatec.util;

import android.util.Log;

public class MyLog{
	public static final String flag = "myLog";
	public static boolean needPrint=true;
	
	public static void print(String str){
		if(needPrint)
			Log.e(flag,str);
		
	}
	
	public static void print1(String str){
		boolean inTest = false;
		if(inTest){
			Log.e(flag,"1>"+str);
		}
	}
	
}
