/*
 * Robolectric tests of the main screen: its five tabs and pager, the press-back-twice exit, the
 * push alias, and the version check that runs on opening. shows reads the pager position and each
 * tab label's text colour. back sends a key-down and lets the looper run. The update tests
 * register a release on the server before opening the screen. They then follow the update dialog
 * either to the install intent or to a failure toast.
 */
package siia.cy_main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

public class MainTest extends AppTest {

	/**
	 * The label views are in tab order: index i must belong to pager page i, or shows checks the
	 * wrong label.
	 */
	private static final int[] LABELS = { R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5 };

	/** The page shown and the tab whose label has the selected colour. */
	private static void shows(Activity pMain, int pPage) {
		assertEquals(pPage, ((ViewPager) pMain.findViewById(R.id.main_viewpager)).getCurrentItem());
		for (int i = 0; i < LABELS.length; i++) {
			// The selected tab's label must use text_check, and every other label line_bg.
			int _colour = pMain.getResources().getColor(i == pPage ? R.color.text_check : R.color.line_bg);
			assertEquals("tab " + i, _colour, ((TextView) pMain.findViewById(LABELS[i])).getCurrentTextColor());
		}
	}

	private static void back(Activity pMain) {
		pMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling lets posted work run, so the toast and the finishing state can be checked right
		// after.
		Phone.idle();
	}

	@Test
	public void tabsAndSwipesSwitchPagesAndBackTwiceExits() throws Exception {
		Activity _main = Phone.main();
		shows(_main, 0);
		Phone.tap(_main, R.id.bt3);
		shows(_main, 2);
		Phone.tap(_main, R.id.bt5);
		shows(_main, 4);
		((ViewPager) _main.findViewById(R.id.main_viewpager)).setCurrentItem(3, true);
		Phone.idle();
		shows(_main, 3);

		back(_main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(_main.isFinishing());
		// The sleep lets the first press expire, so the next press only toasts again and a third
		// press made at once finishes the activity.
		Thread.sleep(2300);
		back(_main);
		assertFalse(_main.isFinishing());
		back(_main);
		assertTrue(_main.isFinishing());
	}

	@Test
	public void openingTheMainScreenSetsThePushAliasAndFindsNoNewerVersion() throws Exception {
		Activity _main = Phone.main();
		Phone.waitForToast("已是最新版本");
		// The push alias is checked through the log line the app writes under the SIIA tag with
		// this prefix.
		assertTrue(ShadowLog.getLogsForTag("SIIA").stream().anyMatch(l -> l.msg.startsWith("strID  siia_1___0")));
		// When no newer release exists, no update dialog may appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(_main.isFinishing());
	}

	@Test
	public void aNewerReleaseIsDownloadedAndInstalled() throws Exception {
		// External storage is reported as mounted so the download has a place to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The release is registered before the main screen opens, so the version check run on
		// opening finds it.
		server.release("1.1", "修复若干问题", "shop-points-1.1.apk");
		Activity _main = Phone.main();
		AlertDialog _dialog = Phone.waitForDialog("修复若干问题");
		assertEquals("发现新版本", shadowOf(_dialog).getTitle());
		_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Intent _install = Phone.nextIntent(_main);
		assertEquals(Intent.ACTION_VIEW, _install.getAction());
		assertEquals("application/vnd.android.package-archive", _install.getType());
		// The file named by the intent's data URI must hold exactly the bytes of the resource
		// served for this release.
		File _apk = new File(_install.getData().getPath());
		assertArrayEquals(getClass().getResourceAsStream("/shopserver/files/shop-points-1.1.apk").readAllBytes(),
				Files.readAllBytes(_apk.toPath()));
	}

	@Test
	public void aReleaseWhoseApkIsMissingToastsTheFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This release's package is missing, so accepting the dialog must end in the failure toast
		// and start nothing.
		server.release("1.2", "缺少安装包", "shop-points-1.2.apk");
		Activity _main = Phone.main();
		Phone.waitForDialog("缺少安装包").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.waitForToast("下载新版本失败");
		assertNull(shadowOf(_main).getNextStartedActivity());
	}
}
