/*
 * Drives the customer-exchange screen end to end against the test server and checks what the
 * server records. The helpers run in a fixed order: pickBrand first, then member, then scanGift or
 * pickGift. The brand is picked before anything else because the screen answers every other
 * control with a brand toast until one is chosen, as the last test shows. The tests then read
 * balances, ledger rows and exchange rows back from the server to confirm that each exchange was
 * applied exactly once, or not at all.
 */
package siia.cy_prothree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

public class ExchangeTest extends AppTest {

	/**
	 * Opens the brand list dialog, checks that it offers exactly the store's two brands in order,
	 * and clicks the item at pWhich (0 is 可口可乐, 1 is 蒙牛).
	 */
	private static void pickBrand(Activity pExchange, int pWhich) {
		Phone.tap(pExchange, R.id.cb_Brand);
		AlertDialog _picker = MarketTest.picker();
		assertEquals("可口可乐,蒙牛", MarketTest.items(_picker));
		shadowOf(_picker).clickOnItem(pWhich);
	}

	private static void member(Activity pExchange, String pPhone) {
		// Looks the member up by phone and waits for the name field to fill, so the member's
		// balance is on screen before any gift is chosen.
		Phone.type(pExchange, R.id.tb_PhoneNumber, pPhone);
		Phone.tap(pExchange, R.id.bt_img_serache);
		Phone.waitFor("the member", () -> Phone.text(pExchange, R.id.tb_name).length() > 0);
	}

	/** Scans the gift code with the stand-in and waits for its gift to show. */
	private static void scanGift(Activity pExchange, String pCode, String pGift) {
		Phone.tap(pExchange, R.id.bt_img_Scan);
		MarketTest.scan(pExchange, pCode);
		// Scanning sets the gift button's text to the gift's name, so the wait ends once the
		// server has answered for this code.
		Phone.waitFor("the scanned gift", () -> Phone.text(pExchange, R.id.bt_gift_press).equals(pGift));
	}

	/** Opens the gift picker, taps the gift in this row, hands the pick back and returns the row's texts. */
	private static String pickGift(Activity pExchange, int pRow) throws Exception {
		Phone.tap(pExchange, R.id.bt_gift_press);
		// The gift picker is started for a result with request code 9001, and the test replays
		// that result by hand.
		Intent _picker = Phone.nextIntent(pExchange);
		assertEquals(9001, shadowOf(pExchange).getNextStartedActivityForResult().requestCode);
		Activity _gifts = Phone.start(_picker);
		ListView _list = (ListView) _gifts.findViewById(R.id.list_gifts);
		Phone.waitFor("the gifts", () -> _list.getAdapter() != null);
		View _row = _list.getAdapter().getView(pRow, null, _list);
		_list.performItemClick(_row, pRow, pRow);
		// Tapping a row must finish the picker. Robolectric does not route results between
		// activities, so the picker's result code and intent are handed back to the exchange
		// screen, and the looper is idled so the screen can apply them.
		assertTrue(_gifts.isFinishing());
		shadowOf(pExchange).receiveResult(_picker, shadowOf(_gifts).getResultCode(),
				shadowOf(_gifts).getResultIntent());
		Phone.idle();
		// The returned string is the row's name and points as the list rendered them, for example
		// "可乐杯 100积分".
		return ((TextView) _row.findViewById(R.id.tb_ProductName)).getText() + " "
				+ ((TextView) _row.findViewById(R.id.tb_Integral_list)).getText();
	}

	private int points(String pPhone) throws Exception {
		// Reads the member's balance in the 可口可乐 account (business code B001) from the server, not
		// from the screen.
		return server.find("accounts", "PhoneNumber", pPhone, "BusinessCode", "B001").getInt("Points");
	}

