/*
 * Robolectric tests of the static API that AndroidActivity offers to Unity. They launch the
 * activity and call its static methods, then read what the stub SDK classes wrote to the Android
 * log or which dialogs they showed. Static fields outlive the activity, so reset() clears them
 * before each test.
 */
package jp.solberel.unityandroidplugin;

import static jp.solberel.unityandroidplugin.AndroidActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidActivityTest {

	private ActivityController<AndroidActivity> app;

	@Before
	public void reset() throws Exception {
		// _adController is static, so set(null, null) clears it without an instance; otherwise a
		// controller from an earlier test would carry over.
		Field controller = AndroidActivity.class.getDeclaredField("_adController");
		controller.setAccessible(true);
		controller.set(null, null);
		m_instance = null;
		isPopup = false;
		// "C" then appears in the stub's "start C" log line and as the first word of every dialog
		// title.
		setMediaCode("C");
	}

	private void start() {
		app = Robolectric.buildActivity(AndroidActivity.class).setup();
	}

	private static String log(String tag) {
		// Joins every message under the tag, each ending in ";", so "" means nothing was logged.
		String text = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text += item.msg + ";";
		return text;
	}

	private static String title() {
		// The stub builds this title as media code, creative style and dialog type, for example "C
		// POPUP_IMAGE ON_DEMAND".
		return shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	@Test
	public void start_forwardsLifecycle() {
		start();
		assertSame(app.get(), instance());
		app.pause();
		// Launch and pause reach XmApi in order, and launching alone starts no preloading.
		assertEquals("onCreate;onResume;onPause;", log("XmApi"));
		assertEquals("", log("AdController"));
	}

	@Test
	public void setUp_makesOneController() {
		start();
		setAidPopupType(true);
		setUpSolbeRelController();
		setUpSolbeRelController();
		// A second setUp call must not make a second controller, so "start" is logged just once.
		assertEquals("start C;", log("AdController"));
		showAidDialog();
		assertEquals("C POPUP_IMAGE ON_DEMAND", title());
	}

	@Test
	public void setUp_beforeStart_triesAgainLater() {
		// This runs before any activity exists, and the empty log after start shows that no
		// controller was made then or at launch.
		showAidDialog();
		start();
		assertEquals("", log("AdController"));
		setUpSolbeRelController();
		assertEquals("start C;", log("AdController"));
	}

	@Test
	public void showAidDialog_showsOneDialog() {
		start();
		showAidDialog();
		showAidDialog();
		assertEquals("C PLAIN_TEXT ON_DEMAND", title());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(log("UnityPlayer").startsWith("AidManager.aidDidOpenDialog();"));
	}

	@Test
	public void close_tellsUnityAndDismisses() {
		start();
		showAidDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(log("UnityPlayer").endsWith("aidButtonClosePressed();"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backButton_showsExitDialogOnceSetUp() {
		start();
		backBunttonPressed();
		assertNull(ShadowDialog.getLatestDialog());
		setUpSolbeRelController();
		backBunttonPressed();
		assertEquals("C PLAIN_TEXT ON_EXIT", title());
	}

	@Test
	public void preloading_stopsAndStarts() {
		start();
		setUpSolbeRelController();
		aidStopPreloading();
		aidStartPreloading();
		app.pause().resume();
		// The expected order is: setUp starts, the explicit stop, the explicit start, then pause
		// stops and resume starts again.
		assertEquals("start C;stop;start C;stop;start C;", log("AdController"));
	}
}
