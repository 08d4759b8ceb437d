/*
 * Drives the user-centre rows of a logged-in director through the app's screens, checking both
 * what the app shows and what the test server's tables hold afterwards. The static helpers are
 * shared, since ClerksTest and StoreBindingTest import userCentre, open, back, toast, confirm and
 * find, so changing them changes those tests too. A typical path is userCentre to reach the tab,
 * then open to follow a row to its screen, then actions awaited with toast or confirm, then back
 * to return and refresh the screen underneath.
 */
package siia.cy_usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;
import siia.cy_main.Frm_Main;

/** The user centre's own rows: name, phone, feedback, about, and the version screen. */
public class ClerkAccountTest extends AppTest {

	/** Logs in, taps the user-centre tab and waits for its figures. */
	static Activity userCentre(String pPhone) throws Exception {
		Activity _main = Phone.main(pPhone, Phone.PASSWORD);
		Phone.tap(_main, R.id.bt5);
		// Returning only once the store code is filled lets callers read the tab's other fields as
		// loaded values.
		Phone.waitFor("the user centre", () -> Phone.text(_main, R.id.tb_storeCode).length() > 0);
		return _main;
	}

	/** Taps a row of the screen and returns the screen it opens. */
	static Activity open(Activity pFrom, int pRow) throws Exception {
		Phone.tap(pFrom, pRow);
		// Phone.next is asked about the screen that was tapped, so pFrom must be the activity that
		// starts the new screen.
		return Phone.next(pFrom);
	}

	/** Closes the screen with its back arrow; the screen under it comes to the front again. */
	static void back(Activity pFrom, Activity pTo) {
		Phone.tap(pFrom, R.id.bt_left);
		// Fails here if the back arrow did not finish the screen.
		assertTrue(pFrom.isFinishing());
		Instrumentation _system = ShadowInstrumentation.getInstrumentation();
		// Pausing and then resuming pTo by hand makes it run its resume step again, and the wait
		// for the new name in changeNameIsPrefilledAndTheUserCentreShowsTheNewName depends on
		// that.
		_system.callActivityOnPause(pTo);
		_system.callActivityOnResume(pTo);
		Phone.idle();
	}

	/** Waits for the toast, then forgets it so that the same text can be awaited again. */
	static void toast(String pText) {
		Phone.waitForToast(pText);
		// Without the reset, two toasts with the same text in a row would match the earlier one,
		// as in the two incomplete-feedback checks.
		ShadowToast.reset();
	}

