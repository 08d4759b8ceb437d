/*
 * Hosts the app's five main sections as fragments in a ViewPager, with a matching bottom bar of
 * five tabs. Swiping or tapping a tab goes through cursorItem to restyle the bar, and the page is
 * recorded in mCursorPage, which onResume restores. Push messaging starts in onCreate, gets an
 * alias built from the saved StoreID on each resume, and stops in onDestroy. A version check runs
 * on its own thread. Scan results come back through onActivityResult, and the back key needs two
 * presses within two seconds to finish.
 */
package siia.cy_main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.melrevio.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import siia.cy_basic.BasicActivity;
import siia.cy_home.Home_Frm_Home;
import siia.cy_member.Member_Frm_Home;
import siia.cy_member.Member_Frm_ScanToIntergral;
import siia.cy_orders.Order_Frm_Home;
import siia.cy_prothree.Three_Frm_market_Brown;
import siia.cy_report.Report_Frm_Home;
import siia.cy_update.Update_CheckVersionTask;
import siia.cy_update.Update_Tools;
import siia.cy_usercenter.UC_Frm_Home;
import siia.utils.MyProUtils;

public class Frm_Main extends BasicActivity {

	BasicActivity mBasicActivity;
	ViewPager mViewpager;
	/**
	 * Index of the shown page, 0 to 4. Both the page listener and the tab clicks keep it in step
	 * with the tab bar.
	 */
	int mCursorPage = 0;
	private ArrayList<Fragment> mFragments;
	private ArrayList<LinearLayout> mLinearLayouts;
	/**
	 * True for two seconds after the first back press. A back press while it is true finishes the
	 * activity.
	 */
	private boolean mExit = false;
	private ArrayList<ImageView> imges;
	private ArrayList<TextView> textes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_main);
		mBasicActivity = this;
		initionViewes();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(mBasicActivity);
		// 检测版本更新
		
		Update_Tools _update= Update_Tools.getInstance(this);
		// The check runs on a new thread, so onCreate returns without waiting for it.
		Thread checkUpdateThread = new Thread(new Update_CheckVersionTask(_update.getmBasicActivity(),_update.getHandler())); 
		checkUpdateThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.resumePush(mBasicActivity);
		// Example: a saved StoreID of 12 gives the alias siia_12. With none saved, the alias is
		// just siia_.
		String strID = "siia_"
				+ MyProUtils.getInstance().getSharePreference(mBasicActivity,
						"StoreID", "");
		JPushInterface.setAlias(mBasicActivity, strID, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				mBasicActivity.proLog("strID  " + strID + "___" + responseCode);
			}
		});
		// Returns the pager to the last recorded page each time the activity resumes.
		mViewpager.setCurrentItem(mCursorPage);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JPushInterface.stopPush(mBasicActivity);
	}

	private void initionViewes() {
		mViewpager = (ViewPager) findViewById(R.id.main_viewpager);
		mFragments = new ArrayList<Fragment>();
		mFragments.add(new Home_Frm_Home());
		mFragments.add(new Member_Frm_Home());
		mFragments.add(new Order_Frm_Home());
		mFragments.add(new Report_Frm_Home());
		mFragments.add(new UC_Frm_Home());

		// With a limit equal to the page count, all five fragments stay alive once built instead
		// of being destroyed when they go off screen.
		this.mViewpager.setOffscreenPageLimit(mFragments.size());

		mViewpager.setAdapter(new myAdapter(getSupportFragmentManager()));

		mViewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						cursorItem(position);
						mCursorPage = position;
						mViewpager.setCurrentItem(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

				});

		// 绑定事件
		imges = new ArrayList<ImageView>();
		imges.add((ImageView) findViewById(R.id.img1));
		imges.add((ImageView) findViewById(R.id.img2));
		imges.add((ImageView) findViewById(R.id.img3));
		imges.add((ImageView) findViewById(R.id.img4));
		imges.add((ImageView) findViewById(R.id.img5));

		textes = new ArrayList<TextView>();
		textes.add((TextView) findViewById(R.id.txt1));
		textes.add((TextView) findViewById(R.id.txt2));
		textes.add((TextView) findViewById(R.id.txt3));
		textes.add((TextView) findViewById(R.id.txt4));
		textes.add((TextView) findViewById(R.id.txt5));

		mLinearLayouts = new ArrayList<LinearLayout>();

		mLinearLayouts.add((LinearLayout) findViewById(R.id.bt1));
		mLinearLayouts.add((LinearLayout) findViewById(R.id.bt2));
		mLinearLayouts.add((LinearLayout) findViewById(R.id.bt3));
		mLinearLayouts.add((LinearLayout) findViewById(R.id.bt4));
		mLinearLayouts.add((LinearLayout) findViewById(R.id.bt5));

		// Styles the first tab as selected before any click or swipe.
		cursorItem(0);
		for (int i = 0; i < imges.size(); i++) {
			// Each of the five layouts gets its own listener, but all share one body that maps the
			// clicked id to a page index.
			mLinearLayouts.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.bt1:
						mCursorPage = 0;
						cursorItem(0);
						mViewpager.setCurrentItem(0);
						break;

					case R.id.bt2:
						mCursorPage = 1;
						cursorItem(1);
						mViewpager.setCurrentItem(1);
						break;

					case R.id.bt3:
						mCursorPage = 2;
						cursorItem(2);
						mViewpager.setCurrentItem(2);
						break;
					case R.id.bt4:
						mCursorPage = 3;
						cursorItem(3);
						mViewpager.setCurrentItem(3);
						break;
					case R.id.bt5:
						mCursorPage = 4;
						cursorItem(4);
						mViewpager.setCurrentItem(4);
						break;
					default:
						break;
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// MSCANBARCODE is the scan request code. A single 14-character result opens the market screen
		// with it as actCode; anything else goes to points scanning.
		if (resultCode == RESULT_OK && requestCode == MSCANBARCODE) {
			String[] result = data.getStringArrayExtra("scan_result");

			if (result != null) {
				
				if(result.length==1){
				String _temp = result[0].trim();
					if (_temp.length() == 14) {
						Bundle _bundle = new Bundle();
						_bundle.putString("actCode", _temp);
						MyProUtils.getInstance().passNoFinish(mBasicActivity,
								Three_Frm_market_Brown.class, _bundle);
						return;
					}
				}
				Intent intent = new Intent(this,
						Member_Frm_ScanToIntergral.class);
				intent.putExtra("scan_result", result);
				startActivity(intent);
			}
		} else if (resultCode == RESULT_CANCELED) {
			// This branch checks no request code, so a cancelled result from any request started
			// here shows the no-result toast.
			mBasicActivity.showToastLong("没有扫描出结果");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPro();
		}
		// False is returned for every key and super is not called. Only the back key has an
		// effect, through exitPro.
		return false;
	}

	private void exitPro() {
		if (!this.mExit) {
			this.mExit = true;
			mBasicActivity.showToastLong("再按一次退出程序");
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					// Runs on the Timer's thread after 2000 ms and closes the window in which a
					// second press exits.
					mExit = false;
				}
			}, 2000);
		} else {
			mBasicActivity.finish();
		}
	}

	/**
	 * Serves pages straight from mFragments by position, returning null or zero if the list isn't
	 * built yet.
	 */
	private class myAdapter extends FragmentPagerAdapter {
		public myAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return (mFragments != null) ? mFragments.get(position) : null;
		}

		@Override
		public int getCount() {
			return (mFragments != null) ? mFragments.size() : 0;
		}
	}

	/**
	 * Shows the selected image and text_check colour for the tab at the given position, and the
	 * unselected image and line_bg colour for the other four.
	 */
	private void cursorItem(int position) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		for (int i = 0; i < imges.size(); i++) {
			if (i == position) {
				String imageUrl = "assets://images/b0" + (i + 1) + ".png";
				ImageLoader.getInstance().displayImage(imageUrl, imges.get(i),
						options);
				textes.get(i).setTextColor(
						getResources().getColorStateList(R.color.text_check));

			} else {
				String imageUrl = "assets://images/b1" + (i + 1) + ".png";
				ImageLoader.getInstance().displayImage(imageUrl, imges.get(i),
						options);
				textes.get(i).setTextColor(
						getResources().getColorStateList(R.color.line_bg));
			}
		}
	}
}
