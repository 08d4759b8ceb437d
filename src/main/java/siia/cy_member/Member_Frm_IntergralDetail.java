/*
 * Shows one member's point history for one business. onCreate reads a phone number and a business
 * code from the "MBUNDLE" bundle extra and posts them to the server. The ReceiveFromServer
 * callback rebuilds mList from the reply's "Data" array. The private adapter then shows each
 * entry's creation time and points. mList is shared by the callback and the adapter, so it is
 * cleared and refilled before a new adapter is set. With no bundle, no request is sent and the
 * list stays empty.
 */
package siia.cy_member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_member.javabeans.IntergralDetail;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.ReceiveFromServer;

public class Member_Frm_IntergralDetail extends BasicActivity implements
		View.OnClickListener {
	LinearLayout bt_left;
	TextView toptext;
	FrameLayout bt_right;
	BasicActivity mBasicActivity;
	ImageView img_title;
	private ListView list_members;
	/**
	 * Backing list for MyAdapter, which reads this field directly by position rather than holding
	 * its own copy.
	 */
	private List<IntergralDetail> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_frm_intergral_detail);

		mBasicActivity = this;
		initionViewes();
		// Must exist before the response callback runs; creating it after initionViewes is fine
		// because renewViews only clears the adapter.
		mList = new ArrayList<IntergralDetail>();

		Intent intent = getIntent();
		Bundle _bundle = intent.getBundleExtra("MBUNDLE");
		if (_bundle != null) {
			String _phoneNumber = _bundle.getString("phoneNumber");
			String _BusinessCode = _bundle.getString("BusinessCode");

			GetMemberPointsByBusiness(_phoneNumber, _BusinessCode);
		}
	}

	private void initionViewes() {
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		img_title.setImageResource(R.drawable.point_left);
		toptext.setText("积分明细");
		bt_right.setVisibility(View.INVISIBLE);

		list_members = (ListView) findViewById(R.id.list_members);

		renewViews();
	}

	private void renewViews() {
		// A null adapter shows an empty list; used at start-up and when the reply has no entries,
		// so any earlier adapter is dropped.
		list_members.setAdapter(null);
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		if (_id == R.id.bt_left) {
			finish();
		}
	}

	private void GetMemberPointsByBusiness(String phoneNumber,
			String pBusinessCode) {
		RequestParams params = new RequestParams();
		params.put("PhoneNumber", phoneNumber);
		params.put("BusinessCode", pBusinessCode);

		HttpUtil.post(mBasicActivity, mApp.GetMemberPointsByBusiness, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							mBasicActivity.proLog(pStr);
							JSONObject _jsondata = new JSONObject(pStr);
							JSONArray _json_Array = _jsondata.getJSONArray("Data");

							// Cleared before filling so a repeated reply replaces the entries
							// instead of appending duplicates.
							mList.clear();
							for (int i = 0; i < _json_Array.length(); i++) {
								JSONObject _item = _json_Array.getJSONObject(i);
								IntergralDetail _detail = new IntergralDetail();
								// getString throws JSONException when "CreateTime" is missing,
								// which lands in the catch below.
								_detail.setCreateDateTime(_item
										.getString("CreateTime") + "");
								// org.json getInt also accepts numeric strings, e.g. "12" becomes
								// 12; a missing or non-numeric "Integral" throws.
								_detail.setPoints(_item.getInt("Integral"));

								mList.add(_detail);
							}

							// An adapter is attached only when at least one entry was parsed;
							// otherwise the list view is emptied.
							if (mList.size() > 0) {
								list_members.setAdapter(new MyAdapter());
							} else {
								renewViews();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(
									R.string.txt_14));
						}
					}
				}));
	}

	/**
	 * getItemId returns the position because the entries carry no id of their own.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold _ViewHold;
			// First use of a row inflates the layout and caches both TextViews in the tag;
			// recycled rows reuse the cached views.
			if (convertView == null) {
				_ViewHold = new ViewHold();
				convertView = LayoutInflater.from(mBasicActivity).inflate(
						R.layout.member_p_detail, null);
				_ViewHold.tb_intergral_date = (TextView) convertView
						.findViewById(R.id.tb_intergral_date);
				_ViewHold.tb_intergral = (TextView) convertView
						.findViewById(R.id.tb_intergral);
				convertView.setTag(_ViewHold);
			} else {
				_ViewHold = (ViewHold) convertView.getTag();
			}

			_ViewHold.tb_intergral_date.setText(mList.get(position)
					.getCreateDateTime());
			// The int is turned into text first, e.g. 25 becomes "25", because setText(int) would
			// treat the number as a resource id.
			_ViewHold.tb_intergral.setText(mList.get(position).getPoints() + "");

			return convertView;
		}

		private class ViewHold {
			public TextView tb_intergral_date, tb_intergral;
		}
	}

}
