/*
 * Clerk management screen: each time it resumes, it fetches the store's clerks by the StoreID kept
 * in shared preferences. The Data array of the response is turned into bean_Saler items, and the
 * list travels through a Handler message that installs a fresh UC_salers_Adapter on the ListView.
 * The header's right button opens the add-clerk screen through passNoFinish. When this screen
 * resumes after that, onResume reloads the list.
 */
package siia.cy_usercenter.salers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import siia.cy_usercenter.R;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * 店员管理
 */
public class UC_Frm_Salers_Show extends BasicActivity implements View.OnClickListener {
	BasicActivity mBasicActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_frm_salers_show);
		mBasicActivity = this;
		initionViewes();
	}

	private ListView slaer_listView;
	FrameLayout bt_right;
	LinearLayout bt_left;
	TextView toptext;
	ImageView img_title;
	TextView tb_count;
	ImageView img_right;

	private void initionViewes() {
		bt_right = (FrameLayout) findViewById(R.id.bt_right);

		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		tb_count = (TextView) findViewById(R.id.tb_count);
		img_right = (ImageView) findViewById(R.id.img_right);

		toptext.setText("店员管理");
		bt_right.setOnClickListener(this);
		img_right.setImageResource(R.drawable.add2x);
		tb_count.setVisibility(View.GONE);
		img_title.setImageResource(R.drawable.point_left);

		slaer_listView = (ListView) findViewById(R.id.slaer_listView);
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		if (_id == R.id.bt_left) {
			finish();
		} else if (_id == R.id.bt_right) {
			MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Salers_Add.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refetches the list whenever the screen comes back
		// to the front, including after the add screen.
		GetSalers();

	}

	private void GetSalers() {
		RequestParams params = new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));

		HttpUtil.get(mBasicActivity, mApp.urlGetSalers, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							// Expects a body like {"Data":[...]}; a missing Data key or a non-JSON
							// body throws, and the catch below shows the generic txt_14 message.
							JSONArray jsonArray = new JSONObject(pStr).getJSONArray("Data");
							// With an empty array only a toast is shown and the current adapter
							// stays in place, so rows from an earlier load remain visible.
							if (jsonArray != null && jsonArray.length() > 0) {
								List<bean_Saler> list = new ArrayList<bean_Saler>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject item = jsonArray.getJSONObject(i);

									bean_Saler saler = new bean_Saler();
									// The value (default 0) is turned into a string and parsed
									// back: 42 becomes "42", then 42. A non-numeric ClerkUserID
									// throws NumberFormatException, and the catch then drops the
									// whole list.
									saler.setID(Integer.valueOf(""
											+ MyProUtils.getInstance().getJsonItem(item, "ClerkUserID", 0)));
									saler.setUserName(""
											+ MyProUtils.getInstance().getJsonItem(item, "ClerkName", ""));
									saler.setTel(""
											+ MyProUtils.getInstance().getJsonItem(item, "PhoneNumber", ""));
									list.add(saler);
								}

								// The finished list is handed to mHandler, which sets the adapter
								// in handleMessage.
								Message _mMessage = mHandler.obtainMessage();
								_mMessage.what = MCHANGELISTVIEW;
								_mMessage.obj = list;
								mHandler.sendMessage(_mMessage);

							} else {
								mBasicActivity.showToastLong("无店员数据");
							}

						} catch (Exception e) {
							e.printStackTrace();
							mBasicActivity
									.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
						}
					}
				}));

	}

	/**
	 * The only what code mHandler acts on; other messages are ignored.
	 */
	private final int MCHANGELISTVIEW = 10001;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MCHANGELISTVIEW:
				// Unchecked cast; GetSalers is the only sender, and it always puts a
				// List<bean_Saler> in obj.
				List<bean_Saler> _list = (List<bean_Saler>) msg.obj;
				// Each load builds a new adapter that replaces the previous one, rather than
				// updating the old list.
				UC_salers_Adapter _Adapter = new UC_salers_Adapter(_list, mBasicActivity);
				slaer_listView.setAdapter(_Adapter);
				break;
			}
		}
	};

}
