/*
 * Drives the user-centre tab of the main screen with the Phone helpers and checks what it shows
 * against the test `server` inherited from AppTest. Every test starts with centre(), which logs in
 * and switches to the tab; text() reads only inside the user-centre page, and rows() waits for a
 * per-brand list and flattens it. Some tests change server data (find(...).put, release) before
 * reopening a screen, so each assertion after such a change reads values fetched again rather than
 * ones already shown.
 */
package siia.cy_usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

/** The user-centre tab: its figures and lists, its rows, personal information and store settings. */
public class UserCentreTest extends AppTest {

	/** Logs the phone in, opens the user-centre tab and waits for its store name. */
	static Activity centre(String pPhone) throws Exception {
		Activity _main = Phone.main(pPhone, Phone.PASSWORD);
		Phone.tap(_main, R.id.bt5);
		// The wait on the store name is the readiness signal, so any phone passed in must belong
		// to this store. The later figure assertions are read only after it appears.
		Phone.waitFor("the store centre", () -> text(_main, R.id.tb_StoreName).equals("天河旗舰店"));
		return _main;
	}

	/** A text on the user-centre page (the home page has views with the same ids). */
	static String text(Activity pMain, int pId) {
		// The climb starts from bt_cutlogin, so that view must sit inside main_viewpager. From
		// there, findViewById searches only the user-centre page and not the home page with its
		// repeated ids.
		View _page = pMain.findViewById(R.id.bt_cutlogin);
		while (((View) _page.getParent()).getId() != R.id.main_viewpager) {
			_page = (View) _page.getParent();
		}
		// A missing id gives null from findViewById, so this throws rather than returning an empty
		// text.
		return ((TextView) _page.findViewById(pId)).getText().toString();
	}

	/** The rows of the per-brand list once it has this many, as "brand=figure". */
	static String rows(Activity pActivity, int pCount) {
		ListView _list = (ListView) pActivity.findViewById(R.id.addup_list);
		// The adapter is tested for null first, since the list may have none yet. The count must
		// match exactly, so a list that grows past pCount never satisfies the wait.
		Phone.waitFor(pCount + " rows", () -> _list.getAdapter() != null && _list.getAdapter().getCount() == pCount);
		StringBuilder _rows = new StringBuilder();
		ListAdapter _adapter = _list.getAdapter();
		for (int i = 0; i < _adapter.getCount(); i++) {
			// Each item must be a Map. The figure is always read from "Points", including in the
			// new-customer list, where the rows are counts.
			Map<?, ?> _row = (Map<?, ?>) _adapter.getItem(i);
			_rows.append(_row.get("BusinessName")).append('=').append(_row.get("Points")).append(' ');
		}
		// Trims the space after the last row; two rows give "name1=630 name2=120".
		return _rows.toString().trim();
	}

	@Test
	public void centreShowsTheStoreFiguresAndTheirListsPerBrand() throws Exception {
		Activity _main = centre(Phone.DIRECTOR);
		assertEquals("0001", text(_main, R.id.tb_storeCode));
		assertEquals("张伟", text(_main, R.id.tb_ClerkName));
		assertEquals("金牌门店", text(_main, R.id.tb_StoreGradeName));
		// 750 matches the two brand rows checked below (630 + 120), and the 3 members match the 2
		// + 1 in the new-customer list.
		assertEquals("750", text(_main, R.id.tb_CumulativePoints));
		assertEquals("750", text(_main, R.id.tb_AvailablePoints));
		assertEquals("3", text(_main, R.id.tb_Member));
		assertEquals("1", text(_main, R.id.tb_BusinessNum));
		assertEquals(View.VISIBLE, _main.findViewById(R.id.tb_BusinessNum).getVisibility());

		Phone.tap(_main, R.id.bt_CumulativePoints);
		Activity _list = Phone.next(_main);
		assertEquals("积分", Phone.text(_list, R.id.tb_user_zongjifeng));
		assertEquals("可口可乐=630 蒙牛=120", rows(_list, 2));
		Phone.tap(_main, R.id.bt_Member);
		_list = Phone.next(_main);
		assertEquals("新客数", Phone.text(_list, R.id.tb_user_zongjifeng));
		assertEquals("可口可乐=2 蒙牛=1", rows(_list, 2));
		// Only the first brand's Available value is changed, to 500. The list then shows 500 where
		// the cumulative list showed 630, so this list follows Available, and that brand is its
		// first row.
		server.find("storePoints", "StoreID", 1, "BusinessCode", "B001").put("Available", 500);
		Phone.tap(_main, R.id.bt_AvailablePoints);
		assertEquals("可口可乐=500 蒙牛=120", rows(Phone.next(_main), 2));
	}