	@Test
	public void aPickedGiftIsExchangedForItsPointsTimesTheQuantity() throws Exception {
		Activity _exchange = MarketTest.tile("代客兑换");
		assertTrue(_exchange instanceof Three_Frm_Integral_Exchange);
		pickBrand(_exchange, 0);
		assertEquals("可口可乐", Phone.text(_exchange, R.id.cb_Brand));
		member(_exchange, "13700000001");
		// The seeded member 13700000001 starts with 500 points at this brand.
		assertEquals("李明 500", Phone.text(_exchange, R.id.tb_name) + " " + Phone.text(_exchange, R.id.tb_integral));
		assertEquals("可乐杯 100积分", pickGift(_exchange, 0));
		assertEquals("可乐杯 100", Phone.text(_exchange, R.id.bt_gift_press) + " "
				+ Phone.text(_exchange, R.id.tb_gitf_integral));
		// Two cups at 100 points each cost 200 points, so the balance drops from 500 to 300.
		Phone.type(_exchange, R.id.tb_number, "2");
		Phone.tap(_exchange, R.id.bt_exchange);

		Activity _result = Phone.next(_exchange);
		assertTrue(_result instanceof Three_Frm_Exchange_result);
		assertEquals("手机号码: 13700000001", Phone.text(_result, R.id.tb_PhoneNum));
		assertEquals("兑换产品: 可乐杯", Phone.text(_result, R.id.tb_ProductName));
		assertEquals("兑换积分: 200", Phone.text(_result, R.id.tb_Integral));
		assertEquals(300, points("13700000001"));
		// The spend is written as a single negative ledger row of -200, tagged with store 1, clerk
		// 1 and source "exchange".
		JSONObject _ledger = server.need("no ledger row", "ledger", "PhoneNumber", "13700000001", "Points", -200);
		assertEquals("1 1 exchange", _ledger.getInt("StoreID") + " " + _ledger.getInt("ClerkUserID") + " "
				+ _ledger.getString("Source"));
		assertEquals(1, server.where("exchanges", "ProductID", 1, "Num", 2, "StoreID", 1).size());
		// After a successful exchange the screen resets its brand, so the next exchange starts
		// from the brand picker again.
		assertEquals("", Phone.text(_exchange, R.id.cb_Brand));
	}

	@Test
	public void aScannedGiftCodeExchangesOneAndTooFewPointsShowTheServersMessage() throws Exception {
		Activity _exchange = MarketTest.tile("代客兑换");
		pickBrand(_exchange, 0);
		member(_exchange, "13700000002");
		scanGift(_exchange, "G0001", "可乐杯");
		assertEquals("100", Phone.text(_exchange, R.id.tb_gitf_integral));
		// A scanned gift code stands for a single item, so the quantity field is disabled.
		assertFalse(_exchange.findViewById(R.id.tb_number).isEnabled());
		Phone.tap(_exchange, R.id.bt_exchange);
		// Member 13700000002 holds 30 points against a 100-point gift. The server refuses, the
		// screen shows the server's message in a dialog, and the balance is left at 30.
		Phone.waitForDialog("接口返回:积分不足");
		assertEquals(30, points("13700000002"));

		// Only the phone field is retyped, with no new member search; the next exchange still goes
		// to 13700000001, which shows that the submit reads the typed number.
		Phone.type(_exchange, R.id.tb_PhoneNumber, "13700000001");
		scanGift(_exchange, "G0002", "可乐玩偶");
		Phone.tap(_exchange, R.id.bt_exchange);
		Activity _result = Phone.next(_exchange);
		assertEquals("兑换积分: 300", Phone.text(_result, R.id.tb_Integral));
		// The doll costs 300 points, so the balance goes from 500 to 200.
		assertEquals(200, points("13700000001"));
	}

