/*
 * Checks the six module launcher activities. For each one, the test first gives its built-in phone
 * that password through the app's own sign-up or forgot-password form, then opens the screen, taps
 * its login button and expects that module's first screen. The first screen is either a started
 * activity or a fragment shown in frgmentContent. account() must run before each login because the
 * screens log in with fixed credentials. A last check follows the member screen's scan button
 * through a simulated scanner result.
 */
package siia.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;
import siia.cy_main.Frm_Login;

/** The six module screens: each logs in with its built-in account and shows its module's first screen. */
public class ModuleScreensTest extends AppTest {

	/** Screen, the button it answers, its built-in phone and password, and what it opens. */
	private static final Object[][] SCREENS = {
			{ siia.cy_home.MainActivity.class, "首页登录", "13000000000", "YOUR_CLERK_PASSWORD", siia.cy_home.Home_Frm_Home.class },
			{ siia.cy_member.MainActivity.class, "会员登录", "13800000000", "<PASSWORD>", siia.cy_member.Member_Frm_Home.class },
			{ siia.cy_orders.MainActivity.class, "登录", "13800000000", "<PASSWORD>", siia.cy_orders.Order_Frm_Home.class },
			{ siia.cy_prothree.MainActivity.class, "登录", "13800000000", "YOUR_PASSWORD", siia.cy_prothree.Three_Frm_Market.class },
			{ siia.cy_report.MainActivity.class, "登录", "13800000000", "YOUR_PASSWORD", siia.cy_report.Report_Frm_Home.class },
			{ siia.cy_usercenter.MainActivity.class, "登录", "13800000000", "PASSWORD_PLACEHOLDER", siia.cy_usercenter.UC_Frm_Home.class } };

	/**
	 * pScreen must be an Activity class from the first column of SCREENS.
	 */
	private static Activity open(Object pScreen) throws Exception {
		return Phone.start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) pScreen));
	}

	private static Fragment shown(Activity pActivity) {
		// Requires a FragmentActivity; gives null while no fragment is in frgmentContent.
		return ((FragmentActivity) pActivity).getSupportFragmentManager().findFragmentById(R.id.frgmentContent);
	}

	/** Gives the phone this password through the app: sign-up when the phone is free, else forgot-password. */
	private void account(String pPhone, String pPassword) throws Exception {
		Activity _login = Phone.start(new Intent(RuntimeEnvironment.getApplication(), Frm_Login.class));
		// A phone repeated in SCREENS exists on its later passes, so those passes take the
		// forgot-password path, and each sets its own row's password.
		boolean _taken = server.find("clerks", "PhoneNumber", pPhone) != null;
		Phone.tapText(_login, _taken ? "忘记密码" : "新用户");
		Activity _form = Phone.next(_login);
		Phone.type(_form, R.id.tb_PhoneNumber, pPhone);
		ShadowToast.reset(); // the toast of the account before
		Phone.tap(_form, R.id.bt_timer);
		Phone.waitForToast("成功发送验证码");
		// Types the code the server issued for this phone.
		Phone.type(_form, R.id.tb_Code, server.lastCode(pPhone));
		// The two forms use different password ids: tb_psw/tb_rep_psw here, tb_pwd/tb_rep_pwd for
		// sign-up.
		if (_taken) {
			Phone.type(_form, R.id.tb_psw, pPassword);
			Phone.type(_form, R.id.tb_rep_psw, pPassword);
			Phone.tapText(_form, "提交");
			Phone.waitForToast("密码修改成功");
			return;
		}
		Phone.waitFor("the trade list", () -> {
			// The condition taps cb_business each time it is evaluated, so the tap is repeated
			// until the trade dialog shows its list.
			Phone.tap(_form, R.id.cb_business);
			AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
			return _dialog != null && _dialog.isShowing() && _dialog.getListView() != null;
		});
		// Picks the first trade in the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Phone.type(_form, R.id.tb_pwd, pPassword);
		Phone.type(_form, R.id.tb_rep_pwd, pPassword);
		Phone.tap(_form, R.id.bt_register);
		// The intent is taken but not checked; it only shows that registration went on to another
		// screen.
		Phone.nextIntent(_form);
	}

	@Test
	public void eachScreenLogsInWithItsAccountAndShowsItsFirstScreen() throws Exception {
		for (Object[] _screen : SCREENS) {
			account((String) _screen[2], (String) _screen[3]);
			Activity _main = open(_screen[0]);
			Phone.tapText(_main, (String) _screen[1]);
			Class<?> _first = (Class<?>) _screen[4];
			// The last column is either an Activity, checked through the started intent, or a
			// fragment class, which must be shown in the screen's frgmentContent.
			if (Activity.class.isAssignableFrom(_first)) {
				assertEquals(_first.getName(), Phone.nextIntent(_main).getComponent().getClassName());
				continue;
			}
			Phone.waitFor(_first.getSimpleName() + " in " + _screen[0],
					() -> _first.isInstance(shown(_main)) && shown(_main).getView().isShown());
		}

		Activity _member = open(siia.cy_member.MainActivity.class);
		Phone.tapText(_member, "扫码");
		Intent _scan = Phone.nextIntent(_member);
		assertEquals(com.google.zxing.client.android.CaptureActivity.class.getName(), _scan.getComponent().getClassName());
		// With MCONTINUSCAN true, the scanner returns scan_result as a String[], so the result
		// below is built that way.
		assertTrue(_scan.getBooleanExtra("MCONTINUSCAN", false));
		// Delivers the result straight to the member screen, as if the scanner had returned,
		// without running CaptureActivity.
		shadowOf(_member).receiveResult(_scan, Activity.RESULT_OK,
				new Intent().putExtra("scan_result", new String[] { "6901234567892", "6909876543210" }));
		// Each code is followed by \r\n, including the last.
		assertEquals("6901234567892\r\n6909876543210\r\n", Phone.text(_member, R.id.tvSHow));
	}
}
