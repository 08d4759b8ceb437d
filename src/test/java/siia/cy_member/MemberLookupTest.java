/*
 * Robolectric tests of member lookup. From the member tab, a phone search lists the points held at
 * each brand, and tapping a row opens that brand's history. From the home search box, an unknown
 * phone toasts and leaves the list without an adapter. rows flattens a list into one string, so a
 * whole list is checked with a single assertEquals.
 */
package siia.cy_member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

/** Member lookup: points per brand, then one brand's history. */
public class MemberLookupTest extends AppTest {

	@Test
	public void memberTabSearchShowsPointsPerBrandAndABrandsHistory() throws Exception {
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt2);
		Phone.tap(_main, R.id.bt_Search);
		Activity _search = Phone.next(_main);
		Phone.type(_search, R.id.tb_menber_phone, "13700000001");
		Phone.tap(_search, R.id.bt_search);
		Activity _points = Phone.next(_search);
		ListView _list = (ListView) _points.findViewById(R.id.list_members);
		// The adapter is set only once the server's answer has arrived.
		Phone.waitFor("the member's brands", () -> _list.getAdapter() != null);
		assertEquals("李明 可口可乐 500|李明 蒙牛 120|", rows(_list,
				R.id.tb_MemberName, R.id.tb_BusinessName, R.id.tb_Points));

		// Clicking the first row opens the points history of that row's brand.
		_list.performItemClick(_list.getAdapter().getView(0, null, _list), 0, 0);
		Activity _detail = Phone.next(_points);
		ListView _history = (ListView) _detail.findViewById(R.id.list_members);
		Phone.waitFor("the points history", () -> _history.getAdapter() != null);
		// History entries are expected newest first, with spent points shown as negative values.
		assertEquals("2026-02-01 11:00 -100|2026-01-05 10:10 600|", rows(_history,
				R.id.tb_intergral_date, R.id.tb_intergral));
	}

	@Test
	public void homeSearchOfAnUnknownPhoneToasts() throws Exception {
		Activity _main = Phone.main();
		Phone.type(_main, R.id.tb_phone_neirou, "13711111111");
		Phone.tap(_main, R.id.bt_img_search);
		Activity _points = Phone.next(_main);
		Phone.waitForToast("该会员不存在");
		// An unknown member leaves the list with no adapter at all.
		assertEquals(null, ((ListView) _points.findViewById(R.id.list_members)).getAdapter());
	}

	/** Each row's texts, space-separated, rows ended by |. */
	static String rows(ListView pList, int... pIds) {
		StringBuilder _rows = new StringBuilder();
		ListAdapter _adapter = pList.getAdapter();
		// For ids name and points, two rows give "a b|c d|"; an empty adapter gives "".
		for (int i = 0; i < _adapter.getCount(); i++) {
			// Rows are inflated fresh from the adapter, so rows off screen are included.
			View _row = _adapter.getView(i, null, pList);
			for (int k = 0; k < pIds.length; k++) {
				_rows.append(k == 0 ? "" : " ").append(((TextView) _row.findViewById(pIds[k])).getText());
			}
			_rows.append("|");
		}
		return _rows.toString();
	}
}
