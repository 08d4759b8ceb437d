/*
 * Hosts a two-tab store-binding page. It sets up the title bar with a back arrow and builds two
 * tab fragments, UC_P_Bind_Join and UC_P_Bind_Ask, each paired with a title. It hands them to a
 * Tabspace fragment placed in the frgment1 container, and the back button finishes the activity.
 */
package siia.cy_usercenter.bindshop;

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
import siia.cy_usercenter.R;
import siia.tabspaceview.Tabspace;
import siia.tabspaceview.Tabspace_parameters;

public class UC_Frm_Bind_Show extends BasicActivity implements View.OnClickListener{
	BasicActivity mBasicActivity;
	TextView toptext;
	ImageView img_title;
	LinearLayout bt_left;
	FrameLayout bt_right;
	private ArrayList<Fragment> mListFragment;
	private ArrayList<String> mTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_frm_bind_show);
		mBasicActivity = this;
		initionViewes();
	}

	private void initionViewes()
	{
		bt_right =(FrameLayout)findViewById(R.id.bt_right);
		bt_left =(LinearLayout)findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext =(TextView)findViewById(R.id.toptext);
		img_title =(ImageView)findViewById(R.id.img_title);
		
		toptext.setText("店铺申请");
		// INVISIBLE rather than GONE hides the right button but keeps its space in the title bar
		// layout.
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		
		mListFragment=new ArrayList<>();
		mListFragment.add(new UC_P_Bind_Join());
		mListFragment.add(new UC_P_Bind_Ask());
		
		// Titles are added in the same order as mListFragment, one per fragment: the join page
		// first, then the request list.
		mTitles=new ArrayList<>();
		mTitles.add("分店信息");
		mTitles.add("店铺申请");
		
		Tabspace myTabSpace = new Tabspace();
		Bundle bundle = new Bundle();
		Tabspace_parameters parames = new Tabspace_parameters();
		parames.setmTitles(this.mTitles);
		parames.setmListFragment(this.mListFragment);
		// Both lists reach Tabspace as a Parcelable in its arguments bundle under
		// Tabspace.PARAMETERS, so setArguments has to run before the fragment is committed.
		bundle.putParcelable(Tabspace.PARAMETERS, parames);
		myTabSpace.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction tran = fragmentManager.beginTransaction();
		// replace removes any fragment already in frgment1 before adding the tab host.
		tran.replace(R.id.frgment1, myTabSpace);
		tran.commit();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		if(_id ==R.id.bt_left)
		{
			mBasicActivity.finish();
		}
		
	}
	
}