	@Test
	public void theShownGiftIsExchangedAfterACancelledScanAndNoGiftOutlivesItsBrand() throws Exception {
		Activity _exchange = MarketTest.tile("代客兑换");
		pickBrand(_exchange, 0);
		member(_exchange, "13700000001");
		scanGift(_exchange, "G0002", "可乐玩偶");
		// Picking the cup from the list replaces the scanned doll.
		assertEquals("可乐杯 100积分", pickGift(_exchange, 0));
		Phone.tap(_exchange, R.id.bt_img_Scan);
		// A cancelled scan leaves the gift already on screen unchanged, so the cup is what gets
		// exchanged: 500 - 100 = 400.
		shadowOf(_exchange).receiveResult(Phone.nextIntent(_exchange), Activity.RESULT_CANCELED, null);
		Phone.tap(_exchange, R.id.bt_exchange);
		assertEquals("兑换产品: 可乐杯", Phone.text(Phone.next(_exchange), R.id.tb_ProductName));
		assertEquals(400, points("13700000001"));

		pickBrand(_exchange, 0);
		member(_exchange, "13700000001");
		assertEquals("可乐杯 100积分", pickGift(_exchange, 0));
		// Switching brands clears the member and the gift. The two point fields fall back to "0"
		// and the text fields to empty, so submitting asks for a gift again.
		pickBrand(_exchange, 1);
		assertEquals("|0||0", Phone.text(_exchange, R.id.tb_name) + "|" + Phone.text(_exchange, R.id.tb_integral) + "|"
				+ Phone.text(_exchange, R.id.bt_gift_press) + "|" + Phone.text(_exchange, R.id.tb_gitf_integral));
		MarketTest.toast(_exchange.findViewById(R.id.bt_exchange), "请选择需要兑换的礼品");
	}

	@Test
	public void theChecksToastInTheCodesOrder() throws Exception {
		Activity _exchange = MarketTest.tile("代客兑换");
		View _search = _exchange.findViewById(R.id.bt_img_serache);
		View _submit = _exchange.findViewById(R.id.bt_exchange);
		// The search button validates the phone format before it checks the brand. Both an empty
		// number and a 7-digit number fail that format check.
		MarketTest.toast(_search, "手机号码不符合规则");
		Phone.type(_exchange, R.id.tb_PhoneNumber, "1370000");
		MarketTest.toast(_search, "手机号码不符合规则");
		Phone.type(_exchange, R.id.tb_PhoneNumber, "13700000003");
		MarketTest.toast(_search, "请选择品牌");
		// Without a brand, the gift picker, the scan button and the submit all stop at the brand
		// toast.
		MarketTest.toast(_exchange.findViewById(R.id.bt_gift_press), "请选择品牌");
		MarketTest.toast(_exchange.findViewById(R.id.bt_img_Scan), "请选择品牌");
		MarketTest.toast(_submit, "请选择品牌");

		pickBrand(_exchange, 1);
		// At brand 蒙牛 the number 13700000003 has no account, and the server's answer is shown in a
		// dialog.
		Phone.tap(_search);
		Phone.waitForDialog("接口返回:会员不存在");
		Phone.type(_exchange, R.id.tb_PhoneNumber, "");
		// On submit, the phone is checked before the gift is.
		MarketTest.toast(_submit, "手机号码不符合规则");
		Phone.type(_exchange, R.id.tb_PhoneNumber, "13700000001");
		MarketTest.toast(_submit, "请选择需要兑换的礼品");

		Phone.tap(_exchange, R.id.bt_img_Scan);
		shadowOf(_exchange).receiveResult(Phone.nextIntent(_exchange), Activity.RESULT_CANCELED, null);
		// A cancelled scan shows its own toast and selects no gift.
		Phone.waitForToast("没有扫描出结果");
		MarketTest.toast(_submit, "请选择需要兑换的礼品");

		// The picker now lists 蒙牛's gifts, because the brand picked was index 1.
		assertEquals("牛奶一箱 200积分", pickGift(_exchange, 0));
		// The quantity checks run in order: empty first, then not a number. Zero passes the
		// screen's checks and is refused by the server instead.
		Phone.type(_exchange, R.id.tb_number, "");
		MarketTest.toast(_submit, "请输入兑换数量");
		Phone.type(_exchange, R.id.tb_number, "abc");
		MarketTest.toast(_submit, "数量格式不正确");
		Phone.type(_exchange, R.id.tb_number, "0");
		Phone.tap(_submit);
		Phone.waitForDialog("接口返回:兑换数量必须大于0");
		// The refused exchange leaves the member's 蒙牛 (B002) balance at its seeded 120.
		assertEquals(120, server.find("accounts", "PhoneNumber", "13700000001", "BusinessCode", "B002").getInt("Points"));
	}
}
