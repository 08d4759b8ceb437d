/*
 * Shows a screen with a title bar and two message tabs. Each tab is a Home_P_Msg page built with
 * type 1 or 2. The paired title and fragment lists go to a Tabspace fragment through its
 * arguments, and that fragment is placed in the fragment1 container. The left title button closes
 * the screen.
 */
package siia.cy_home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import siia.cy_basic.BasicActivity;
import siia.tabspaceview.Tabspace;
import siia.tabspaceview.Tabspace_parameters;

public class Home_Frm_Message extends BasicActivity implements View.OnClickListener {
	LinearLayout bt_left;
	FrameLayout bt_right;
	TextView toptext;
	ImageView img_title;

	BasicActivity mBasicActivity;

	private ArrayList<String> mTitles;
	private ArrayList<Fragment> mListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_frm_message);

		initionViewes();

	}

	private void initionViewes() {
		// title.......
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("消息中心");
		// INVISIBLE hides the right button but keeps its space in the layout.
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);

		// tabs...
		mListFragment = new ArrayList<Fragment>();
		// The number passed in picks which list the page requests in onResume; 1 and 2 are the
		// only values Home_P_Msg fetches for.
		Home_P_Msg _f1 = new Home_P_Msg(1);
		mListFragment.add(_f1);
		Home_P_Msg _f2 = new Home_P_Msg(2);
		mListFragment.add(_f2);

		// Titles are added in the same order as the fragments, so index 0 of each list belongs to
		// the type 1 page and index 1 to the type 2 page.
		mTitles = new ArrayList<String>();
		mTitles.add("用户消息");
		mTitles.add("系统消息");

		// tabs...
		Tabspace myTabSpace = new Tabspace();
		Bundle bundle = new Bundle();
		Tabspace_parameters parames = new Tabspace_parameters();
		parames.setmTitles(mTitles);
		parames.setmListFragment(mListFragment);
		// Both lists travel inside one Parcelable under Tabspace.PARAMETERS, set as the fragment's
		// arguments before the transaction is committed.
		bundle.putParcelable(Tabspace.PARAMETERS, parames);
		myTabSpace.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction tran = fragmentManager.beginTransaction();
		tran.replace(R.id.fragment1, myTabSpace);
		tran.commit();
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		// Only the left title button is given this listener, so any other id falls through with no
		// action.
		if (_id == R.id.bt_left) {
			// 退出
			finish();
		}
		
	}
	

}
