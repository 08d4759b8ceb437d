/*
 * Robolectric tests of the first and later launches. A first launch shows a four-page welcome
 * pager in which only the last page shows the start button, and that button leads to login. A
 * second launch goes straight to login. page picks a pager child by the drawable its picture was
 * made from.
 */
package siia.cy_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melrevio.R;
import siia.Phone;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchShowsWelcomePagesThenLogin() throws Exception {
		Activity _welcome = Phone.next(Phone.launch());
		assertTrue(_welcome instanceof Frm_Welcom);
		ViewPager _pager = (ViewPager) _welcome.findViewById(R.id.main_viewpager);
		assertEquals(4, _pager.getAdapter().getCount());
		int[] _art = {R.drawable.w01, R.drawable.w02, R.drawable.w03, R.drawable.w04};
		View _start = null;
		for (int i = 0; i < 4; i++) {
			// Each page is selected and the looper idled, so the pager has created that page
			// before it is searched.
			_pager.setCurrentItem(i);
			Phone.idle();
			// Pages are matched by their picture rather than by child index, since the pager's
			// children need not follow page order.
			View _page = page(_pager, _art[i]);
			View _button = _page.findViewById(R.id.btStart);
			assertEquals(i == 3 ? View.VISIBLE : View.GONE, _button.getVisibility());
			_start = _button;
		}
		Phone.tap(_start);
		assertTrue(Phone.next(_welcome) instanceof Frm_Login);
	}

	@Test
	public void secondLaunchGoesStraightToLogin() throws Exception {
		// Only the second launch is checked; the first one is what changes its destination.
		Phone.next(Phone.launch());
		assertTrue(Phone.next(Phone.launch()) instanceof Frm_Login);
	}

	/** The pager's page whose picture is the given drawable. */
	private static View page(ViewPager pPager, int pArt) {
		for (int i = 0; i < pPager.getChildCount(); i++) {
			View _page = pPager.getChildAt(i);
			// Robolectric records the resource id a drawable was created from, which is how the
			// page is recognised.
			if (shadowOf(_page.findViewById(R.id.img_show).getBackground()).getCreatedFromResId() == pArt) {
				return _page;
			}
		}
		throw new AssertionError("no page shows drawable " + pArt);
	}
}
