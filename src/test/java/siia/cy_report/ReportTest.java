/*
 * Builds report fixtures directly in the test server's accounts and ledger tables, then opens each
 * report from its home tile and reads every period tab as lines of "|"-joined columns. ageSeed
 * first pushes every seeded row 400 days back, so each tab counts only the rows a test adds at a
 * chosen age in days. tile finds a tile inside a given tab fragment, scrolling the grid until the
 * tile is on screen. tab switches the pager, waits until the page's loading cover is gone, and
 * then reads the header and the adapter's row maps through line.
 */
package siia.cy_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.melrevio.R;
import shopserver.ShopServer;
import siia.AppTest;
import siia.Phone;
import siia.cy_home.Home_Frm_Home;

public class ReportTest extends AppTest {

	/** Moves the seed's registrations and credits out of every period, whatever the date. */
	@Before
	public void ageSeed() throws Exception {
		for (String _table : new String[] { "accounts", "ledger" }) {
			// Each row's creation time is overwritten in place, so every report period, three
			// months included, leaves the seed out.
			for (int i = 0; i < server.table(_table).length(); i++) {
				server.table(_table).getJSONObject(i).put("CreateTime", ago(400));
			}
		}
	}

	@Test
	public void reportTilesOpenTheirReports() throws Exception {
		Activity _main = Phone.main();
		// Signs a new member up at 可口可乐 and credits it by scanning. Clerk 张伟 at store 1 therefore
		// shows 1 new customer and 50 points in every report of the week.
		registerAndCreditThroughTheApp(_main, "13700000009", "P2026000001");
		Phone.tap(_main, R.id.bt4);

		tile(_main, Report_Frm_Home.class, "店员业绩");
		Activity _show = Phone.next(_main);
		assertEquals("店员业绩", Phone.text(_show, R.id.toptext));
		assertEquals(Arrays.asList("店员姓名|品牌名称|新客数|积分", "张伟|可口可乐|1|50", "张伟|蒙牛|0|0", "李娜|可口可乐|0|0",
				"李娜|蒙牛|0|0"), tab(_show, "一周内"));

		tile(_main, Report_Frm_Home.class, "销售业绩");
		_show = Phone.next(_main);
		assertEquals("销售业绩", Phone.text(_show, R.id.toptext));
		assertEquals(Arrays.asList("品牌名称|新客数|积分", "可口可乐|1|50", "蒙牛|0|0"), tab(_show, "一周内"));

		List<String> _newMembers = Arrays.asList("品牌名称|店员姓名|新客数", "可口可乐|张伟|1", "可口可乐|李娜|0", "蒙牛|张伟|0",
				"蒙牛|李娜|0");
		tile(_main, Report_Frm_Home.class, "新客报表");
		_show = Phone.next(_main);
		assertEquals("新客报表", Phone.text(_show, R.id.toptext));
		assertEquals(_newMembers, tab(_show, "一周内"));

		tile(_main, Report_Frm_Home.class, "分店业绩");
		Phone.waitForToast("非主店");
		// A store that is not the main store gets a toast for the branch report, and no screen is
		// started.
		assertNull(shadowOf(_main).getNextStartedActivity());

		// The home tab has its own 新客报表 tile, and it opens the same report with the same rows.
		Phone.tap(_main, R.id.bt1);
		tile(_main, Home_Frm_Home.class, "新客报表");
		_show = Phone.next(_main);
		assertEquals("新客报表", Phone.text(_show, R.id.toptext));
		assertEquals(_newMembers, tab(_show, "一周内"));
	}

	@Test
	public void mainStoreSeesItsBranches() throws Exception {
		// Puts a 40-point 蒙牛 member at store 4, clerk 5, two days back. The main store's login
		// sees it under its branch.
		member("13700000009", "B002", 4, 5, 2);
		points("13700000009", "B002", 40, 4, 5, "online", 2);
		Activity _main = Phone.main("13600000000", "123456");
		Phone.tap(_main, R.id.bt4);
		tile(_main, Report_Frm_Home.class, "分店业绩");
		Activity _show = Phone.next(_main);
		assertEquals("分店业绩", Phone.text(_show, R.id.toptext));
		assertEquals(Arrays.asList("分店名称|品牌名称|新客数|积分", "科技园分店|可口可乐|0|0", "科技园分店|蒙牛|1|40"),
				tab(_show, "一周内"));
	}

