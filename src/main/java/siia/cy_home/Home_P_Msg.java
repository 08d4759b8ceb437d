/*
 * Shows one list of messages chosen by the TYPE argument and opens the detail screen for a tapped
 * row. Type 1 requests GetStoreMessageByStoreInterface and type 2 requests
 * GetSystemMessageByStore. Each onResume fetches again with the StoreID from shared preferences,
 * and both replies go through change2List. change2List builds a new list, swaps it into mMessages
 * and sets a fresh adapter. The adapter and the click handler both read mMessages directly.
 */
package siia.cy_home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_home.javabean.Home_Message;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Home_P_Msg extends BasicFragment {
	/**
	 * Stays 0 if TYPE is missing from the arguments, and onResume then makes no request.
	 */
	private int mType = 0;
	private ArrayList<Home_Message> mMessages;
	private ListView mListview;
	BasicActivity mBasicActivity;

	/** The system recreates the page with this constructor; the type is in the arguments. */
	public Home_P_Msg() {
	}

	public Home_P_Msg(int pType) {
		Bundle _args = new Bundle();
		_args.putInt("TYPE", pType);
		setArguments(_args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBasicActivity = (BasicActivity) getActivity();
		mType = getArguments().getInt("TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_p_msg, null);
		mListview = (ListView) view.findViewById(R.id.listView1);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mMessages directly; this matches the rows because getView reads
				// the same list.
				Home_Message _message = mMessages.get(position);
				Bundle _bundle = new Bundle();
				_bundle.putString("MessageID", _message.getMessageID());
				// Only the message id is passed on; the detail screen fetches the rest itself.
				MyProUtils.getInstance().passNoFinish(mBasicActivity, Home_Frm_Message_Detail.class,
						_bundle);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the list each time the page resumes, such
		// as when the user comes back from the detail screen.
		if (mType == 1) {
			GetStoreMessageByStoreurl();
		} else if (mType == 2) {
			GetSystemMessageByStoreurl();
		}
	}

	// 获取用户消息列表
	private void GetStoreMessageByStoreurl() {
		RequestParams params = new RequestParams();
		String _storeID = MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID", "");
		// This request names the key storeId, while the detail request sends StoreID.
		params.put("storeId", _storeID);

		HttpUtil.get(mBasicActivity,mBasicActivity.mApp.GetStoreMessageByStoreInterface, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						change2List(pStr);
					}
				}));
	}

	private void change2List(String pStr) {
		try {
			ArrayList<Home_Message> _messages = new ArrayList<Home_Message>();
			JSONArray _arry = new JSONObject(pStr)
					.getJSONArray("Data");
			for (int i = 0; i < _arry.length(); i++) {
				JSONObject _obj = _arry.getJSONObject(i);
				Home_Message _message = new Home_Message();
				_message.setMessageID(""
						+ MyProUtils.getInstance().getJsonItem(_obj,
								"MessageID", ""));
				_message.setSender(""
						+ MyProUtils.getInstance().getJsonItem(_obj, "Sender",
								""));
				_message.setMessageTitle(""
						+ MyProUtils.getInstance().getJsonItem(_obj,
								"MessageTitle", ""));
				// MessageTypeID must parse as an int. An empty or non-numeric value throws
				// NumberFormatException, and the catch below then shows the error toast and leaves
				// the old list in place.
				_message.setMessageTypeID(Integer.parseInt(""
						+ MyProUtils.getInstance().getJsonItem(_obj,
								"MessageTypeID", "")));
				_message.setIsReaded((Boolean) MyProUtils
						.getInstance().getJsonItem(_obj, "IsReaded",
								false));
				_message.setCreatDateTime(""
						+ MyProUtils.getInstance().getJsonItem(_obj,
								"CreatDateTime", ""));
				_messages.add(_message);
			}
			// The list that the shown adapter reads is replaced only once the reply is read whole.
			mMessages = _messages;
			// An empty Data array removes the adapter instead of setting one with zero rows.
			if (_arry.length() > 0) {
				mListview.setAdapter(new myAdapter());
			} else {
				mListview.setAdapter(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
		}
	}

	// 获取系统消息列表
	private void GetSystemMessageByStoreurl() {
		RequestParams params = new RequestParams();
		String _storeID = MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID", "");
		params.put("storeId", _storeID);

		HttpUtil.get(mBasicActivity,
				mBasicActivity.mApp.GetSystemMessageByStore,
				params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						change2List(pStr);
					}
				}));
	}

	/**
	 * Rows come from mMessages at call time, so a new adapter is set each time the list is
	 * replaced.
	 */
	private class myAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder _Holder = null;
			Home_Message _message = mMessages.get(position);
			// A recycled row already holds its viewHolder in the tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = mBasicActivity.getLayoutInflater().inflate(R.layout.home_list_msg, null);
				_Holder = new viewHolder();
				_Holder.tb_name = (TextView) convertView.findViewById(R.id.tb_name);
				_Holder.tb_name_detail = (TextView) convertView.findViewById(R.id.tb_name_detail);
				_Holder.tb_time = (TextView) convertView.findViewById(R.id.tb_time);
				convertView.setTag(_Holder);
			}else{
				_Holder = (viewHolder) convertView.getTag();
			}
			// Every field is set on each call, so a recycled row never keeps text from the message
			// it showed before.
			_Holder.tb_name.setText(_message.getSender());
			_Holder.tb_name_detail.setText(_message.getMessageTitle());
			_Holder.tb_time.setText(_message.getCreatDateTime());
			
			return convertView;
		}

		private class viewHolder {
			public TextView tb_name;
			public TextView tb_name_detail;
			public TextView tb_time;
		}
	}
}
