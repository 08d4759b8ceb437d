/*
 * Robolectric tests of the orders tab: the four unprocessed-order tiles and their counts, the list
 * and detail screens, and grabbing, shipping by scan, delivery, refusal and points by scan. They
 * also cover the order search and return search pages. The helpers build on each other: ordersTab
 * opens the tab and waits for the counts, list opens a tile's list, and row opens a row's detail.
 * scan drives the real scanner screen with typed codes and hands its result back to the detail.
 * Changes land on the server from AppTest, so lists reopened after a change show it, while screens
 * opened earlier keep their old data.
 */
package siia.cy_orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import siia.AppTest;
import siia.Phone;

public class OrdersTest extends AppTest {

	/** The main screen after login, on the orders tab with its counts loaded. */
	private Activity ordersTab() throws Exception {
		Activity _main = Phone.main();
		Phone.tap(_main, cn.melrevio.R.id.bt3);
		// Waiting for 2 on the first tile shows the counts have arrived before any other count is
		// read.
		Phone.waitFor("the order counts", () -> Phone.text(_main, R.id.tb_Number1).equals("2"));
		return _main;
	}

	/** Taps the tile and waits for the list it opens to load; returns the list screen. */
	private static Activity list(Activity pMain, int pTile, int pCount) throws Exception {
		Phone.tap(pMain, pTile);
		Activity _list = Phone.next(pMain);
		ListView _orders = (ListView) _list.findViewById(R.id.list_order);
		Phone.waitFor("the order list", () -> _orders.getAdapter() != null);
		// The number of rows and the count shown in tb_namex must both equal the expected number.
		assertEquals(pCount, _orders.getCount());
		assertEquals("" + pCount, Phone.text(_list, R.id.tb_namex));
		return _list;
	}

	/** Taps row i of the list and returns the screen that opens. */
	private static Activity row(Activity pActivity, int pList, int pRow) throws Exception {
		click((AdapterView<?>) pActivity.findViewById(pList), pRow);
		return Phone.next(pActivity);
	}

	private static void click(AdapterView<?> pView, int pRow) {
		// The visible child for a row is found by subtracting the first visible position; if the
		// row is not laid out, a fresh view from the adapter is used instead.
		View _row = pView.getChildAt(pRow - pView.getFirstVisiblePosition());
		// The row index is passed as both position and id.
		pView.performItemClick(_row != null ? _row : pView.getAdapter().getView(pRow, null, pView), pRow, pRow);
		// Idling lets the started activity be recorded before Phone.next looks for it.
		Phone.idle();
	}