	@Test
	public void eachTabShowsItsPeriodsRegistrationsAndCredits() throws Exception {
		// Each ledger row's age decides which tabs count it. The -30 exchange is left out of the
		// points, because 可口可乐 still shows 50. Store 2's member and credit never appear in this
		// store's numbers.
		member("13700000009", "B001", 1, 2, 1);
		points("13700000009", "B001", 50, 1, 2, "code", 1);
		points("13700000001", "B001", -30, 1, 1, "exchange", 2);
		points("13700000001", "B002", 20, 1, 1, "online", 10);
		member("13700000008", "B002", 1, 1, 60);
		points("13700000008", "B002", 7, 1, 1, "code", 60);
		member("13700000007", "B001", 2, 3, 1);
		points("13700000007", "B001", 9, 2, 3, "code", 1);
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt4);
		tile(_main, Report_Frm_Home.class, "销售业绩");
		Activity _show = Phone.next(_main);
		assertEquals(Arrays.asList("品牌名称|新客数|积分", "可口可乐|1|50", "蒙牛|0|0"), tab(_show, "一周内"));
		// 蒙牛's 20 online points are 10 days old, so they are counted from the month tab on.
		assertEquals(Arrays.asList("品牌名称|新客数|积分", "可口可乐|1|50", "蒙牛|0|20"), tab(_show, "一月内"));
		// The 60-day member adds one new customer at three months, and its 7 points bring 蒙牛 to 20
		// + 7 = 27.
		assertEquals(Arrays.asList("品牌名称|新客数|积分", "可口可乐|1|50", "蒙牛|1|27"), tab(_show, "三月内"));
	}

	@Test
	public void aReportTheSystemRestoresShowsEachTabsPeriodAgain() throws Exception {
		member("13700000009", "B001", 1, 2, 1);
		points("13700000009", "B001", 50, 1, 2, "code", 1);
		points("13700000001", "B002", 20, 1, 1, "online", 10);
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt4);
		tile(_main, Report_Frm_Home.class, "销售业绩");
		Intent _intent = Phone.nextIntent(_main);
		ActivityController<Report_Frm_Show> _shown = Robolectric.buildActivity(Report_Frm_Show.class, _intent).setup();
		// Leaves the month tab selected before the state is saved, so the restored screen must
		// reload each tab's own period and not reuse the saved selection's data.
		tab(_shown.get(), "一月内");
		Bundle _state = new Bundle();
		_shown.pause().saveInstanceState(_state).stop().destroy();
		// the system keeps the state as a parcel while the app's process is gone
		Parcel _parcel = Parcel.obtain();
		// Round-tripping through a Parcel serializes the bundle the way the system keeps it, which
		// catches state that only survives in memory.
		_state.writeToParcel(_parcel, 0);
		_parcel.setDataPosition(0);
		Bundle _restored = Bundle.CREATOR.createFromParcel(_parcel);
		// A bundle rebuilt from a parcel needs the app's class loader to read back any app classes
		// stored in it.
		_restored.setClassLoader(Report_Frm_Show.class.getClassLoader());
		Activity _again = Robolectric.buildActivity(Report_Frm_Show.class, _intent).setup(_restored).get();
		assertEquals(Arrays.asList("品牌名称|新客数|积分", "可口可乐|1|50", "蒙牛|0|0"), tab(_again, "一周内"));
		assertEquals(Arrays.asList("品牌名称|新客数|积分", "可口可乐|1|50", "蒙牛|0|20"), tab(_again, "一月内"));
	}

	/** On the member tab: signs the phone up at the first brand (可口可乐), then scans the code for it. */
	private void registerAndCreditThroughTheApp(Activity pMain, String pPhone, String pCode) throws Exception {
		Phone.tap(pMain, R.id.bt2);
		Phone.tap(pMain, R.id.bt_Register);
		Activity _form = Phone.next(pMain);
		// Taps the pull-down again on every check until the brand dialog shows, so the first tap
		// is not lost if it comes before the brands have loaded.
		Phone.waitFor("the brand picker", () -> {
			Phone.tap(_form, R.id.bt_pulldown);
			return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Phone.type(_form, R.id.tb_VIP_phone, pPhone);
		Phone.tap(_form, R.id.bt_Verification);
		Phone.waitForToast("成功发送验证码");
		Phone.type(_form, R.id.tb_vip_name, "吴敏");
		// The server keeps the last verification code it sent, keyed by phone and brand.
		Phone.type(_form, R.id.tb_vip_yzm, server.lastCode(pPhone + "|B001"));
		Phone.tap(_form, R.id.bt_vip_register);
		Phone.waitForToast("注册成功");

		Phone.tap(pMain, R.id.bt_Integral);
		// The main screen expects the scan result as a String array, unlike the single String the
		// market screens take.
		shadowOf(pMain).receiveResult(Phone.nextIntent(pMain), Activity.RESULT_OK,
				new Intent().putExtra("scan_result", new String[] { pCode }));
		Activity _scan = Phone.next(pMain);
		Phone.type(_scan, R.id.tb_phonenumber2, pPhone);
		Phone.tap(_scan, R.id.bt_OK);
		// The test waits for the credit to succeed so that the report reads the new ledger row.
		Phone.waitForToast("扫描积分成功");
	}

	/** The day, days back from now, as the server stores times. */
	private static String ago(int pDays) {
		// The 86400000L literal keeps the product in long arithmetic: 400 days is 34,560,000,000
		// ms, which overflows an int. The extra 60000 ms sets the time one minute before exactly
		// pDays ago.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - pDays * 86400000L - 60000));
	}

	/** A brand account opened by RegisterFromStore, pDays ago. */
	private void member(String pPhone, String pBrand, int pStore, int pClerk, int pDays) throws Exception {
		// Accounts start at 0 points; the points a report shows come only from the ledger rows
		// that points adds.
		server.table("accounts").put(ShopServer.object("PhoneNumber", pPhone, "BusinessCode", pBrand, "Points", 0,
				"StoreID", pStore, "ClerkUserID", pClerk, "CreateTime", ago(pDays)));
	}

	/** A ledger row: points credited (source code/online) or spent (exchange), pDays ago. */
	private void points(String pPhone, String pBrand, int pPoints, int pStore, int pClerk, String pSource, int pDays)
			throws Exception {
		server.table("ledger").put(ShopServer.object("PhoneNumber", pPhone, "BusinessCode", pBrand, "Points", pPoints,
				"CreateTime", ago(pDays), "StoreID", pStore, "ClerkUserID", pClerk, "Source", pSource));
	}

	/** Scrolls to and taps the tile with this label in the tab page that fragment class shows. */
	private static void tile(Activity pMain, Class<? extends Fragment> pPage, String pLabel) {
		// One-element arrays let the lambda below hand the found grid and tile back out.
		final View[] _item = new View[1];
		final AdapterView<?>[] _grid = new AdapterView<?>[1];
		Phone.waitFor("tile " + pLabel, () -> {
			for (Fragment _fragment : ((FragmentActivity) pMain).getSupportFragmentManager().getFragments()) {
				if (pPage.isInstance(_fragment)) {
					_grid[0] = (AdapterView<?>) _fragment.getView().findViewById(R.id.gview);
					// Only laid-out children are searched, so a tile scrolled out of view is found
					// only after the step further down moves the selection on.
					for (int i = 0; i < _grid[0].getChildCount(); i++) {
						_item[0] = _grid[0].getChildAt(i);
						if (pLabel.equals(((TextView) _item[0].findViewById(R.id.text)).getText().toString())) {
							return true;
						}
					}
				}
			}
			// When a pass misses and positions lie past the last visible one, the selection moves
			// to the next position so the next poll sees a new set of children.
			if (_grid[0] != null && _grid[0].getLastVisiblePosition() + 1 < _grid[0].getCount()) {
				// scrolls on to the next tiles, as a user would
				_grid[0].setSelection(_grid[0].getLastVisiblePosition() + 1);
			}
			return false;
		});
		// The tile's adapter position comes from its view, because its child index differs from
		// its position once the grid has scrolled.
		int _position = _grid[0].getPositionForView(_item[0]);
		_grid[0].performItemClick(_item[0], _position, _grid[0].getItemIdAtPosition(_position));
		Phone.idle();
	}

	/** Taps the report's tab with this title and returns that page's header and rows, once loaded. */
	private static List<String> tab(Activity pShow, String pTitle) {
		View _root = pShow.getWindow().getDecorView();
		ViewPager _pager = (ViewPager) _root.findViewById(R.id.pager_mess);
		ViewGroup _titles = (ViewGroup) _root.findViewById(R.id.tabTitle);
		int _index = -1;
		// The index stays -1 when no title matches, so the assertion on the pager's current item
		// then fails.
		for (int i = 0; i < _titles.getChildCount(); i++) {
			if (pTitle.equals(((TextView) _titles.getChildAt(i).findViewById(R.id.text1)).getText().toString())) {
				_index = i;
				Phone.tap(_titles.getChildAt(i));
			}
		}
		assertEquals(_index, _pager.getCurrentItem());
		// The page is found by the tag that FragmentPagerAdapter gives its fragments, built from
		// the pager's id and the page index.
		View _page = ((FragmentActivity) pShow).getSupportFragmentManager().findFragmentById(R.id.Report_frgment1)
				.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_mess + ":" + _index).getView();
		// Rows are read only after the page is shown and its loading cover is gone, which means
		// the query for that period has returned.
		Phone.waitFor(pTitle + " rows", () -> _page.isShown() && _page.findViewById(R.id.tbCover).getVisibility() == View.GONE);
		List<String> _lines = new ArrayList<String>();
		_lines.add(line(_page, null));
		ListAdapter _adapter = ((ListView) _page.findViewById(R.id.list)).getAdapter();
		// A page with no adapter yields the header line alone.
		for (int i = 0; _adapter != null && i < _adapter.getCount(); i++) {
			_lines.add(line(_page, (Map<?, ?>) _adapter.getItem(i)));
		}
		return _lines;
	}

	/** The header's columns (pRow null) or a row's, joined by "|". */
	private static String line(View pPage, Map<?, ?> pRow) {
		StringBuilder _line = new StringBuilder();
		// Reports have three or four columns, so only the header views that the page contains are
		// joined. Each row map is read under the matching "tb1" to "tb4" key.
		int[] _ids = { R.id.tb1, R.id.tb2, R.id.tb3, R.id.tb4 };
		for (int i = 0; i < 4; i++) {
			TextView _header = (TextView) pPage.findViewById(_ids[i]);
			if (_header != null) {
				_line.append(i > 0 ? "|" : "").append(pRow == null ? _header.getText() : pRow.get("tb" + (i + 1)));
			}
		}
		return _line.toString();
	}
}
