/*
 * Robolectric tests of the member sign-up form, opened from the member tab or from a home tile.
 * They cover picking a brand, asking for an SMS code and registering, plus the order in which the
 * form checks its fields. pickBrand keeps tapping the brand field until the store's brands have
 * loaded and the picker shows. Codes are read back from the server by phone and brand code. The
 * tests rely on the server state from AppTest, in which the member looked up by the magnifier
 * already holds an account at the first brand.
 */
package siia.cy_member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

/** Member sign-up: brand, SMS code, then an account at that brand. */
public class MemberRegisterTest extends AppTest {

	@Test
	public void signUpGivesTheNewMemberAnAccountAtTheBrand() throws Exception {
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt2);
		Phone.tap(_main, R.id.bt_Register);
		Activity _form = Phone.next(_main);
		AlertDialog _brands = pickBrand(_form);
		assertEquals("可口可乐", _brands.getListView().getAdapter().getItem(0));
		// Exactly two brands are expected, in this order.
		assertEquals(2, _brands.getListView().getAdapter().getCount());
		shadowOf(_brands).clickOnItem(1);
		assertEquals("蒙牛", Phone.text(_form, R.id.bt_pulldown));

		Phone.type(_form, R.id.tb_VIP_phone, "13712345678");
		Phone.tap(_form, R.id.bt_Verification);
		Phone.waitForToast("成功发送验证码");
		// Once a code is sent, the button is disabled and counts down, its text ending in the
		// seconds sign.
		assertFalse(_form.findViewById(R.id.bt_Verification).isEnabled());
		assertTrue(Phone.text(_form, R.id.bt_Verification).endsWith("秒"));

		Phone.type(_form, R.id.tb_vip_name, "吴敏");
		// Tapping select_gril is what makes the member's sex be stored as "1", as checked at the
		// end.
		Phone.tap(_form, R.id.select_gril);
		// The server keys codes by phone and brand code joined with "|", so this must match the
		// brand picked above.
		Phone.type(_form, R.id.tb_vip_yzm, server.lastCode("13712345678|B002"));
		Phone.tap(_form, R.id.bt_vip_register);
		Phone.waitForToast("注册成功");
		// A successful sign-up clears phone, name, code and brand, so their concatenation must be
		// empty.
		assertEquals("", Phone.text(_form, R.id.tb_VIP_phone) + Phone.text(_form, R.id.tb_vip_name)
				+ Phone.text(_form, R.id.tb_vip_yzm) + Phone.text(_form, R.id.bt_pulldown));
		// the countdown stops with the sign-up, so the next member can ask for a code at once
		assertEquals("重新验证", Phone.text(_form, R.id.bt_Verification));
		assertTrue(_form.findViewById(R.id.bt_Verification).isEnabled());
		// The new account starts at zero points and records the store and clerk of the logged-in
		// user.
		JSONObject _account = server.find("accounts", "PhoneNumber", "13712345678", "BusinessCode", "B002");
		assertEquals(0, _account.getInt("Points"));
		assertEquals(1, _account.getInt("StoreID"));
		assertEquals(1, _account.getInt("ClerkUserID"));
		assertEquals("1", server.find("members", "PhoneNumber", "13712345678").getString("MemberSex"));
	}

	@Test
	public void magnifierFillsTheNameAndAMemberOfTheBrandGetsNoCode() throws Exception {
		Activity _main = Phone.main();
		GridView _grid = (GridView) _main.findViewById(R.id.gview);
		Phone.waitFor("the home tiles", () -> _grid.getAdapter() != null);
		// A freshly inflated tile view is passed because the grid may not have laid out its
		// children yet.
		_grid.performItemClick(_grid.getAdapter().getView(1, null, _grid), 1, 1); // 会员注册
		Activity _form = Phone.next(_main);
		Phone.type(_form, R.id.tb_VIP_phone, "13700000001");
		// The magnifier looks up the typed phone and fills in that member's name.
		Phone.tap(_form, R.id.bt_img_search);
		Phone.waitFor("the member's name", () -> Phone.text(_form, R.id.tb_vip_name).equals("李明"));

		shadowOf(pickBrand(_form)).clickOnItem(0);
		Phone.tap(_form, R.id.bt_Verification);
		// A member who already holds the chosen brand is refused by the server when asking for a
		// code.
		Phone.waitForDialog("接口返回:该会员已注册该品牌");
		// After the refusal, the button must be usable again with no countdown running.
		assertEquals("重新验证", Phone.text(_form, R.id.bt_Verification));
		assertTrue(_form.findViewById(R.id.bt_Verification).isEnabled());
	}

	@Test
	public void checksToastInTheCodesOrderAndAWrongCodeIsRefused() throws Exception {
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt2);
		Phone.tap(_main, R.id.bt_Register);
		Activity _form = Phone.next(_main);
		// A seven-digit phone is refused for its format before the brand is checked.
		Phone.type(_form, R.id.tb_VIP_phone, "1371234");
		Phone.tap(_form, R.id.bt_Verification);
		assertEquals("会员手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		Phone.type(_form, R.id.tb_VIP_phone, "13712345678");
		Phone.tap(_form, R.id.bt_Verification);
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());

		// The register button checks phone, name, code and brand in this order, so each step fills
		// one more field to reach the next toast.
		Phone.type(_form, R.id.tb_VIP_phone, "");
		register(_form, "会员手机号码不能为空");
		Phone.type(_form, R.id.tb_VIP_phone, "13712345678");
		register(_form, "会员真实姓名不能为空");
		Phone.type(_form, R.id.tb_vip_name, "吴敏");
		register(_form, "短信验证码不能为空");
		Phone.type(_form, R.id.tb_vip_yzm, "000000");
		register(_form, "品牌信息不能为空");

		// With every field filled, the code 000000 reaches the server and is refused, and no
		// member record is created.
		shadowOf(pickBrand(_form)).clickOnItem(0);
		Phone.tap(_form, R.id.bt_vip_register);
		Phone.waitForDialog("接口返回:验证码错误");
		assertEquals(null, server.find("members", "PhoneNumber", "13712345678"));
	}

	private static void register(Activity pForm, String pToast) {
		Phone.tap(pForm, R.id.bt_vip_register);
		// The latest toast is read at once without waiting, so these checks must be made locally
		// before any request.
		assertEquals(pToast, ShadowToast.getTextOfLatestToast());
	}

	/** Taps the brand field until the store's brands have come and their picker shows. */
	private static AlertDialog pickBrand(Activity pForm) {
		// Early taps can come before the brands arrive and open nothing, so each poll taps the
		// field again.
		Phone.waitFor("the brand picker", () -> {
			Phone.tap(pForm, R.id.bt_pulldown);
			AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
			return _dialog != null && _dialog.isShowing() && _dialog.getListView() != null;
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
