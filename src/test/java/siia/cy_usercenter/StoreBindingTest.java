/*
 * Walks store binding with two directors in turn. The branch director applies on the binding
 * screen with the main store's code, and the main store's director answers from the requests tab.
 * Each return through bindMain shows the state the server now holds. row and noRow find a row by
 * the id of its action button anywhere in the window rather than by list position.
 * twiceBeforeTheReplies holds the server's monitor so that both taps and confirmations happen
 * before either reply arrives.
 */
package siia.cy_usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static siia.cy_usercenter.ClerkAccountTest.back;
import static siia.cy_usercenter.ClerkAccountTest.confirm;
import static siia.cy_usercenter.ClerkAccountTest.find;
import static siia.cy_usercenter.ClerkAccountTest.open;
import static siia.cy_usercenter.ClerkAccountTest.toast;
import static siia.cy_usercenter.ClerkAccountTest.userCentre;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

/** 绑定门店: an independent store applies to a main store, which accepts, refuses or unbinds it. */
public class StoreBindingTest extends AppTest {

	/** The director of store 0002, which applies to store 0001. */
	private static final String BRANCH = "13900000000";

	/** The store binding screen of the store whose director logs in. */
	private static Activity bindMain(String pDirector) throws Exception {
		// Each call logs in again and opens a fresh binding screen, so what it shows comes from
		// the server and not from a screen left open.
		return open(userCentre(pDirector), R.id.bt_bindShop);
	}

	/** 店铺申请 opened from the binding screen, on its tab pTab (0 分店信息, 1 店铺申请). */
	private static Activity requests(Activity pBindMain, int pTab) throws Exception {
		Activity _show = open(pBindMain, R.id.btSeekShopes);
		// Choosing a tab by index requires the tab views to be direct children of tabTitle, in
		// that order.
		Phone.tap(((ViewGroup) _show.findViewById(R.id.tabTitle)).getChildAt(pTab));
		return _show;
	}

	/** Waits for the one row of that tab (the row holding pButton) and returns it. */
	private static View row(Activity pShow, int pButton, String pStoreName) {
		// A one-element array lets the lambda pass out the row it found, because locals captured
		// by a lambda must be effectively final.
		View[] _row = new View[1];
		Phone.waitFor(pStoreName + "'s row", () -> {
			View _button = find(pShow.getWindow().getDecorView(), pButton);
			// The button's parent is taken as the row, so the button must sit directly in the
			// layout that also holds tbShopeName.
			_row[0] = _button == null ? null : (View) _button.getParent();
			return _row[0] != null
					&& ((TextView) _row[0].findViewById(R.id.tbShopeName)).getText().toString().equals(pStoreName);
		});
		return _row[0];
	}

	private static void noRow(Activity pShow, int pButton) {
		// Passes once no view in the window carries pButton, which means the tab's last row is
		// gone.
		Phone.waitFor("no row", () -> find(pShow.getWindow().getDecorView(), pButton) == null);
	}

	/** On the binding screen: types the main store's code and applies. */
	private static void apply(Activity pBindMain, String pCode) {
		Phone.type(pBindMain, R.id.tbParentName, pCode);
		Phone.tap(pBindMain, R.id.btBindShop);
		toast("完成申请，请等待");
	}

	/** Store 0001 answers 0002's request with the row's button pButton. */
	private static void answer(int pButton, String pQuestion) throws Exception {
		Activity _ask = requests(bindMain(Phone.DIRECTOR), 1);
		View _row = row(_ask, pButton, "荔湾社区店");
		// The applying store must arrive as store 2, the store of BRANCH.
		assertEquals("2", ((TextView) _row.findViewById(R.id.tbShopeID)).getText().toString());
		Phone.tap(_row.findViewById(pButton));
		confirm(pQuestion);
		toast("审批成功");
		// The answered request was the only row, so its button leaves the window.
		noRow(_ask, pButton);
	}