	/**
	 * Waits for the dialog with this message, presses its positive button and lets the resulting
	 * work run, so the toast that follows can be awaited.
	 */
	static void confirm(String pMessage) {
		Phone.waitForDialog(pMessage).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	/** The first view under pRoot with this id, or null. */
	static View find(View pRoot, int pId) {
		if (pRoot.getId() == pId) {
			return pRoot;
		}
		if (pRoot instanceof ViewGroup) {
			// The search is depth-first in child order, so when several views share the id, the
			// one in the earliest branch is returned.
			for (int i = 0; i < ((ViewGroup) pRoot).getChildCount(); i++) {
				View _found = find(((ViewGroup) pRoot).getChildAt(i), pId);
				if (_found != null) {
					return _found;
				}
			}
		}
		return null;
	}

	@Test
	public void changeNameIsPrefilledAndTheUserCentreShowsTheNewName() throws Exception {
		Activity _main = userCentre(Phone.DIRECTOR);
		Activity _name = open(_main, R.id.bt_user_name);
		assertEquals("张伟", Phone.text(_name, R.id.tb_user_name));
		// A name of only spaces must be refused as empty, so the check runs on trimmed text.
		Phone.type(_name, R.id.tb_user_name, "  ");
		Phone.tap(_name, R.id.bt_Save);
		toast("请输入用户名");

		// The surrounding spaces are typed on purpose; the server row below must hold the trimmed
		// name.
		Phone.type(_name, R.id.tb_user_name, " 张大伟 ");
		Phone.tap(_name, R.id.bt_Save);
		confirm("确定修改用户名吗？");
		toast("成功修改");
		// ClerkUserID 1 is the director's row in the server's clerks table.
		assertEquals("张大伟", server.find("clerks", "ClerkUserID", 1).getString("ClerkName"));
		back(_name, _main);
		// This is a wait rather than an assert because the user centre shows the new name only
		// after the refresh that back triggers.
		Phone.waitFor("the new name", () -> Phone.text(_main, R.id.tb_ClerkName).equals("张大伟"));
	}

	@Test
	public void changePhoneSendsACodeToTheNewPhoneWhichThenLogsIn() throws Exception {
		Activity _phone = open(userCentre(Phone.DIRECTOR), R.id.bt_user_PhoneNumber);
		// A seven-digit number is refused before any code is requested.
		Phone.type(_phone, R.id.tb_Phone, "1380000");
		Phone.tap(_phone, R.id.bt_OK);
		toast("手机号码不正确");

		Phone.type(_phone, R.id.tb_Phone, "13712345678");
		Phone.tap(_phone, R.id.btVerification);
		toast("成功发送验证码");
		// The code is read back from the server for the new number, so the test never fixes its
		// value.
		Phone.type(_phone, R.id.tb_Verification, server.lastCode("13712345678"));
		Phone.tap(_phone, R.id.bt_OK);
		toast("手机号重新设置成功");

		// The new phone with the old password reaches the main screen and the old phone is then
		// rejected, so the number was replaced rather than added.
		assertEquals(Frm_Main.class.getName(),
				Phone.nextIntent(Phone.login("13712345678", Phone.PASSWORD)).getComponent().getClassName());
		Phone.login(Phone.DIRECTOR, Phone.PASSWORD);
		Phone.waitForDialog("接口返回:手机号或密码错误");
	}

	@Test
	public void feedbackNeedsAPhoneATitleAndAContent() throws Exception {
		Activity _feedback = open(userCentre(Phone.DIRECTOR), R.id.bt_user_ft);
		Phone.type(_feedback, R.id.tb_title, "扫码失败");
		Phone.type(_feedback, R.id.tb_cotext, "扫码后没有反应");
		// Title and content are valid, so only the five-digit phone can cause this refusal.
		Phone.type(_feedback, R.id.tb_phone, "12345");
		Phone.tap(_feedback, R.id.bt_ok);
		toast("手机号码不正确");

		Phone.type(_feedback, R.id.tb_phone, Phone.DIRECTOR);
		// Each required field is emptied in turn while the others stay filled.
		Phone.type(_feedback, R.id.tb_cotext, "");
		Phone.tap(_feedback, R.id.bt_ok);
		toast("反馈信息请填写完整");
		Phone.type(_feedback, R.id.tb_cotext, "扫码后没有反应");
		Phone.type(_feedback, R.id.tb_title, "");
		Phone.tap(_feedback, R.id.bt_ok);
		toast("反馈信息请填写完整");
		// None of the refused submits reached the server.
		assertEquals(0, server.table("feedback").length());

		Phone.type(_feedback, R.id.tb_title, "扫码失败");
		Phone.tap(_feedback, R.id.bt_ok);
		toast("提交成功");
		JSONObject _sent = server.table("feedback").getJSONObject(0);
		assertEquals(1, _sent.getInt("ClerkUserID"));
		// The three fields are joined with bars so that one assertion shows all of them on
		// failure.
		assertEquals("扫码失败|扫码后没有反应|" + Phone.DIRECTOR, _sent.getString("Title") + "|"
				+ _sent.getString("Content") + "|" + _sent.getString("ContactInformation"));
	}

	@Test
	public void aboutShowsThisYearAndTheVersionScreenOpensAndGoesBack() throws Exception {
		Activity _main = userCentre(Phone.DIRECTOR);
		Activity _about = open(_main, R.id.bt_user_we);
		// The upper year is the current calendar year, so the expected text is built at run time.
		assertEquals("Copyright@ 2013-" + Calendar.getInstance().get(Calendar.YEAR), Phone.text(_about, R.id.tb_date));
		back(_about, _main);

		// The version screen is started directly by intent, not through a row of the user centre.
		Activity _version = Phone.start(new Intent(RuntimeEnvironment.getApplication(), UC_Frm_Version.class));
		assertEquals("个人资料", Phone.text(_version, R.id.toptext));
		Phone.tap(_version, R.id.bt_left);
		assertTrue(_version.isFinishing());
	}
}