	/** On an order's detail: taps the button, scans the codes with the stand-in and returns the codes list. */
	private static Activity scan(Activity pDetail, int pButton, String pCodes) throws Exception {
		Phone.tap(pDetail, pButton);
		Intent _intent = Phone.nextIntent(pDetail);
		assertEquals(CaptureActivity.class.getName(), _intent.getComponent().getClassName());
		assertTrue(_intent.getBooleanExtra("MCONTINUSCAN", false));
		// The scanner screen is really started, so its own entry box and OK button are exercised.
		Activity _scanner = Phone.start(_intent);
		// The first EditText in the scanner's view tree receives the codes, one per line.
		find(_scanner.getWindow().getDecorView(), EditText.class).setText(pCodes);
		Phone.tapText(_scanner, "确定");
		// Whatever result code and intent the scanner set are delivered to the detail as if the
		// scanner had returned.
		shadowOf(pDetail).receiveResult(_intent, shadowOf(_scanner).getResultCode(), shadowOf(_scanner).getResultIntent());
		return Phone.next(pDetail);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View pView, Class<T> pClass) {
		if (pClass.isInstance(pView)) {
			return (T) pView;
		}
		// The loop condition ends the search at once for views that are not groups.
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			T _found = find(((ViewGroup) pView).getChildAt(i), pClass);
			if (_found != null) {
				return _found;
			}
		}
		return null;
	}

	/** Taps the orders tab's title (订单查询 or 退货查询) and returns its page. */
	private static View page(Activity pMain, String pTab, boolean pSearch) {
		ViewGroup _titles = (ViewGroup) pMain.findViewById(R.id.tabTitle);
		for (int i = 0; i < _titles.getChildCount(); i++) {
			// Every title whose text equals pTab is tapped.
			if (((TextView) _titles.getChildAt(i).findViewById(R.id.text1)).getText().toString().equals(pTab)) {
				Phone.tap(_titles.getChildAt(i));
			}
		}
		ViewPager _pages = (ViewPager) pMain.findViewById(R.id.pager_mess);
		// The order search is expected on pager page 1 and the return search on page 2.
		assertEquals(pSearch ? 1 : 2, _pages.getCurrentItem());
		for (int i = 0; i < _pages.getChildCount(); i++) {
			View _page = _pages.getChildAt(i);
			// Both pages have a search button; only the order search has tb_status, which tells
			// the two apart.
			if (_page.findViewById(R.id.bt_search) != null && (_page.findViewById(R.id.tb_status) != null) == pSearch) {
				return _page;
			}
		}
		throw new AssertionError("no page " + pTab);
	}

	private static void pickDate(View pPage, int pButton, int pYear, int pMonth, int pDay) {
		Phone.tap(pPage.findViewById(pButton));
		DatePickerDialog _dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so the 1-based pMonth is reduced by one; for
		// example, 12 becomes 11 for December.
		_dialog.updateDate(pYear, pMonth - 1, pDay);
		_dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	private static void pickItem(View pPage, int pView, int pItem) {
		Phone.tap(pPage.findViewById(pView));
		// The picker may open after a delay, so the test waits for it to show before clicking an
		// item.
		Phone.waitFor("the picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pItem);
	}

	private static void search(View pPage, String pToast) {
		Phone.tap(pPage.findViewById(R.id.bt_search));
		Phone.waitForToast(pToast);
	}

	private JSONObject order(String pID) {
		return server.find("orders", "OrderID", pID);
	}

	@Test
	public void aListTheUserComesBackToShowsNoRowOfTheOldLoad() throws Exception {
		Activity _list = list(ordersTab(), R.id.bt_number1, 2);
		ListView _orders = (ListView) _list.findViewById(R.id.list_order);
		Phone.waitFor("the rows", () -> _orders.getChildCount() == 2);
		Instrumentation _system = new Instrumentation();
		_system.callActivityOnPause(_list); // an order's detail opens
		_system.callActivityOnResume(_list); // and closes: the list loads again
		if (_orders.getChildCount() > 0) { // a row still shown before the reload answers
			_orders.performItemClick(_orders.getChildAt(0), 0, 0);
		}
		// Exactly two rows must show after the reload; rows from the old load kept alongside the
		// new ones would make four.
		Phone.waitFor("the reloaded rows", () -> _orders.getChildCount() == 2);
		// Opening the first reloaded row must give an Order_Frm_NosDetail screen.
		assertEquals(Order_Frm_NosDetail.class, row(_list, R.id.list_order, 0).getClass());
	}

	@Test
	public void unprocessedOrdersShowTheCountsAndEachTileItsList() throws Exception {
		Activity _main = ordersTab();
		// The second, third and fourth tiles each hold one order.
		assertEquals("1", Phone.text(_main, R.id.tb_Number2));
		assertEquals("1", Phone.text(_main, R.id.tb_Number3));
		assertEquals("1", Phone.text(_main, R.id.tb_Number4));
		Activity _open = list(_main, R.id.bt_number1, 2);
		// Phone.describe gives the screen's text, which is searched for order numbers, a product,
		// a unit price and a source.
		String _screen = Phone.describe(_open);
		assertTrue(_screen, _screen.contains("SO202612010001") && _screen.contains("雪碧 500ml") && _screen.contains("单价:5.5")
				&& _screen.contains("SO202612020002") && _screen.contains("来源:APP商城"));
		assertTrue(Phone.describe(list(_main, R.id.bt_number2, 1)).contains("SO202611150003"));
		assertTrue(Phone.describe(list(_main, R.id.bt_number3, 1)).contains("SO202611200004"));
		assertTrue(Phone.describe(list(_main, R.id.bt_number4, 1)).contains("SO202611250005"));

		// Back on the home tab, tile index 2 opens the same open-orders list under its own title.
		Phone.tap(_main, cn.melrevio.R.id.bt1);
		AdapterView<?> _tiles = (AdapterView<?>) _main.findViewById(cn.melrevio.R.id.gview);
		click(_tiles, 2);
		Activity _fromHome = Phone.next(_main);
		Phone.waitFor("the open orders", () -> ((ListView) _fromHome.findViewById(R.id.list_order)).getCount() == 2);
		assertEquals("待接单", Phone.text(_fromHome, R.id.tb_name));
	}

	@Test
	public void grabbingAnOrderMakesItTheStoresAndASecondGrabFails() throws Exception {
		Activity _main = ordersTab();
		Activity _open = list(_main, R.id.bt_number1, 2);
		Activity _detail = row(_open, R.id.list_order, 0);
		// A second detail of the same order is opened before grabbing, so the grab can be retried
		// later from a screen with old data.
		Activity _stale = row(_open, R.id.list_order, 0);
		assertEquals("SO202612010001", Phone.text(_detail, R.id.tb_order));
		assertEquals("12.50", Phone.text(_detail, R.id.tb_totalmoney));
		// The cancel button is hidden for an order not yet taken.
		assertEquals(View.GONE, _detail.findViewById(R.id.bt_cancelorder).getVisibility());
		Phone.tap(_detail, R.id.bt_getorder);
		Phone.waitForToast("抢单成功");
		assertTrue(_detail.isFinishing());
		// After the grab, the first tile lists one order and the second tile lists two, including
		// the grabbed one.
		list(_main, R.id.bt_number1, 1);
		assertTrue(Phone.describe(list(_main, R.id.bt_number2, 2)).contains("SO202612010001"));

		Phone.tap(_stale, R.id.bt_getorder);
		// The server refuses the repeat grab because another store already holds the order.
		Phone.waitForDialog("接口返回:订单已被其他门店抢走");
	}

	@Test
	public void shippingByScanSendsTheCodesLeftAfterADelete() throws Exception {
		Activity _detail = row(list(ordersTab(), R.id.bt_number2, 1), R.id.list_order, 0);
		assertEquals("扫描发货", Phone.text(_detail, R.id.bt_getorder));
		// Three codes are typed into the scanner, one per line.
		Activity _codes = scan(_detail, R.id.bt_getorder, "WL1001\nWL1002\nWL1003");
		assertTrue(_detail.isFinishing());
		ListView _list = (ListView) _codes.findViewById(R.id.order_list_barcode);
		assertEquals(3, _list.getCount());
		// The long-click listener is called directly at position 1, so the middle code is the one
		// offered for deletion.
		_list.getOnItemLongClickListener().onItemLongClick(_list, null, 1, 1);
		AlertDialog _confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除吗？", shadowOf(_confirm).getMessage());
		_confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals(2, _list.getCount());

		Phone.tap(_codes, R.id.order_bt_send);
		Phone.waitForToast("扫描发货成功");
		assertEquals(3, order("1003").getInt("OrderStatus"));
		// The order's status becomes 3, and only the two remaining codes are saved, in scan order.
		assertEquals("[\"WL1001\",\"WL1003\"]", order("1003").getJSONArray("CogisticsCodes").toString());
		// Sending again for an order already shipped gives the already-sent toast.
		Phone.tap(_codes, R.id.order_bt_send);
		Phone.waitForToast("物品已发");
	}

	@Test
	public void confirmingDeliveryMakesTheOrderWaitForPoints() throws Exception {
		Activity _main = ordersTab();
		Activity _detail = row(list(_main, R.id.bt_number3, 1), R.id.list_order, 0);
		// A second detail is opened from a freshly loaded list before delivery is confirmed.
		Activity _stale = row(list(_main, R.id.bt_number3, 1), R.id.list_order, 0);
		Phone.tap(_detail, R.id.bt_getorder);
		Phone.waitForToast("收货成功");
		// The delivered order now shows under the fourth tile, alongside the order already there.
		assertTrue(Phone.describe(list(_main, R.id.bt_number4, 2)).contains("SO202611200004"));
		// the order has moved on: refusing it from a stale screen is refused by the server
		Phone.tap(_stale, R.id.bt_cancelorder);
		Activity _refuse = Phone.next(_stale);
		Phone.tap(_refuse, R.id.bt_Ok);
		Phone.waitForDialog("接口返回:订单状态不正确");
	}

	@Test
	public void refusalSavesTheReasonAndTheOrderShowsInTheReturnSearch() throws Exception {
		Activity _main = ordersTab();
		Activity _detail = row(list(_main, R.id.bt_number3, 1), R.id.list_order, 0);
		// On a third-tile detail, the cancel button reads as a customer refusal.
		assertEquals("客户拒收", Phone.text(_detail, R.id.bt_cancelorder));
		Phone.tap(_detail, R.id.bt_cancelorder);
		Activity _refuse = Phone.next(_detail);
		Phone.type(_refuse, R.id.tb_reason, "客户不在家");
		Phone.tap(_refuse, R.id.bt_Ok);
		Phone.waitForToast("取消订单成功");
		assertTrue(_refuse.isFinishing());
		// The typed reason is stored on the order on the server.
		assertEquals("客户不在家", order("1004").getString("ReturnReason"));

		View _page = page(_main, "退货查询", false);
		((TextView) _page.findViewById(R.id.tb_order_nb)).setText("SO202611200004");
		Phone.tap(_page.findViewById(R.id.bt_search));
		Activity _found = Phone.next(_main);
		assertEquals("1", Phone.text(_found, R.id.tb_namex));
		assertTrue(Phone.describe(_found).contains("已拒收"));
	}

	@Test
	public void pointsByScanCreditTheOrdersCustomer() throws Exception {
		Activity _detail = row(list(ordersTab(), R.id.bt_number4, 1), R.id.list_order, 0);
		// The grab button is hidden on a fourth-tile detail, and the cancel button starts the
		// points scan instead.
		assertEquals(View.GONE, _detail.findViewById(R.id.bt_getorder).getVisibility());
		Activity _codes = scan(_detail, R.id.bt_cancelorder, "P2026000001\nP2026000004");
		Phone.tap(_codes, R.id.order_bt_send);
		Phone.waitForToast("成功执行线上会员积分");
		// Crediting the codes moves the order to status 5 and raises the customer's balance at
		// both brands.
		assertEquals(5, order("1005").getInt("OrderStatus"));
		assertEquals(550, server.find("accounts", "PhoneNumber", "13700000001", "BusinessCode", "B001").getInt("Points"));
		assertEquals(150, server.find("accounts", "PhoneNumber", "13700000001", "BusinessCode", "B002").getInt("Points"));
		JSONObject _used = server.find("pointsCodes", "Code", "P2026000004");
		// The used code records the member's phone, the store and the clerk.
		assertEquals("13700000001 1 1", _used.getString("UsedBy") + " " + _used.get("StoreID") + " " + _used.get("ClerkUserID"));
		// Exactly two online ledger rows are expected, one for each code scanned.
		assertEquals(2, server.where("ledger", "Source", "online", "StoreID", 1, "ClerkUserID", 1).size());
		JSONObject _store = server.find("storePoints", "StoreID", 1, "BusinessCode", "B002");
		// The store's cumulative and available points for B002 are both expected at 150.
		assertEquals("150 150", _store.get("Cumulative") + " " + _store.get("Available"));
	}

	@Test
	public void orderSearchChecksItsFieldsInOrderAndOpensTheResults() throws Exception {
		Activity _main = ordersTab();
		View _page = page(_main, "订单查询", true);
		// Each tap stops at the first missing or wrong field, so the fields are filled one at a
		// time in the order the toasts appear.
		search(_page, "请选择订单状态");
		pickItem(_page, R.id.tb_status, 1);
		assertEquals("待发货", ((TextView) _page.findViewById(R.id.tb_status)).getText().toString());
		search(_page, "请选择订单来源");
		pickItem(_page, R.id.tb_order_from, 0);
		assertEquals("微信商城", ((TextView) _page.findViewById(R.id.tb_order_from)).getText().toString());
		pickDate(_page, R.id.bt_start_day, 2026, 12, 1);
		// An end date before the start date is accepted by the picker and shown in tb_end_day, but
		// refused at search time.
		pickDate(_page, R.id.bt_end_day, 2026, 11, 30);
		assertEquals("2026-11-30", ((TextView) _page.findViewById(R.id.tb_end_day)).getText().toString());
		search(_page, "您选择的开始时间大于结束时间");
		pickDate(_page, R.id.bt_start_day, 2026, 11, 1);
		((TextView) _page.findViewById(R.id.tb_phone)).setText("1370000000");
		search(_page, "手机号码不正确");
		((TextView) _page.findViewById(R.id.tb_phone)).setText("13700000002");
		search(_page, "无数据");

		((TextView) _page.findViewById(R.id.tb_phone)).setText("13700000001");
		// A phone with a matching order opens the results screen instead of toasting.
		Phone.tap(_page.findViewById(R.id.bt_search));
		Activity _found = Phone.next(_main);
		assertEquals("查询结果", Phone.text(_found, R.id.tb_name));
		assertEquals("1", Phone.text(_found, R.id.tb_namex));
		Activity _detail = row(_found, R.id.list_order, 0);
		assertEquals("SO202611150003", Phone.text(_detail, R.id.tb_order));
		assertEquals("来源:微信商城", Phone.text(_detail, R.id.tb_StemName));
		// A detail opened from search results hides both action buttons.
		assertEquals(View.GONE, _detail.findViewById(R.id.bt_getorder).getVisibility());
		assertEquals(View.GONE, _detail.findViewById(R.id.bt_cancelorder).getVisibility());
	}

	@Test
	public void returnSearchFindsRefusedOrdersByDateAndPhone() throws Exception {
		Activity _main = ordersTab();
		View _page = page(_main, "退货查询", false);
		// A start date one day after the refused order's day finds nothing; moving both ends to
		// that day, with the phone, finds it.
		pickDate(_page, R.id.bt_start_day, 2026, 10, 21);
		search(_page, "无数据");
		pickDate(_page, R.id.bt_start_day, 2026, 10, 20);
		pickDate(_page, R.id.bt_end_day, 2026, 10, 20);
		((TextView) _page.findViewById(R.id.tb_phone)).setText("13700000003");
		Phone.tap(_page.findViewById(R.id.bt_search));
		Activity _found = Phone.next(_main);
		assertEquals("1", Phone.text(_found, R.id.tb_namex));
		assertTrue(Phone.describe(_found).contains("SO202610200007"));
	}
}
