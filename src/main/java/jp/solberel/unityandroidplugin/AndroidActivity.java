/*
 * Bridges a Unity player activity to an ad controller and forwards activity lifecycle events to
 * XmApi. Unity calls the static setters first, which store the media code and popup flag.
 * setUpSolbeRelController reads those values when it builds the single static AdController.
 * onCreate saves the running activity in m_instance, which the controller receives, so setup must
 * follow onCreate. Resume and pause start and stop preloading, and dialog open and close events
 * are reported to the Unity object "AidManager".
 */
package jp.solberel.unityandroidplugin;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.utils.XmApi;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import jp.live_aid.aid.AdController;

public class AndroidActivity extends UnityPlayerActivity {

	// MediaCode
	private static String kMediaCode = "__TEST__";
	
	public static AndroidActivity m_instance = null;

	/**
	 * Returns the activity that onCreate stored, and only constructs one when onCreate has not yet
	 * run.
	 */
	public static AndroidActivity instance() {
		if (AndroidActivity.m_instance == null)
			AndroidActivity.m_instance = new AndroidActivity();
		return AndroidActivity.m_instance;
	}

	/**
	 * The code is read only when the controller is first built, so calls made after setup have no
	 * effect.
	 */
	public static void setMediaCode(String aidMediaCode) {
		kMediaCode = aidMediaCode;
		Log.v("Unity", aidMediaCode);
	}
	
	// アイドアド
	private static AdController _adController;
	
	public static boolean isPopup = false; 
	/**
	 * Read once at setup: true selects POPUP_IMAGE and false selects PLAIN_TEXT.
	 */
	public static void setAidPopupType(boolean type){
		isPopup = type;
		Log.v("Unity",
				isPopup? "isPopup: YES" : "isPopup: NO" );
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must happen before setUpSolbeRelController, because the controller is given m_instance.
		AndroidActivity.m_instance=this;
		
		Log.v("Unity", "onCreate run at: " + System.currentTimeMillis());
		
		XmApi.onCreate(this);		
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.v("Unity", "start loading called");
		
		// The controller exists only after setUpSolbeRelController, so resume and pause skip it until
		// then.
		if (_adController != null)
			_adController.startPreloading();		
		
		Log.v("Unity", "onResume run at: " + System.currentTimeMillis());
		
		XmApi.onResume(this);					
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (_adController != null)
			_adController.stopPreloading();		
		
		XmApi.onPause(this);			
	}
	
	public static void aidStopPreloading(){
		if (_adController != null)
			_adController.stopPreloading();					
	}
	
	public static void aidStartPreloading(){
		if (_adController != null)
			_adController.startPreloading();					
	}	

	/**
	 * Shows the ON_EXIT dialog, and does nothing if setup has not run or has failed.
	 */
	public static void backBunttonPressed(){
		if (_adController != null)
			_adController.showDialog( AdController.DialogType.ON_EXIT);
	}

	// アイドアド
	public static void setUpSolbeRelController() {
		// Makes setup idempotent: a second call keeps the existing controller and its original
		// settings.
		if (_adController == null) { // do not creation twice
		
			// If the constructor throws, _adController stays null and showAidDialog retries setup.
			// A throw after construction leaves the controller assigned without preloading
			// started.
			try {
				_adController = new AdController(kMediaCode, m_instance) {  //String params:アイドアドの管理画面にて登録したメディアコード
				
					@Override
					protected void dialogCloseButtonWasClicked(Dialog dialog, View v) {
						Log.v("Unity", " prepared for close button");
						// Unity is notified before the base class handles the close.
						solbeRelDialogClosed();
						super.dialogCloseButtonWasClicked(dialog, v);
					}
	
				};
	
				if (isPopup)
					_adController
							.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);
				else
					_adController
							.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
	
				Log.v("Unity", "_adController: " + _adController);
				Log.v("Unity", kMediaCode);
				Log.v("Unity",
						isPopup? "setUpSolbeRelController isPopup: YES" : "setUpSolbeRelController isPopup: NO" );
				
				_adController.setDialogBlocker(new AdController.DialogBlocker() {
					
					@Override
					public boolean shouldBlock(AdController adController,
							AdController.DialogType dialogType) {
						// Suppresses any new dialog while one is already on screen, for example a
						// back press during an on-demand dialog.
						return _adController.isDialogShown();
					}
				});
	
				_adController.startPreloading();
				
			} catch (Exception e) {
				Log.w("Unity", "Exception in creation");
				Log.e("Unity", Log.getStackTraceString(e));
			}
		}	
	}

	private static void solbeRelDialogClosed(){
		Log.v("Unity", "aid closed..!");
		UnityPlayer.UnitySendMessage("AidManager", "aidButtonClosePressed", "");
	}
	
	// アイドアド showDialog
	public static void showAidDialog() {
		if (_adController == null) {
			setUpSolbeRelController();
			Log.v("Unity", "call again for re-initial AdidAd");
		}
		// Setup catches its own exceptions, so this second check covers a failed retry.
		if (_adController == null)
			return;
		
		Log.v("Unity", " button 'show dialog' was clicked: " + _adController);
		_adController.showDialog(AdController.DialogType.ON_DEMAND);
		// Sent whenever the controller exists, even if the blocker suppressed the dialog.
		UnityPlayer.UnitySendMessage("AidManager", "aidDidOpenDialog", "");
		Log.v("Unity", "aid loaded..!");
	}

	
}
