/*
 * Robolectric tests of the home tab against the seed server. Each test logs in through Phone,
 * waits for the store header and function grid to fill, then drives taps and checks the intents,
 * bundle extras, toasts and preferences that follow. tile renders grid cells through the adapter
 * to find one by title and clicks it, and opens checks the target class and unpacks the MBUNDLE
 * bundle. Other cases cover a reply that arrives after the activity stops, view recycling in the
 * grid adapter, and a clerk being refused clerk management.
 */
package siia.cy_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;
import siia.cy_home.Adapters.Function_GridView;
import siia.cy_member.Member_Frm_Regest;
import siia.cy_member.Member_Frm_ShowIntergral;
import siia.cy_orders.Order_Frm_NosList;
import siia.cy_prothree.Three_Frm_Integral_Exchange;
import siia.cy_prothree.Three_Frm_Market;
import siia.cy_report.Report_Frm_Show;
import siia.cy_report.modle.bean_one3;
import siia.cy_usercenter.UC_Frm_Update_User_Info;
import siia.cy_usercenter.brand.UC_Frm_Brand_Join;
import siia.cy_usercenter.salers.UC_Frm_Salers_Show;
import siia.utils.MyProUtils;

public class HomeTest extends AppTest {

	/** The home tab once its header and tiles have arrived. */
	private static Activity home(String pPhone) throws Exception {
		Activity _main = Phone.main(pPhone, Phone.PASSWORD);
		GridView _grid = (GridView) _main.findViewById(R.id.gview);
		// Both conditions are needed because the header and the tiles fill in separately; checking
		// only one could let a test read an empty grid.
		Phone.waitFor("the home tab", () -> Phone.text(_main, R.id.tb_Store_Name).length() > 0
				&& _grid.getAdapter() != null);
		return _main;
	}

	/** Taps the grid tile with this title and returns the intent the app starts, if any. */
	private static Intent tile(Activity pMain, String pTitle) {
		GridView _grid = (GridView) pMain.findViewById(R.id.gview);
		for (int i = 0; i < _grid.getAdapter().getCount(); i++) {
			// Cells are rendered from the adapter rather than read from the GridView's children,
			// so tiles that are not laid out on screen can still be found.
			View _tile = _grid.getAdapter().getView(i, null, _grid);
			if (pTitle.equals(((TextView) _tile.findViewById(R.id.text)).getText().toString())) {
				_grid.performItemClick(_tile, i, i);
				Phone.idle();
				// Returns null when the tap starts nothing, which is how the clerk case detects a
				// refused tile.
				return shadowOf(pMain).getNextStartedActivity();
			}
		}
		throw new AssertionError("no tile " + pTitle);
	}

	private static Bundle opens(Intent pIntent, Class<?> pScreen) {
		assertEquals(pScreen.getName(), pIntent.getComponent().getClassName());
		// Null when the intent was built without a bundle, so assertNull on the result checks that
		// a tile passes no extras.
		return pIntent.getBundleExtra("MBUNDLE");
	}

	@Test
	public void headerShowsTheSeedStoreAndAnAdvertTapOpensItsPage() throws Exception {
		Activity _main = home(Phone.DIRECTOR);
		assertEquals("天河旗舰店", Phone.text(_main, R.id.tb_Store_Name));
		assertEquals("张伟", Phone.text(_main, R.id.tb_Clerk_Name));
		assertEquals("编号:0001", Phone.text(_main, R.id.tb_storeCode));
		assertEquals("金牌门店", Phone.text(_main, R.id.tb_StoreGradeName));
		assertEquals("店长", Phone.text(_main, R.id.tb_StoreType));
		// The seed director has three unread messages, and the badge shows them.
		assertEquals("3", Phone.text(_main, R.id.tb_count));
		assertEquals(View.VISIBLE, _main.findViewById(R.id.tb_count).getVisibility());

		ViewPager _adverts = (ViewPager) _main.findViewById(R.id.viewPager).findViewById(R.id.main_viewpager);
		assertEquals(2, _adverts.getAdapter().getCount());
		// Waits for the carousel's own timer to move to the second advert, so the tap below lands
		// on the page that is showing.
		Phone.waitFor("the carousel to advance", () -> _adverts.getCurrentItem() == 1);
		Phone.tap(_adverts.getChildAt(1));
		Intent _brown = Phone.nextIntent(_main);
		assertEquals("http://api.shop-points.example/Pages/advert2.html",
				opens(_brown, Home_Frm_Brown.class).getString("IMGHRF"));
		Activity _page = Phone.start(_brown);
		assertEquals("广告展示", Phone.text(_page, R.id.toptext));
		assertEquals("http://api.shop-points.example/Pages/advert2.html",
				shadowOf((WebView) _page.findViewById(R.id.webview)).getLastLoadedUrl());
		Phone.tap(_page, R.id.bt_left);
		assertTrue(_page.isFinishing());
	}

