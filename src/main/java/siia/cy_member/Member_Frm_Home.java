/*
 * Member home fragment with three entries: member search, points entry by scanning, and member
 * registration. onCreate caches the host as a BasicActivity, which the click handler uses to open
 * Member_Frm_Search or Member_Frm_Regest, or to start CaptureActivity. The scan is started on the
 * host activity rather than the fragment, with BasicActivity.MSCANBARCODE, so the result goes to
 * the host's onActivityResult.
 */
package siia.cy_member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.utils.MyProUtils;

public class Member_Frm_Home extends BasicFragment{

	public static final String CHARACTER_SET = "CHARACTER_SET";
	public static final String SCAN_RESULT = "scan_result";
	
	ImageView img_title;
	TextView toptext;
	FrameLayout bt_right;
	LinearLayout bt_left;
	BasicActivity mBasicActivity;
	private RelativeLayout bt_Search;
	private RelativeLayout bt_Integral;
	private RelativeLayout bt_Register;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to extend BasicActivity; any other host makes onCreate throw
		// ClassCastException.
		mBasicActivity=(BasicActivity)getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against a
		// container.
		View _view = inflater.inflate(R.layout.member_frm_home, null);
		initionViewes(_view);
		return _view;
	}

	private void initionViewes(View _view) {
		bt_right=(FrameLayout)_view.findViewById(R.id.bt_right);
		bt_left=(LinearLayout)_view.findViewById(R.id.bt_left);
		toptext = (TextView)_view.findViewById(R.id.toptext);
		img_title = (ImageView)_view.findViewById(R.id.img_title);
		toptext.setText("我的会员");     //设置文本文字内容
		bt_right.setVisibility(View.INVISIBLE);
		// Both header side buttons are hidden, so only the title shows.
		bt_left.setVisibility(View.INVISIBLE);
		
		bt_Search=(RelativeLayout)_view.findViewById(R.id.bt_Search);
		bt_Integral=(RelativeLayout)_view.findViewById(R.id.bt_Integral);
		bt_Register=(RelativeLayout)_view.findViewById(R.id.bt_Register);
		
		// Each entry gets its own myClick instance; they hold no state, so they all behave alike.
		bt_Register.setOnClickListener(new myClick());
		bt_Integral.setOnClickListener(new myClick());
		bt_Search.setOnClickListener(new myClick());
	}
	
	private class myClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any id not listed below does nothing.
			int _id=v.getId();
			if(_id==R.id.bt_Search){//搜索会员
				MyProUtils.getInstance().passNoFinish(mBasicActivity, Member_Frm_Search.class);
			}else if(_id==R.id.bt_Integral){//积分录入
				Intent intent = new Intent(mBasicActivity, CaptureActivity.class);
				intent.putExtra(CHARACTER_SET, "UTF-8");
				intent.putExtra("MCONTINUSCAN", true);
				mBasicActivity.startActivityForResult(intent, BasicActivity.MSCANBARCODE);
			}else if(_id==R.id.bt_Register){//会员注册
				MyProUtils.getInstance().passNoFinish(mBasicActivity,Member_Frm_Regest.class);
			}
		}
	}
}