	@Test
	public void aStoreAppliesIsRefusedAppliesAgainIsAcceptedAndUnbound() throws Exception {
		// The code is padded with spaces, so the app must trim it before sending.
		apply(bindMain(BRANCH), " 0001 ");
		answer(R.id.btRefuse, "确定拒绝申请吗？");
		Activity _refused = bindMain(BRANCH);
		// After a refusal the parent field is empty again, which lets the branch apply anew.
		assertEquals("", Phone.text(_refused, R.id.tbParentName));
		apply(_refused, "0001");
		answer(R.id.btOK, "确定接受申请吗？");

		Activity _branch = bindMain(BRANCH);
		// Once accepted, the branch shows its main store as ID and name, and both its apply and
		// requests buttons are disabled.
		Phone.waitFor("the main store", () -> Phone.text(_branch, R.id.tbParentName).equals("1-天河旗舰店"));
		assertFalse(_branch.findViewById(R.id.btBindShop).isEnabled());
		assertFalse(_branch.findViewById(R.id.btSeekShopes).isEnabled());

		Activity _bindMain = bindMain(Phone.DIRECTOR);
		// The main store keeps its requests button enabled after gaining a branch.
		assertTrue(_bindMain.findViewById(R.id.btSeekShopes).isEnabled());
		Activity _branches = requests(_bindMain, 0);
		Phone.tap(row(_branches, R.id.btUnBundle, "荔湾社区店").findViewById(R.id.btUnBundle));
		confirm("确定解除绑定吗？");
		toast("取消绑定成功");
		noRow(_branches, R.id.btUnBundle);

		Activity _free = bindMain(BRANCH);
		assertEquals("", Phone.text(_free, R.id.tbParentName));
		apply(_free, "0001");
		// A fresh application leaves Status 0; an accepted one shows 1 in the next test.
		assertEquals(0, server.find("bindings", "ChildStoreID", 2).getInt("Status"));
	}

	@Test
	public void twoRequestsAcceptedInARowAndTwoBranchesUnboundInARowLeaveNoRow() throws Exception {
		apply(bindMain(BRANCH), "0001");
		// A second pending request is written straight into the bindings table by pointing store
		// 4's row at main store 1 with Status 0, so the requests tab shows two rows.
		server.find("bindings", "ChildStoreID", 4).put("MainStoreID", 1).put("Status", 0); // 科技园分店 asks too
		Activity _ask = requests(bindMain(Phone.DIRECTOR), 1);
		twiceBeforeTheReplies(_ask, R.id.btOK, "确定接受申请吗？");
		assertEquals(1, server.find("bindings", "ChildStoreID", 2).getInt("Status"));
		assertEquals(1, server.find("bindings", "ChildStoreID", 4).getInt("Status"));

		twiceBeforeTheReplies(requests(bindMain(Phone.DIRECTOR), 0), R.id.btUnBundle, "确定解除绑定吗？");
		// After both unbinds, no binding row points at main store 1.
		assertEquals(0, server.where("bindings", "MainStoreID", 1).size());
	}

	/** Taps pButton in both rows and confirms each before the server answers either, then awaits both answers. */
	private void twiceBeforeTheReplies(Activity pShow, int pButton, String pQuestion) {
		ListView[] _rows = new ListView[1];
		Phone.waitFor("both rows", () -> {
			View _button = find(pShow.getWindow().getDecorView(), pButton);
			// Two levels up from a button is taken as the ListView, so each button must sit
			// directly in a row that is a direct child of the list.
			_rows[0] = _button == null ? null : (ListView) _button.getParent().getParent();
			return _rows[0] != null && _rows[0].getChildCount() == 2;
		});
		ListView _list = _rows[0];
		// Both rows are tapped and confirmed before any answer can redraw the list; the wait below
		// runs only after the monitor is released.
		synchronized (server) { // holds the server's replies back
			for (int i = 0; i < 2; i++) {
				Phone.tap(_list.getChildAt(i).findViewById(pButton));
				confirm(pQuestion);
			}
		}
		// An empty list shows that each answer removed its own row, not the same row twice.
		Phone.waitFor("no row", () -> _list.getChildCount() == 0);
	}

	@Test
	public void aHeadOfficeNeitherAppliesNorTakesRequests() throws Exception {
		// This phone belongs to the director of a head office; the binding screen shows the
		// head-office text with both buttons disabled.
		Activity _main = bindMain("13600000000");
		assertEquals("本店是总店", Phone.text(_main, R.id.tbParentName));
		assertFalse(_main.findViewById(R.id.btBindShop).isEnabled());
		assertFalse(_main.findViewById(R.id.btSeekShopes).isEnabled());
	}

	@Test
	public void applyingNeedsTheCodeOfAnotherExistingStore() throws Exception {
		Activity _apply = bindMain(Phone.DIRECTOR);
		Phone.tap(_apply, R.id.btBindShop);
		// An empty code is refused locally by toast, while an unknown code and the store's own
		// code come back as server error dialogs.
		toast("总店编号不能为空");
		Phone.type(_apply, R.id.tbParentName, "9999");
		Phone.tap(_apply, R.id.btBindShop);
		Phone.waitForDialog("接口返回:总店编号不存在");
		Phone.type(_apply, R.id.tbParentName, "0001");
		Phone.tap(_apply, R.id.btBindShop);
		Phone.waitForDialog("接口返回:不能绑定本店");
		// The single binding row already existed, so none of the three refused attempts added one.
		assertEquals(1, server.table("bindings").length());
	}
}
