// Stand-in for the AID ad SDK: it fetches no ad; its dialog is a plain one with a Close button.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class AdController {

	public enum DialogType { ON_DEMAND, ON_EXIT }

	public enum CreativeStyle { PLAIN_TEXT, POPUP_IMAGE }

	public interface DialogBlocker {
		boolean shouldBlock(AdController adController, DialogType dialogType);
	}

	private String mediaCode;
	private Activity activity;
	private CreativeStyle creativeStyle;
	private DialogBlocker dialogBlocker;
	private Dialog dialog;

	public AdController(String mediaCode, Activity activity) {
		if (activity == null)
			throw new IllegalArgumentException();
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void setCreativeStyle(CreativeStyle creativeStyle) {
		this.creativeStyle = creativeStyle;
	}

	public void setDialogBlocker(DialogBlocker dialogBlocker) {
		this.dialogBlocker = dialogBlocker;
	}

	public void startPreloading() {
		Log.v("AdController", "start " + mediaCode);
	}

	public void stopPreloading() {
		Log.v("AdController", "stop");
	}

	public boolean isDialogShown() {
		return dialog != null && dialog.isShowing();
	}

	public void showDialog(DialogType dialogType) {
		if (dialogBlocker != null && dialogBlocker.shouldBlock(this, dialogType))
			return;
		final Dialog shown = new Dialog(activity);
		shown.setTitle(mediaCode + " " + creativeStyle + " " + dialogType);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCloseButtonWasClicked(shown, v);
			}
		});
		shown.setContentView(close);
		shown.show();
		dialog = shown;
	}

	protected void dialogCloseButtonWasClicked(Dialog dialog, View v) {
		dialog.dismiss();
	}
}
