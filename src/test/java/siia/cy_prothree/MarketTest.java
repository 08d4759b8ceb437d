/*
 * Tests the activity centre: the activity list and its brand filter, the activity detail, and
 * activity-code redemption on the check screen. They also hold the helpers ExchangeTest reuses.
 * tile logs in and opens a home screen, scan plays the barcode scanner's result back, and toast,
 * picker and items wrap Robolectric's toast and dialog shadows. A redeemed code is confirmed on
 * the server through its receiveCodes row, which gains the clerk's store.
 */
package siia.cy_prothree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

public class MarketTest extends AppTest {

	/** Logs the seed director in, taps the home tile with this title and returns the screen it opens. */
	static Activity tile(String pTitle) throws Exception {
		Activity _main = Phone.main();
		GridView _grid = (GridView) _main.findViewById(R.id.gview);
		// The tiles are read only once the grid has an adapter and the store code shows, so the
		// login's data has reached the screen.
		Phone.waitFor("the home tiles", () -> _grid.getAdapter() != null
				&& Phone.text(_main, R.id.tb_storeCode).equals("编号:0001"));
		for (int i = 0; i < _grid.getAdapter().getCount(); i++) {
			// Each tile is rendered through the adapter to read its title, because an unscrolled
			// grid may not have a child view for every position.
			View _tile = _grid.getAdapter().getView(i, null, _grid);
			if (pTitle.equals(((TextView) _tile.findViewById(R.id.text)).getText().toString())) {
				_grid.performItemClick(_tile, i, i);
				return Phone.next(_main);
			}
		}
		// Fails the test rather than returning null when no tile carries this title.
		throw new AssertionError("no tile " + pTitle);
	}

	/** Taps the view and waits for exactly this toast. */
	static void toast(View pView, String pText) {
		// Clears earlier toasts so that one left over from a previous step cannot satisfy the
		// wait.
		ShadowToast.reset();
		Phone.tap(pView);
		Phone.waitForToast(pText);
	}

	/** Takes the scanner the screen opened (single mode) and returns this code to the screen. */
	static void scan(Activity pFrom, String pCode) {
		Intent _scanner = Phone.nextIntent(pFrom);
		assertEquals(CaptureActivity.class.getName(), _scanner.getComponent().getClassName());
		// The extra's default here is true, so the check fails both when the screen asks for
		// continuous scanning and when it leaves the flag out.
		assertFalse(_scanner.getBooleanExtra("MCONTINUSCAN", true));
		// Robolectric starts no real scanner. The code is handed back as the scanner's
		// "scan_result" extra, and the looper is idled so the screen can handle it.
		shadowOf(pFrom).receiveResult(_scanner, Activity.RESULT_OK, new Intent().putExtra("scan_result", pCode));
		Phone.idle();
	}

	/** The item texts of the latest list dialog, joined by commas. */
	static String items(AlertDialog pDialog) {
		StringBuilder _items = new StringBuilder();
		for (int i = 0; i < pDialog.getListView().getCount(); i++) {
			// A comma goes before every item except the first, so the three-brand picker reads
			// "全部品牌,可口可乐,蒙牛".
			_items.append(i == 0 ? "" : ",").append(pDialog.getListView().getItemAtPosition(i));
		}
		return _items.toString();
	}

