package siia.cy_main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

public class MainTest extends AppTest {

	@Test
	public void mainScreenOpensWithItsFiveTabs() throws Exception {
		Activity _main = Phone.main();
		ViewPager _pager = (ViewPager) _main.findViewById(R.id.main_viewpager);
		assertEquals(5, _pager.getAdapter().getCount());
		Phone.waitFor("the home header", () -> Phone.text(_main, R.id.tb_Store_Name).equals("天河旗舰店"));
	}
}
