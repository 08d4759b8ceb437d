/*
 * Shows the child stores bound to the store whose StoreID is saved in preferences, and lets the
 * user unbind one. Each onResume calls GetChildStore, refills mList with only the entries whose
 * Status is 1, and sets a new adapter on the list. Tapping a row's unbind text opens a
 * confirmation dialog. Confirming calls CancelSonStore, whose callback removes that shop from
 * mList and refreshes the adapter. mList is the shared state: it is created once in onCreate,
 * refilled by the fetch, trimmed by the cancel callback and read by the adapter.
 */
package siia.cy_usercenter.bindshop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_usercenter.R;
import siia.cy_usercenter.modle.UC_M_Shop;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * 多店铺绑定管理
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class UC_P_Bind_Join extends BasicFragment{

	// Host activity, cast in onCreate. It supplies the inflater, HTTP context, preferences, toasts
	// and dialogs, so it must be set before onCreateView runs.
	BasicActivity mBasicActivity;

	private TextView tbWait;// 等待数据
	private ListView list_shopes;
	private myAdapter mAdapter;
	// One list instance for the fragment's lifetime. Each load clears and refills it rather than
	// replacing it.
	private List<UC_M_Shop> mList;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBasicActivity = (BasicActivity) getActivity();
		mList=new ArrayList<UC_M_Shop>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The layout is inflated through the activity's inflater with no parent, so it is not
		// attached to container here.
		View _view = mBasicActivity.getLayoutInflater().inflate(R.layout.uc_p_bind_shopes, null);
		list_shopes = (ListView) _view.findViewById(R.id.list_shopes);
		tbWait = (TextView) _view.findViewById(R.id.tbWait);
		return _view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching on every resume rebuilds the list each time the fragment becomes visible again.
		getStores();
	}

	private void getStores() {
		RequestParams params = new RequestParams();
		// If no StoreID is saved, the empty-string default is sent.
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.WebURL + "api/Stores/GetChildStore", params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						try {
							// Cleared before parsing so that repeated resumes never append
							// duplicate rows.
							mList.clear();
							JSONObject jsonObject=new JSONObject(pStr);
							// getJSONArray throws if Data is missing or not an array, which lands
							// in the catch below.
							JSONArray jsonArray = jsonObject.getJSONArray("Data");
							
								if(jsonArray!=null&&jsonArray.length()>0){
									for(int i=0;i<jsonArray.length();i++){
										 JSONObject _obj=jsonArray.getJSONObject(i);
										 // The value is turned into a string and then parsed, so a
										 // JSON 12 or "12" both give 12. A missing key gives the
										 // default 0, and non-numeric text throws and aborts the
										 // whole load.
										 int StoreID=Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "StoreID", 0));
										 String StoreName=""+MyProUtils.getInstance().getJsonItem(_obj, "StoreName", "");
										 String StoreAddress=""+MyProUtils.getInstance().getJsonItem(_obj, "StoreAddress", "");
										 int Status=Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "Status", 0));
										 
										 // Only entries with Status 1 become rows; for statuses 1,
										 // 0, 1 the list shows two stores.
										 if(Status==1){
											 UC_M_Shop store=new UC_M_Shop();
											 store.setStatus(Status);
											 store.setStoreAddress(StoreAddress);
											 store.setStoreID(StoreID);
											 store.setStoreName(StoreName);
											 mList.add(store);
										 }
									
									}
								}
							
								 
							 	// A fresh adapter is installed per load instead of notifying the
							 	// old one.
							 	mAdapter = new myAdapter();
								list_shopes.setAdapter(mAdapter);
							} catch (Exception e) {
								// Any parse failure shows the generic txt_14 string resource.
								e.printStackTrace();
								mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
							}
						
					}
				}));
	}
	
	// Sends both the parent StoreID from preferences and the child id; on a server response it
	// drops the store's row locally instead of reloading.
	private void CancelSonStore(String pChildStoreID,final UC_M_Shop pItem) {
		RequestParams params = new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		params.put("ChildStoreID", pChildStoreID);
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.WebURL + "api/Stores/CancelSonStore", params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						// pStr is never read; reaching this callback is taken as success.
						mBasicActivity.showToastLong("取消绑定成功");
						// Removing the row locally and notifying the adapter updates the screen
						// without another GetChildStore request.
						mList.remove(pItem);
						mAdapter.notifyDataSetChanged();
					}
				}));
	}
	

	
	private class myAdapter extends BaseAdapter {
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
			// The position doubles as the id, so ids shift when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// cached holder.
			if (convertView == null) {
				ViewHolder viewHolder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.uc_list_bind_join_item, null);
				viewHolder.tbAddress = (TextView) convertView.findViewById(R.id.tbAddress);
				viewHolder.tbShopeName=(TextView) convertView.findViewById(R.id.tbShopeName);
				viewHolder.tbShopeID=(TextView) convertView.findViewById(R.id.tbShopeID);
				viewHolder.btUnBundle=(TextView) convertView.findViewById(R.id.btUnBundle);
				convertView.setTag(viewHolder);
			}
	
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			// final so the click handlers below capture this row's shop.
			final UC_M_Shop item = mList.get(position);

			viewHolder.tbShopeID.setText(item.getStoreID()+"");
			viewHolder.tbShopeName.setText(item.getStoreName());
			viewHolder.tbAddress.setText(item.getStoreAddress());

			
			// The listener is reassigned on every bind, so a recycled row always acts on the shop
			// it currently shows.
			viewHolder.btUnBundle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mBasicActivity)
					.setTitle("提示")
					.setMessage("确定解除绑定吗？")
					.setPositiveButton(
							"确定",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The store id is sent as a string ChildStoreID, and the item
									// is passed so that exact object can be dropped from mList.
									CancelSonStore(item.getStoreID()+"",item);
								}
							})
					.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 取消按钮
							dialog.cancel();
						}
					}).show();

				}
			});

			return convertView;
		}

		/**
		 * Holds the four row views so findViewById runs once per inflated row.
		 */
		private class ViewHolder {
			public TextView tbShopeID;
			public TextView tbShopeName;
			public TextView tbAddress;
			public TextView btUnBundle;

		}
	}
}
