/*
 * Robolectric tests of sign-in, sign-up and password reset, run against the `server` that AppTest
 * provides. Phone.login drives the login screen. Success is judged by the next started intent
 * naming Frm_Main and by the values the app wrote to shared preferences. Failure is judged by a
 * dialog carrying the server's message. SMS codes are read back from the server with lastCode, so
 * the code button must be tapped, and its success toast seen, before the code is typed.
 */
package siia.cy_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;
import siia.cy_usercenter.UC_Frm_ForgetPSW;
import siia.cy_usercenter.UC_Frm_ShopeInfo;
import siia.utils.MyProUtils;

public class LoginTest extends AppTest {

	private static String pref(Activity pActivity, String pKey) {
		// The empty default plus String.valueOf turns a stored value of any type into a string,
		// and a missing key yields "".
		return String.valueOf(MyProUtils.getInstance().getSharePreference(pActivity, pKey, ""));
	}

	@Test
	public void directorLogsInAndTheClerkIsSaved() throws Exception {
		Activity _login = Phone.login(Phone.DIRECTOR, Phone.PASSWORD);
		// The main screen is never started; only the intent the login screen fired is checked.
		assertEquals(Frm_Main.class.getName(), Phone.nextIntent(_login).getComponent().getClassName());
		assertEquals("1", pref(_login, "ClerkUserID"));
		assertEquals(Phone.DIRECTOR, pref(_login, "PhoneNumber"));
		assertEquals("1", pref(_login, "StoreID"));
		// Boolean and int preferences are read with typed defaults, so a missing key gives false
		// or 0 and fails the check.
		assertEquals(true, MyProUtils.getInstance().getSharePreference(_login, "IsDirector", false));
		assertEquals(3, (int) MyProUtils.getInstance().getSharePreference(_login, "StoreType", 0));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
		Activity _login = Phone.login(Phone.DIRECTOR, "wrong");
		Phone.waitForDialog("接口返回:手机号或密码错误");
		// A dialog alone is not enough: no activity may have been started, so the user stays on
		// the login screen.
		assertNull(shadowOf(_login).getNextStartedActivity());
	}

	@Test
	public void newUserSignsUpWithTheSmsCodeAndThenLogsIn() throws Exception {
		Activity _login = Phone.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Frm_Login.class));
		Phone.tap(_login, R.id.bt_NewUser);
		Activity _new = Phone.next(_login);
		assertEquals(Frm_NewUser.class, _new.getClass());

		// With the phone field still empty, tapping the code button is refused locally with a
		// toast.
		Phone.tap(_new, R.id.bt_timer);
		Phone.waitForToast("手机号码不能为空");

		// The trade picker only shows once its list has arrived, so each poll taps the field again
		// until a showing dialog with a list exists.
		Phone.waitFor("the trade list", () -> {
			Phone.tap(_new, R.id.cb_business);
			AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
			return _dialog != null && _dialog.isShowing() && _dialog.getListView() != null;
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("超市", Phone.text(_new, R.id.cb_business));

		Phone.type(_new, R.id.tb_PhoneNumber, "13312345678");
		Phone.tap(_new, R.id.bt_timer);
		Phone.waitForToast("成功发送验证码");
		// The code typed is whatever the server last issued for this number, so the request above
		// must have succeeded.
		Phone.type(_new, R.id.tb_Code, server.lastCode("13312345678"));
		Phone.type(_new, R.id.tb_pwd, "abc123");
		Phone.type(_new, R.id.tb_rep_pwd, "abc123");
		Phone.tap(_new, R.id.bt_register);
		// Registering leads on to the shop info screen, not to the main screen.
		assertEquals(UC_Frm_ShopeInfo.class.getName(), Phone.nextIntent(_new).getComponent().getClassName());

		// Logging in with the new number and password proves the server stored the account, and
		// the saved flag marks the new user as a director.
		Activity _again = Phone.login("13312345678", "abc123");
		assertEquals(Frm_Main.class.getName(), Phone.nextIntent(_again).getComponent().getClassName());
		assertEquals(true, MyProUtils.getInstance().getSharePreference(_again, "IsDirector", false));
	}

	@Test
	public void forgotPasswordSetsANewPasswordOnlyWhenBothMatch() throws Exception {
		Activity _login = Phone.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Frm_Login.class));
		Phone.tap(_login, R.id.bt_ForgetPwd);
		Activity _forget = Phone.next(_login);
		assertEquals(UC_Frm_ForgetPSW.class, _forget.getClass());
		Phone.type(_forget, R.id.tb_PhoneNumber, Phone.DIRECTOR);
		Phone.tap(_forget, R.id.bt_timer);
		Phone.waitForToast("成功发送验证码");
		Phone.type(_forget, R.id.tb_Code, server.lastCode(Phone.DIRECTOR));

		Phone.type(_forget, R.id.tb_psw, "654321");
		// The repeated password differs only in its last digit, and the mismatch must be caught
		// with a toast.
		Phone.type(_forget, R.id.tb_rep_psw, "654320");
		Phone.tapText(_forget, "提交");
		Phone.waitForToast("两次输入的密码不一致");

		Phone.type(_forget, R.id.tb_rep_psw, "654321");
		Phone.tapText(_forget, "提交");
		Phone.waitForToast("密码修改成功");

		// After the change, the old password must be refused and the new one accepted.
		Phone.login(Phone.DIRECTOR, Phone.PASSWORD);
		Phone.waitForDialog("接口返回:手机号或密码错误");
		Activity _again = Phone.login(Phone.DIRECTOR, "654321");
		assertEquals(Frm_Main.class.getName(), Phone.nextIntent(_again).getComponent().getClassName());
	}
}
