/*
 * Tests the director's clerk management screen against the test server. Adding a clerk is checked
 * one field at a time before a code is sent, and the added clerk can then log in. Deleting a clerk
 * removes the row and the login, and a clerk without director rights is stopped before any screen
 * opens. The helper clerks waits for an exact row count and reads the names back, so each expected
 * count also acts as a wait.
 */
package siia.cy_usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static siia.cy_usercenter.ClerkAccountTest.back;
import static siia.cy_usercenter.ClerkAccountTest.confirm;
import static siia.cy_usercenter.ClerkAccountTest.open;
import static siia.cy_usercenter.ClerkAccountTest.toast;
import static siia.cy_usercenter.ClerkAccountTest.userCentre;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;
import siia.cy_main.Frm_Main;
import siia.utils.MyProUtils;

/** 店员管理: the director lists, adds and deletes the store's clerks. */
public class ClerksTest extends AppTest {

	/** The names in the clerk list once it shows pCount rows, joined by commas. */
	private static String clerks(Activity pShow, int pCount) {
		ListView _list = (ListView) pShow.findViewById(R.id.slaer_listView);
		// The wait compares the laid-out child count, so pCount must match the rows the list
		// shows; a count of 0 gives the empty string.
		Phone.waitFor(pCount + " clerks", () -> _list.getChildCount() == pCount);
		StringBuilder _names = new StringBuilder();
		for (int i = 0; i < pCount; i++) {
			_names.append(i == 0 ? "" : ",")
					.append(((TextView) _list.getChildAt(i).findViewById(R.id.tb_Username)).getText());
		}
		return _names.toString();
	}

	@Test
	public void directorAddsAClerkWithACodeAndTheClerkLogsIn() throws Exception {
		Activity _show = open(userCentre(Phone.DIRECTOR), R.id.bt_user_saler);
		assertEquals("李娜", clerks(_show, 1));
		Activity _add = open(_show, R.id.bt_right);

		// Tapping add with all fields empty and then filling them one by one shows the order of
		// the checks: phone, password, matching password, name, then code.
		Phone.tap(_add, R.id.bt_Add);
		toast("手机号码格式错误");
		Phone.type(_add, R.id.tb_Tel, "13712345678");
		Phone.tap(_add, R.id.bt_Add);
		toast("密码格式错误");
		Phone.type(_add, R.id.tb_PWD, "abc123");
		Phone.type(_add, R.id.tb_PWD2, "abc124");
		Phone.tap(_add, R.id.bt_Add);
		toast("两次输入的密码不一致");
		Phone.type(_add, R.id.tb_PWD2, "abc123");
		Phone.tap(_add, R.id.bt_Add);
		toast("请输入用户名");
		Phone.type(_add, R.id.tb_AddUserName, "陈晨");
		Phone.tap(_add, R.id.bt_Add);
		toast("请输入手机验证码");

		Phone.tap(_add, R.id.Verification);
		toast("成功发送验证码");
		Phone.type(_add, R.id.tb_SMS, server.lastCode("13712345678"));
		Phone.tap(_add, R.id.bt_Add);
		toast("新增店员信息成功");
		// A successful add clears the code field.
		assertEquals("", Phone.text(_add, R.id.tb_SMS));
		back(_add, _show);
		// Going back refreshes the list, which must now hold the new clerk after the existing one.
		assertEquals("李娜,陈晨", clerks(_show, 2));

		Activity _login = Phone.login("13712345678", "abc123");
		assertEquals(Frm_Main.class.getName(), Phone.nextIntent(_login).getComponent().getClassName());
		// The new clerk belongs to the director's store 1 and is not a director, as the
		// preferences saved at login show.
		assertEquals("1", MyProUtils.getInstance().getSharePreference(_login, "StoreID", ""));
		assertEquals(false, MyProUtils.getInstance().getSharePreference(_login, "IsDirector", true));
	}

	@Test
	public void directorDeletesAClerkAfterConfirming() throws Exception {
		Activity _show = open(userCentre(Phone.DIRECTOR), R.id.bt_user_saler);
		clerks(_show, 1);
		// The delete button sits inside the row view, so it is found within child 0 rather than on
		// the activity.
		Phone.tap(((ListView) _show.findViewById(R.id.slaer_listView)).getChildAt(0).findViewById(R.id.bt_delete));
		confirm("确定删除店员【李娜】吗？");
		toast("成功删除");
		assertEquals("", clerks(_show, 0));
		// The deleted clerk's phone no longer appears in the server table, and its login fails.
		assertNull(server.find("clerks", "PhoneNumber", "13800000001"));
		Phone.login("13800000001", Phone.PASSWORD);
		Phone.waitForDialog("接口返回:手机号或密码错误");
	}

	@Test
	public void aClerkWhoIsNotTheDirectorMayNotManageClerks() throws Exception {
		Activity _main = userCentre("13800000001");
		Phone.tap(_main, R.id.bt_user_saler);
		toast("权限不够");
		// No activity was started, so the refusal comes before any navigation.
		assertNull(shadowOf(_main).getNextStartedActivity());
	}
}
