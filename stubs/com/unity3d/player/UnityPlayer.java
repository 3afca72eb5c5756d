// Stand-in for the Unity engine: no scene is there to receive a message, so it is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.v("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
