// Stand-in for the XmApi SDK: it logs each lifecycle call it is given.
package com.google.utils;

import android.app.Activity;
import android.util.Log;

public class XmApi {

	public static void onCreate(Activity activity) {
		Log.v("XmApi", "onCreate");
	}

	public static void onResume(Activity activity) {
		Log.v("XmApi", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.v("XmApi", "onPause");
	}
}