	@Test
	public void phoneSearchNeedsANumberAndOpensTheMembersPoints() throws Exception {
		Activity _main = home(Phone.DIRECTOR);
		Phone.tap(_main, R.id.bt_img_search);
		Phone.waitForToast("请输入会员手机号码");
		assertNull(shadowOf(_main).getNextStartedActivity());

		Phone.type(_main, R.id.tb_phone_neirou, " 13700000001 ");
		Phone.tap(_main, R.id.bt_img_search);
		assertEquals("13700000001",
				opens(Phone.nextIntent(_main), Member_Frm_ShowIntergral.class).getString("MPHONENUMBER"));
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		Activity _main = home(Phone.DIRECTOR);
		GridView _grid = (GridView) _main.findViewById(R.id.gview);
		assertEquals(8, _grid.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			TextView _badge = (TextView) _grid.getAdapter().getView(i, null, _grid).findViewById(R.id.tvMsgNumber);
			// In the seed data only the third tile, index 2, carries a badge.
			assertEquals(i == 2 ? View.VISIBLE : View.GONE, _badge.getVisibility());
		}

		Intent _scan = tile(_main, "扫码积分");
		assertEquals(com.google.zxing.client.android.CaptureActivity.class.getName(),
				_scan.getComponent().getClassName());
		assertTrue(_scan.getBooleanExtra("MCONTINUSCAN", false));
		assertNull(opens(tile(_main, "会员注册"), Member_Frm_Regest.class));
		Bundle _orders = opens(tile(_main, "待接单"), Order_Frm_NosList.class);
		assertEquals("1", _orders.getString("Status"));
		assertEquals("2", _orders.getString("namex"));
		assertEquals("抢单", _orders.getString("Ne_button"));
		assertNull(opens(tile(_main, "代客兑换"), Three_Frm_Integral_Exchange.class));
		Bundle _report = opens(tile(_main, "新客报表"), Report_Frm_Show.class);
		assertEquals(3, _report.getInt("COLUMN"));
		bean_one3 _paramers = _report.getParcelable("MPARAMERS");
		assertEquals(4, _paramers.getiType());
		assertEquals("新客报表", _paramers.getTitle());
		assertNull(opens(tile(_main, "店员管理"), UC_Frm_Salers_Show.class));
		assertNull(opens(tile(_main, "加盟品牌"), UC_Frm_Brand_Join.class));
		// StoreCode is empty before the activity tile is opened and holds the store's code
		// afterwards, so opening that tile is what stores it.
		assertEquals("", MyProUtils.getInstance().getSharePreference(_main, "StoreCode", ""));
		assertNull(opens(tile(_main, "活动中心"), Three_Frm_Market.class));
		assertEquals("0001", MyProUtils.getInstance().getSharePreference(_main, "StoreCode", ""));

		Phone.tap(_main, R.id.bt_logo);
		opens(Phone.nextIntent(_main), UC_Frm_Update_User_Info.class);
		Phone.tap(_main, R.id.bt_left);
		// The top-left button launches the scanner in continuous mode, as the scan tile does.
		assertTrue(Phone.nextIntent(_main).getBooleanExtra("MCONTINUSCAN", false));
	}

	@Test
	public void aHomeReplyThatComesAfterTheUserLeftIsStillShown() throws Exception {
		Activity _main = home(Phone.DIRECTOR);
		// The seed is changed after the first load, so the new name can only come from the request
		// made on resume.
		server.find("stores", "StoreID", 1).put("StoreName", "天河新店");
		Instrumentation _system = new Instrumentation();
		_system.callActivityOnPause(_main);
		_system.callActivityOnResume(_main); // the home tab asks again
		// the user opens another screen before the reply: the main screen saves its state
		_system.callActivityOnPause(_main);
		// The activity saves its state and stops before the reply arrives, and the header must
		// still update after that.
		_system.callActivityOnSaveInstanceState(_main, new Bundle());
		_system.callActivityOnStop(_main);
		Phone.waitFor("the new store name", () -> Phone.text(_main, R.id.tb_Store_Name).equals("天河新店"));
	}

	@Test
	public void aRecycledFunctionCellShowsTheOrderCountAgain() {
		List<Map<String, Object>> _tiles = new ArrayList<Map<String, Object>>();
		for (String _title : new String[] { "扫码积分", "待接单" }) {
			Map<String, Object> _tile = new HashMap<String, Object>();
			_tile.put("text", _title);
			_tile.put("image", R.drawable.sy_menu_1);
			_tile.put("number", "2");
			_tiles.add(_tile);
		}
		Function_GridView _adapter = new Function_GridView(_tiles, RuntimeEnvironment.getApplication());
		// Passing cell 0 as convertView makes the adapter reuse a view first bound to the scan
		// tile; the badge must still come back visible with the order count.
		View _cell = _adapter.getView(1, _adapter.getView(0, null, null), null);
		assertEquals(View.VISIBLE, _cell.findViewById(R.id.tvMsgNumber).getVisibility());
		assertEquals("2", ((TextView) _cell.findViewById(R.id.tvMsgNumber)).getText().toString());
	}

	@Test
	public void aClerkIsNotLetIntoClerkManagement() throws Exception {
		Activity _main = home("13800000001");
		assertEquals("店员", Phone.text(_main, R.id.tb_StoreType));
		// A clerk's tap starts no activity and leaves a permission toast instead.
		assertNull(tile(_main, "店员管理"));
		assertEquals("权限不够", ShadowToast.getTextOfLatestToast());
	}
}
