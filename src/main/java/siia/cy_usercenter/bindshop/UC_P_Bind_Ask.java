/*
 * Lists requests from other stores to join this store and lets the user accept or refuse each one.
 * Every resume refetches the child stores of the cached StoreID, keeps those with Status 0 in
 * mList, and binds them through myAdapter. Each row's buttons confirm with a dialog and then call
 * AuditApply. Its success callback removes that row from mList and refreshes the adapter, so mList
 * is shared by the fetch, the audit callback and the adapter.
 */
package siia.cy_usercenter.bindshop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class UC_P_Bind_Ask extends BasicFragment
{
	private ListView list_shopes;
	private myAdapter mAdapter;
	BasicActivity mBasicActivity;
	/**
	 * Backing list for myAdapter; created once in onCreate, then cleared and refilled on each
	 * fetch but never reassigned.
	 */
	private List<UC_M_Shop> mList;
	private TextView tbWait;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBasicActivity = (BasicActivity)getActivity();
		mList=new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		// mBasicActivity is set in onCreate, which runs before onCreateView, so it is available
		// here.
		View _view=mBasicActivity.getLayoutInflater().inflate(R.layout.uc_p_bind_shopes, null);
		list_shopes=(ListView)_view.findViewById(R.id.list_shopes);
		tbWait=(TextView)_view.findViewById(R.id.tbWait);
		
		return _view;
	}

	@Override
	public void onResume()
	{
		// Fetching here rather than in onCreate reloads the list each time the fragment returns to
		// the foreground.
		super.onResume();
		//获取申请店铺列表
		getStores();
	}
	
	private void getStores()
	{
		RequestParams params=new RequestParams();
		params.put("StoreID",MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.mServerAdd+"/api/Stores/GetChildStore", 
				params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer(){

			@Override
			public void operation(String pStr)
			{
				try
				{
					// Cleared first so a refetch replaces the list instead of appending; for
					// example Data with store 5 at Status 0 and store 6 at Status 1 leaves only
					// store 5.
					mList.clear();
					JSONArray jsonArray=new JSONObject(pStr).getJSONArray("Data");
					// An empty Data array skips the loop, and an adapter over the empty list is
					// still bound below.
					if(jsonArray!=null&&jsonArray.length()>0)
					{
						UC_M_Shop store;
						for (int i = 0; i < jsonArray.length(); i++) 
			            {
							JSONObject _obj=jsonArray.getJSONObject(i);
							// Values go through string concatenation and parseInt with 0 as the
							// default for absent keys; a non-numeric value throws into the catch
							// below.
							int StoreID=Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "StoreID", 0));
							String StoreName=""+MyProUtils.getInstance().getJsonItem(_obj, "StoreName", "");
							String StoreAddress=""+MyProUtils.getInstance().getJsonItem(_obj, "StoreAddress", "");
							int Status=Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "Status", 0));
							
							//只显示未处理
							if(Status==0)
							{
								store=new UC_M_Shop();
								store.setStatus(Status);
								store.setStoreAddress(StoreAddress);
								store.setStoreID(StoreID);
								store.setStoreName(StoreName);
								mList.add(store);
							}
			            }
					}
					//for(i)结束后刷新适配器
					mAdapter=new myAdapter();
					// A new adapter is set on every successful fetch, so mAdapter is non-null by
					// the time any row button can reach AuditApply.
					list_shopes.setAdapter(mAdapter);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
				}
			}

		}));		
	}
	
	/**
	 * 同意或拒绝
	 * @param pChildStoreID
	 * @param pStatus 1 同意  2 拒绝
	 */
	private void AuditApply(final int pChildStoreID,int pStatus,final UC_M_Shop pItem)
	{
		// pChildStoreID is the requesting store's ID, pStatus is 1 to accept or 2 to refuse as the
		// row buttons pass it, and pItem is the entry removed once the server responds.
		RequestParams params=new RequestParams();
		params.put("StoreID",MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		params.put("ChildStoreID",pChildStoreID);
		params.put("Status",pStatus);
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.mServerAdd+"/api/Stores/AuditApply", 
				params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer(){

			// The row stays listed until the response arrives; List.remove(Object) finds pItem by
			// equals.
			@Override
			public void operation(String pStr)
			{
				//发送消息
				mBasicActivity.showToastLong("审批成功");
				//移除当前项
				mList.remove(pItem);
				//刷新mAdapter
				mAdapter.notifyDataSetChanged();
			}

		}));		
	}

	private class myAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A row is inflated and its child views cached in the tag only when no recycled view
			// is offered.
			if (convertView == null)
			{
				convertView = View.inflate(getActivity(),
				R.layout.uc_list_bind_ask_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.tbAddress = (TextView) convertView.findViewById(R.id.tbAddress);
				viewHolder.tbShopeID = (TextView) convertView.findViewById(R.id.tbShopeID);
				viewHolder.tbShopeName = (TextView) convertView.findViewById(R.id.tbShopeName);
				
				viewHolder.btOK = (Button) convertView.findViewById(R.id.btOK);
				viewHolder.btRefuse = (Button) convertView.findViewById(R.id.btRefuse);
				
				convertView.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			
			// Listeners are reattached on every call so a recycled row acts on its current item;
			// item is final so the dialog callbacks capture this row's store.
			final UC_M_Shop item = mList.get(position);
			viewHolder.tbAddress.setText(item.getStoreAddress());
			viewHolder.tbShopeName.setText(item.getStoreName());
			viewHolder.tbShopeID.setText(item.getStoreID()+"");
			
			//拒绝此申请
			viewHolder.btRefuse.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new AlertDialog.Builder(mBasicActivity)
				    .setTitle("提示")
				    .setMessage("确定拒绝申请吗？")
				    .setPositiveButton("确定", new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) 
				        {
				        	AuditApply(item.getStoreID(), 2, item);
				        }
				    })
				    .setNegativeButton("取消", new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) 
				        { 
				            // Cancelling only dismisses the dialog; no request is sent.
				            dialog.cancel();
				        }
				    }).show();
				}
			});
			//接受此申请
			viewHolder.btOK.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new AlertDialog.Builder(mBasicActivity)
				    .setTitle("提示")
				    .setMessage("确定接受申请吗？")
				    .setPositiveButton("确定", new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) 
				        {
				        	AuditApply(item.getStoreID(), 1, item);
				        }
				    })
				    .setNegativeButton("取消", new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) 
				        { 
				            dialog.cancel();
				        }
				    }).show();
				}
			});
			
			return convertView;
		}

		private class ViewHolder
		{
			public TextView tbAddress,tbShopeID,tbShopeName;
			public Button btOK,btRefuse;
		}
	}	
}
