/*
 * Robolectric tests of scanning points codes. The scanner is opened from the home title bar, a
 * home tile and the member tab, and its result is delivered by hand with receiveResult. scan
 * checks the scanner intent, feeds codes back and returns what the main screen starts next;
 * scanned also starts that screen. The P codes used here lead to a scan list, where a phone is
 * entered and the codes are credited. The activity code leads to a market screen instead.
 */
package siia.cy_member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;
import siia.cy_prothree.Three_Frm_market_Brown;

/** Scan for points: the three ways to the scanner, and what its codes lead to. */
public class ScanPointsTest extends AppTest {

	@Test
	public void homeTitleScanCreditsTheCodesToTheMember() throws Exception {
		Activity _main = Phone.main();
		// The left title button is looked up inside the page that holds the store name, since
		// other pages may have their own bt_left.
		Phone.tap(inPage(_main, R.id.tb_Store_Name).findViewById(R.id.bt_left));
		Activity _scan = scanned(_main, "P2026000001", "P2026000004");
		assertEquals(2, ((ListView) _scan.findViewById(R.id.list_scan)).getAdapter().getCount());

		Phone.type(_scan, R.id.tb_phonenumber2, "13700000001");
		Phone.tap(_scan, R.id.bt_OK);
		Phone.waitForToast("扫描积分成功");
		// After a successful credit, the list loses its adapter and the phone field is cleared,
		// ready for the next member.
		assertNull(((ListView) _scan.findViewById(R.id.list_scan)).getAdapter());
		assertEquals("", Phone.text(_scan, R.id.tb_phonenumber2));
		// The member's balance at each brand is expected to rise by the points of the code for
		// that brand.
		assertEquals(550, account("13700000001", "B001").getInt("Points"));
		assertEquals(150, account("13700000001", "B002").getInt("Points"));
		assertEquals(680, server.find("storePoints", "StoreID", 1, "BusinessCode", "B001").getInt("Available"));
		assertEquals("13700000001", server.find("pointsCodes", "Code", "P2026000004").getString("UsedBy"));
		// Exactly one ledger row must record the 30 points for B002, tagged with store, clerk and
		// the source "code".
		assertEquals(1, server.where("ledger", "PhoneNumber", "13700000001", "BusinessCode", "B002", "Points", 30,
				"StoreID", 1, "ClerkUserID", 1, "Source", "code").size());
	}

	@Test
	public void tileOpensAnActivityCodeAndTheMemberTabsCancelToasts() throws Exception {
		Activity _main = Phone.main();
		GridView _grid = (GridView) _main.findViewById(R.id.gview);
		Phone.waitFor("the home tiles", () -> _grid.getAdapter() != null);
		_grid.performItemClick(_grid.getAdapter().getView(0, null, _grid), 0, 0); // 扫码积分
		// An activity code opens the market screen and passes the code under actCode in the
		// MBUNDLE bundle.
		Intent _brown = scan(_main, "A2026000000001");
		assertEquals(Three_Frm_market_Brown.class.getName(), _brown.getComponent().getClassName());
		assertEquals("A2026000000001", _brown.getBundleExtra("MBUNDLE").getString("actCode"));

		Phone.tap(_main, R.id.bt2);
		Phone.tap(_main, R.id.bt_Integral);
		Intent _scanner = Phone.nextIntent(_main);
		assertTrue(_scanner.getBooleanExtra("MCONTINUSCAN", false));
		// A cancelled scan comes back with no data, and the app toasts that nothing was scanned.
		shadowOf(_main).receiveResult(_scanner, Activity.RESULT_CANCELED, null);
		Phone.waitForToast("没有扫描出结果");
	}

	@Test
	public void usedCodeRefusesAllUntilItsRowIsDeleted() throws Exception {
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt2);
		Phone.tap(_main, R.id.bt_Integral);
		Activity _scan = scanned(_main, "P2026000002", "P2026000009");
		// Tapping OK with no phone entered is refused locally.
		Phone.tap(_scan, R.id.bt_OK);
		Phone.waitForToast("请输入积分的手机号码");

		Phone.type(_scan, R.id.tb_phonenumber2, "13700000002");
		Phone.tap(_scan, R.id.bt_OK);
		// A single bad code makes the server refuse the whole batch, so the valid code stays
		// unused.
		Phone.waitForDialog("接口返回:积分码无效或已使用: P2026000009");
		assertEquals("", server.find("pointsCodes", "Code", "P2026000002").getString("UsedBy"));

		ListView _list = (ListView) _scan.findViewById(R.id.list_scan);
		// Deleting the second row first asks for confirmation.
		Phone.tap(_list.getAdapter().getView(1, null, _list).findViewById(R.id.bt_delete));
		AlertDialog _sure = Phone.waitForDialog("确定删除吗？");
		Phone.tap(_sure.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, _list.getAdapter().getCount());
		assertEquals("P2026000002", _list.getAdapter().getItem(0));

		// With only the valid code left, the credit succeeds.
		Phone.tap(_scan, R.id.bt_OK);
		Phone.waitForToast("扫描积分成功");
		assertEquals(80, account("13700000002", "B001").getInt("Points"));
	}

	/** The scanner that the screen opened reads these codes; returns what the main screen opens. */
	static Intent scan(Activity pMain, String... pCodes) {
		Intent _scanner = Phone.nextIntent(pMain);
		assertEquals(CaptureActivity.class.getName(), _scanner.getComponent().getClassName());
		assertTrue(_scanner.getBooleanExtra("MCONTINUSCAN", false));
		// The codes go back as a String array extra under scan_result.
		shadowOf(pMain).receiveResult(_scanner, Activity.RESULT_OK, new Intent().putExtra("scan_result", pCodes));
		return Phone.nextIntent(pMain);
	}

	static Activity scanned(Activity pMain, String... pCodes) throws Exception {
		return Phone.start(scan(pMain, pCodes));
	}

	/** The main screen's page (tab) that holds the view with this id. */
	static View inPage(Activity pMain, int pId) {
		View _view = pMain.findViewById(pId);
		// The walk climbs parents until it reaches the pager's direct child; a view that is not
		// under the pager ends at a null parent and throws.
		while (_view.getParent() != pMain.findViewById(R.id.main_viewpager)) {
			_view = (View) _view.getParent();
		}
		return _view;
	}

	private org.json.JSONObject account(String pPhone, String pBrand) {
		return server.find("accounts", "PhoneNumber", pPhone, "BusinessCode", pBrand);
	}
}