	@Test
	public void hotlineIsDialledAndLogoutClosesTheMainScreen() throws Exception {
		Activity _main = centre(Phone.DIRECTOR);
		Phone.tap(_main, R.id.bt_user_phone);
		// The tap is checked through the recorded intent: ACTION_CALL, not a dial screen, with the
		// hotline as a tel: URI.
		Intent _call = shadowOf(_main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, _call.getAction());
		assertEquals("tel:4008001234", _call.getDataString());
		Phone.tap(_main, R.id.bt_cutlogin);
		// isFinishing only shows that finish() was called on the main screen.
		assertTrue(_main.isFinishing());
	}

	@Test
	public void updateCheckSaysLatestThenOffersANewRelease() throws Exception {
		Activity _main = centre(Phone.DIRECTOR);
		Phone.waitForToast("已是最新版本"); // the check the main screen runs on opening
		// Clears the toast from the opening check, so the wait below can only be met by the tap's
		// own check.
		ShadowToast.reset();
		Phone.tap(_main, R.id.bt_user_beta);
		Phone.waitForToast("已是最新版本");
		// Publishes a newer release on the server; the same button must now show a dialog holding
		// its notes instead of the up-to-date toast.
		server.release("1.1", "修复若干问题", "shop-points-1.1.apk");
		Phone.tap(_main, R.id.bt_user_beta);
		Phone.waitForDialog("修复若干问题");
	}

	@Test
	public void personalInformationShowsThePhoneStoreAndAddressAndOpensTheStoreForm() throws Exception {
		Activity _main = centre(Phone.DIRECTOR);
		Phone.tap(_main, R.id.bt_usertx);
		Activity _info = Phone.next(_main);
		Phone.waitFor("the clerk's store", () -> Phone.text(_info, R.id.tb_dataohone).equals("13800000000"));
		// The store line is the store code and name joined by a hyphen.
		assertEquals("0001-天河旗舰店", Phone.text(_info, R.id.tb_dataname));
		assertEquals("广东省广州市天河区天河路1号", Phone.text(_info, R.id.tb_dataadder));
		Phone.tap(_info, R.id.bt_userdate);
		// Only the started intent is checked, not the store form itself.
		assertEquals(UC_Frm_ShopeInfo.class.getName(), Phone.nextIntent(_info).getComponent().getClassName());
	}

	@Test
	public void settingsAreLoadedChangedSavedAndShownAgain() throws Exception {
		Activity _main = centre(Phone.DIRECTOR);
		Phone.tap(_main, R.id.bt_user_xt);
		Activity _set = Phone.next(_main);
		// Initial state from the server: push reminders on and select_w checked.
		Phone.waitFor("the settings", () -> Phone.text(_set, R.id.tb_tuisonxiaoxi).equals("您已开启推送消息提醒功能"));
		assertTrue(((CheckBox) _set.findViewById(R.id.select_w)).isChecked());
		// Only these four views are tapped; the expectations below show select_w cleared as well
		// after saving.
		for (int _id : new int[] {R.id.img_xt_szhi, R.id.select_f, R.id.select_sm, R.id.select_zt}) {
			Phone.tap(_set, _id);
		}
		Phone.tap(_set, R.id.bt_Save);
		Phone.waitForToast("设置成功");

		// The settings screen is opened again, so the values below come back from the server and
		// not from the edited views.
		Phone.tap(_main, R.id.bt_user_xt);
		Activity _again = Phone.next(_main);
		Phone.waitFor("the saved settings", () -> Phone.text(_again, R.id.tb_tuisonxiaoxi).equals("您已关闭推送消息提醒功能"));
		assertEquals("您已开启新订单消息提醒功能", Phone.text(_again, R.id.tb_off_test));
		assertFalse(((CheckBox) _again.findViewById(R.id.select_w)).isChecked());
		assertTrue(((CheckBox) _again.findViewById(R.id.select_f)).isChecked());
		assertTrue(((CheckBox) _again.findViewById(R.id.select_sm)).isChecked());
		assertTrue(((CheckBox) _again.findViewById(R.id.select_zt)).isChecked());
	}

	@Test
	public void settingsAreForTheDirectorOnly() throws Exception {
		// A second clerk phone of the same store, so centre() still passes its store-name wait;
		// settings must refuse it with a toast.
		Activity _main = centre("13800000001");
		Phone.tap(_main, R.id.bt_user_xt);
		Phone.waitForToast("权限不够");
	}
}