	/**
	 * Waits until the newest alert dialog is showing, so the list dialog that a tap opens on a
	 * later loop pass is not missed.
	 */
	static AlertDialog picker() {
		Phone.waitFor("the brand picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String rows(ListView pList) {
		StringBuilder _rows = new StringBuilder();
		for (int i = 0; i < pList.getAdapter().getCount(); i++) {
			// Each row is rendered as "name period;", so an empty list gives "" and one row gives
			// one trailing semicolon.
			View _row = pList.getAdapter().getView(i, null, pList);
			_rows.append(((TextView) _row.findViewById(R.id.tb_ActivityName)).getText()).append(" ")
					.append(((TextView) _row.findViewById(R.id.tb_daytime)).getText()).append(";");
		}
		return _rows.toString();
	}

	/** Waits for the "活动内容" dialog and returns its message. */
	private static String shownContent() {
		// The title is checked as well as visibility, so that some other dialog that is showing
		// does not pass for the content dialog.
		Phone.waitFor("the 活动内容 dialog", () -> {
			Dialog _dialog = ShadowDialog.getLatestDialog();
			return _dialog != null && _dialog.isShowing() && _dialog.findViewById(R.id.title) != null
					&& "活动内容".equals(((TextView) _dialog.findViewById(R.id.title)).getText().toString());
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	private static void confirm() {
		// Taps the positive button of whichever dialog is newest, which is the content dialog
		// shownContent waited for.
		Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
	}

	@Test
	public void activityCentreListsFiltersByBrandAndOpensTheDetail() throws Exception {
		// Moves activity 2's end date into the past on the server before the screen loads, so the
		// list shows only activity 1.
		server.find("activities", "ActivityId", 2).put("EndTime", "2026-01-31");
		Activity _market = tile("活动中心");
		assertTrue(_market instanceof Three_Frm_Market);
		ListView _list = (ListView) _market.findViewById(R.id.list_activiy);
		Phone.waitFor("the activities", () -> _list.getAdapter() != null);
		// activity 3 has ended, 4 is of a brand the store has not joined, 2 ended just now
		assertEquals("夏日畅饮节 2026-06-01-2027-12-31;", rows(_list));

		Phone.tap(_market, R.id.cb_Brand);
		AlertDialog _picker = picker();
		assertEquals("全部品牌,可口可乐,蒙牛", items(_picker));
		ShadowToast.reset();
		// Item 2 is 蒙牛, because item 0 is "all brands". With no current activity for that brand,
		// the screen shows a toast and drops the adapter, yet the picker's label still changes.
		shadowOf(_picker).clickOnItem(2);
		Phone.waitForToast("没有活动可供选择");
		assertNull(_list.getAdapter());
		assertEquals("蒙牛", Phone.text(_market, R.id.cb_Brand));

		// Extending activity 2 and picking the same brand again reloads from the server, so the
		// list is not cached per brand.
		server.find("activities", "ActivityId", 2).put("EndTime", "2027-06-30");
		Phone.tap(_market, R.id.cb_Brand);
		shadowOf(picker()).clickOnItem(2);
		Phone.waitFor("the brand's activities", () -> _list.getAdapter() != null);
		assertEquals("蒙牛早餐季 2026-01-01-2027-06-30;", rows(_list));

		_list.performItemClick(_list.getAdapter().getView(0, null, _list), 0, 0);
		Activity _detail = Phone.next(_market);
		assertTrue(_detail instanceof Three_Frm_market_Brown);
		Phone.waitFor("the detail", () -> Phone.text(_detail, R.id.tb_titleShow).equals("蒙牛早餐季"));
		WebView _web = (WebView) _detail.findViewById(R.id.webview);
		// The detail shows the server's HTML description through loadDataWithBaseURL.
		assertEquals("<p>凭活动码到店领取牛奶一盒。</p>", shadowOf(_web).getLastLoadDataWithBaseURL().data);
		assertFalse("the server's description runs no script", _web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void aScannedOrTypedCodeLoadsItsActivityAndExchangeRedeemsItOnce() throws Exception {
		Activity _market = tile("活动中心");
		Phone.tap(_market, R.id.bt_right);
		// Scanning from the list screen opens the detail with the code filled in, and the detail
		// then loads that code's activity.
		scan(_market, "AC000000000003");
		Activity _detail = Phone.next(_market);
		assertEquals("AC000000000003", Phone.text(_detail, R.id.tb_checkNumber));
		Phone.waitFor("the scanned code's activity", () -> Phone.text(_detail, R.id.tb_titleShow).equals("蒙牛早餐季"));

		Phone.tap(_detail, R.id.img_right);
		scan(_detail, "AC000000000001");
		assertEquals("AC000000000001", Phone.text(_detail, R.id.tb_checkNumber));
		Phone.waitFor("the rescanned code's activity", () -> Phone.text(_detail, R.id.tb_titleShow).equals("夏日畅饮节"));
		// In the detail, the button with the scan id looks up a typed code instead of scanning.
		Phone.type(_detail, R.id.tb_checkNumber, "AC000000000003");
		Phone.tap(_detail, R.id.bt_img_Scan);
		Phone.waitFor("the typed code's activity", () -> Phone.text(_detail, R.id.tb_titleShow).equals("蒙牛早餐季"));

		Phone.tap(_detail, R.id.bt_exchange);
		// Exchange first shows the activity and product in a confirm dialog and redeems nothing
		// until the positive button is tapped.
		assertEquals("活动名称:蒙牛早餐季\r\n商品名称:牛奶一盒", shownContent());
		confirm();
		// A confirmed redemption clears the code field and records store 1 against the code on the
		// server.
		assertEquals("", Phone.text(_detail, R.id.tb_checkNumber));
		assertEquals("1", server.find("receiveCodes", "Code", "AC000000000003").optString("StoreID"));

		Phone.type(_detail, R.id.tb_checkNumber, "AC000000000003");
		// Redeeming the same code a second time gets the server's used-code toast.
		toast(_detail.findViewById(R.id.bt_exchange), "该活动码已使用");

		// A 6-character code is refused on the screen, with the same length message for lookup and
		// for exchange.
		String _length = _detail.getString(R.string.txt_15);
		Phone.type(_detail, R.id.tb_checkNumber, "AC0001");
		toast(_detail.findViewById(R.id.bt_img_Scan), _length);
		toast(_detail.findViewById(R.id.bt_exchange), _length);
		// A lone space counts as no code.
		Phone.type(_detail, R.id.tb_checkNumber, " ");
		toast(_detail.findViewById(R.id.bt_exchange), "请输入输入活动验证码");
	}

	@Test
	public void activityCheckValidatesForTheClerksStoreWithoutAStoredStoreCode() throws Exception {
		// Logs in as a different clerk, then opens the check screen straight from an intent whose
		// MBUNDLE bundle carries the code, so the home screen never stores a store code.
		Phone.main("13800000001", Phone.PASSWORD);
		Bundle _bundle = new Bundle();
		_bundle.putString("checkNumber", "AC000000000002");
		Activity _check = Phone.start(new Intent(RuntimeEnvironment.getApplication(), Three_Frm_Market_Check.class)
				.putExtra("MBUNDLE", _bundle));
		assertEquals("AC000000000002", Phone.text(_check, R.id.tb_checkNumber));
		Phone.tap(_check, R.id.bt_exchange);
		// The code is redeemed for the clerk's store 1 even though the screen was never given a
		// store code.
		assertEquals("活动名称:夏日畅饮节\r\n商品名称:可乐一瓶", shownContent());
		confirm();
		assertEquals("1", server.find("receiveCodes", "Code", "AC000000000002").optString("StoreID"));
		// The field is cleared after the redemption, so the next exchange asks for a code.
		toast(_check.findViewById(R.id.bt_exchange), "请输入输入活动验证码");

		Phone.tap(_check, R.id.bt_img_Scan);
		scan(_check, "AC000000000002");
		assertEquals("AC000000000002", Phone.text(_check, R.id.tb_checkNumber));
		toast(_check.findViewById(R.id.bt_exchange), "该活动码已使用");

		// Without the MBUNDLE extra the code field starts empty.
		Activity _plain = Phone.start(new Intent(RuntimeEnvironment.getApplication(), Three_Frm_Market_Check.class));
		assertEquals("", Phone.text(_plain, R.id.tb_checkNumber));
	}
}
