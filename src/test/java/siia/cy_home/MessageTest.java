/*
 * Robolectric tests of the message centre, reached from the main screen's right title button. They
 * cover the unread badge, the two tabbed message lists, the detail screen and the reload on
 * resume. list reaches into the centre's fragment, then into the ViewPager child fragment that the
 * support library tags by pager id and position. row reads a row by inflating it from the adapter.
 * Each test opens the main screen before the centre and relies on the `server` field from AppTest.
 */
package siia.cy_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

public class MessageTest extends AppTest {

	/** The message list of tab pPage (0 用户消息, 1 系统消息) once its rows have arrived. */
	private static ListView list(Activity pCentre, int pPage) {
		// A one-element array lets the lambda given to Phone.waitFor hand back the list it found,
		// since a lambda may only read effectively final locals.
		ListView[] _list = new ListView[1];
		Phone.waitFor("the messages of tab " + pPage, () -> {
			android.support.v4.app.Fragment _tab = ((FragmentActivity) pCentre).getSupportFragmentManager()
					.findFragmentById(R.id.fragment1).getChildFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager_mess + ":" + pPage);
			// While the pager is still building pages, the fragment or its view can be null, so
			// the poll returns false instead of throwing until both exist.
			_list[0] = _tab == null || _tab.getView() == null ? null
					: (ListView) _tab.getView().findViewById(R.id.listView1);
			// A ListView alone is not enough: its adapter is set only once rows have loaded, so
			// the poll also waits for that.
			return _list[0] != null && _list[0].getAdapter() != null;
		});
		return _list[0];
	}

	/** Sender, title and date of a row as the list shows it. */
	private static String row(ListView pList, int pRow) {
		// A null convertView makes the adapter inflate a fresh row, so rows that are off screen
		// can be read too.
		View _row = pList.getAdapter().getView(pRow, null, pList);
		// Joining the three texts with "|" lets one assertEquals check a whole row as
		// sender|title|time.
		return text(_row, R.id.tb_name) + "|" + text(_row, R.id.tb_name_detail) + "|" + text(_row, R.id.tb_time);
	}

	private static String text(View pView, int pId) {
		return ((TextView) pView.findViewById(pId)).getText().toString();
	}

	@Test
	public void bothListsShowTheSeedAndReadingOneLowersTheBadge() throws Exception {
		Activity _main = Phone.main();
		// The badge must read 3 first, because the last step checks that reading one message
		// brings it down to 2.
		Phone.waitFor("the unread badge", () -> Phone.text(_main, R.id.tb_count).equals("3"));
		Phone.tap(_main, R.id.bt_right);
		Activity _centre = Phone.next(_main);
		assertEquals(Home_Frm_Message.class, _centre.getClass());
		assertEquals("消息中心", Phone.text(_centre, R.id.toptext));

		ListView _store = list(_centre, 0);
		assertEquals(2, _store.getAdapter().getCount());
		assertEquals("可口可乐|夏日畅饮节开始了|2026-12-05 09:00", row(_store, 0));
		assertEquals("蒙牛|新品上架|2026-11-28 15:20", row(_store, 1));
		ListView _system = list(_centre, 1);
		assertEquals(2, _system.getAdapter().getCount());
		assertEquals("系统管理员|系统升级通知|2026-12-08 20:00", row(_system, 0));
		assertEquals("系统管理员|使用指南|2026-11-01 08:00", row(_system, 1));

		Phone.tapText(_centre, "系统消息");
		_system.performItemClick(_system.getAdapter().getView(0, null, _system), 0, 0);
		Activity _detail = Phone.next(_centre);
		assertEquals(Home_Frm_Message_Detail.class, _detail.getClass());
		Phone.waitFor("the message", () -> Phone.text(_detail, R.id.tb_MessageTitle).equals("系统升级通知"));
		assertEquals("系统管理员", Phone.text(_detail, R.id.tb_Sender));
		assertEquals("2026-12-08 20:00", Phone.text(_detail, R.id.tb_CreatDateTime));
		assertEquals("系统将于本周日凌晨升级，期间暂停服务。", Phone.text(_detail, R.id.tb_MessageContent));
		// Opening the detail must make the server record a read of message 3 for store 1.
		assertNotNull(server.find("reads", "StoreID", 1, "MessageID", 3));

		// Pausing and resuming the main activity through Instrumentation runs its onResume again,
		// after which the badge is expected to show one fewer.
		Instrumentation _user = new Instrumentation();
		_user.callActivityOnPause(_main);
		_user.callActivityOnResume(_main);
		Phone.waitFor("the badge to count one fewer", () -> Phone.text(_main, R.id.tb_count).equals("2"));
	}

	@Test
	public void aRefreshWithNoMessagesLeftShowsNoRow() throws Exception {
		Activity _main = Phone.main();
		Phone.tap(_main, R.id.bt_right);
		Activity _centre = Phone.next(_main);
		ListView _store = list(_centre, 0);
		// The test waits for laid-out children rather than just the adapter, so the later drop to
		// zero is measured against rows actually shown.
		Phone.waitFor("the two rows", () -> _store.getChildCount() == 2);
		// Removing every message of store 1 on the server makes the next load come back empty.
		for (JSONObject _message : server.where("messages", "StoreID", 1)) {
			server.remove("messages", _message);
		}
		Instrumentation _user = new Instrumentation();
		_user.callActivityOnPause(_centre);
		_user.callActivityOnResume(_centre);
		// The reload must clear the list; rows left over from the earlier load would keep the
		// child count above zero.
		Phone.waitFor("no row", () -> _store.getChildCount() == 0);
	}
}
