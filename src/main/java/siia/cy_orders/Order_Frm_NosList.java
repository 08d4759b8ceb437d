/*
 * Lists the orders for one status and opens the detail screen for a tapped order. onCreate reads
 * the header texts, status and two button labels from the "MBUNDLE" bundle. onResume then fetches
 * by status: 1 gets new store orders, 2 and 3 get orders filtered by OrderStatus, and 4 gets
 * integral orders. Each callback replaces mOrders with the parsed list and posts to mHandler,
 * which builds a new adapter and shows the count. onPause drops the adapter and empties the list,
 * so every return to this screen reloads from the server.
 */
package siia.cy_orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import siia.cy_basic.BasicActivity;
import siia.cy_orders.adapters.Change2Order;
import siia.cy_orders.adapters.MyOrdersAdapter;
import siia.cy_orders.adapters.Orders;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Order_Frm_NosList extends BasicActivity implements View.OnClickListener {
	LinearLayout bt_left;
	FrameLayout bt_right;
	TextView toptext;
	ImageView img_title;
	BasicActivity mBasicActivity;
	
	private TextView tb_name,tb_namex;
	private ListView list_order;
	private MyOrdersAdapter mMyOrdersAdapter;
	private ArrayList<Orders> mOrders=new ArrayList<Orders>();
	/**
	 * Picks the request sent in onResume and is passed on to the detail screen.
	 */
	private String mStatus="0";
	/**
	 * These labels are not shown here; they are forwarded unchanged so the detail screen can label
	 * or hide its buttons.
	 */
	private String Cn_button,Ne_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_frm_receive);
		mBasicActivity=this;
		initionViewes();
		
		//根据参数设置标题
		Intent mIntent=getIntent();
		Bundle mBundle=mIntent.getBundleExtra("MBUNDLE");
		
		tb_name.setText(mBundle.getString("name"));
		// This starts as the bundle value and is replaced by the order count once a response
		// arrives.
		tb_namex.setText(mBundle.getString("namex"));
		mStatus =mBundle.getString("Status");

		Cn_button=mBundle.getString("Cn_button");
		Ne_button=mBundle.getString("Ne_button");
	}
	

	//初始化各控件
	private void initionViewes() {
		bt_right=(FrameLayout)findViewById(R.id.bt_right);
		bt_left=(LinearLayout)findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext=(TextView)findViewById(R.id.toptext);
		img_title=(ImageView)findViewById(R.id.img_title);
		//设置值
		toptext.setText("订单列表");
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		
		//其他
		tb_name=(TextView)findViewById(R.id.tb_name);
		tb_namex=(TextView)findViewById(R.id.tb_namex);
		list_order=(ListView)findViewById(R.id.list_order);
		
		list_order.setOnItemClickListener(new myListItemClick());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// For a status outside 1 to 4, no request is sent, so the list stays empty with no
		// adapter.
		mOrders.clear();
		//根据状态重新加载列表
		if(mStatus.equals("1")){
			GetOrdersByTypeCounturl();
		}else  if( mStatus.equals("2")){
			GetSend_OK_Orders();
		}else  if(mStatus.equals("3")){
			GetSend_OK_Orders();
		}else if(mStatus.equals("4")){
			GetIntegralOrdersurl();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//清空适配器
		mMyOrdersAdapter=null;
		// After a pause nothing holds the old list until the next response builds a new adapter.
		list_order.setAdapter(null);
		mOrders.clear();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_left:
			mBasicActivity.finish();
			break;
		}
	}
	
	private class myListItemClick implements	android.widget.AdapterView.OnItemClickListener{
	 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle=new Bundle();
			
			// position indexes mOrders, the same list the current adapter was built from.
			Orders mOrder =mOrders.get(position);
			
			bundle.putParcelable(KEY_MORDER, mOrder);
			//显示按钮控制
			bundle.putString("Ne_button", Ne_button);
			bundle.putString("Cn_button", Cn_button);
			bundle.putString("Status", mStatus);
			
			MyProUtils.getInstance().passNoFinish(mBasicActivity, Order_Frm_NosDetail.class, bundle);
			
		}
	
	}
	//订单常量key
	public static final String KEY_MORDER="MORDER";

	/************************************ 积分订单*************************************************************************/
	private void GetIntegralOrdersurl(){
		RequestParams params=new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		HttpUtil.get(mBasicActivity, mApp.GetIntegralOrders, params, new MyAsyncHttpResponse(Order_Frm_NosList.this,new ReceiveFromServer() {
			@Override
			public void operation(String pStr) {	
				//解析
				Change2Order mChange2Order=new Change2Order();
				// The parsed list replaces the field rather than being copied into it, and the
				// handler then wraps that new list.
				mOrders=mChange2Order.operation(mBasicActivity, pStr);
				mHandler.sendEmptyMessage(0);
			}
		}));
	}
	
	/************************************按状态查询订单*************************************************************************/
	private void GetSend_OK_Orders(){
		RequestParams params=new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		// Statuses 2 and 3 share this endpoint and differ only in the OrderStatus value sent.
		params.put("OrderStatus", mStatus);
		HttpUtil.get(mBasicActivity, mApp.GetOrders, params, new MyAsyncHttpResponse(Order_Frm_NosList.this,new ReceiveFromServer() {
			@Override
			public void operation(String pStr) {	
				//解析
				Change2Order mChange2Order=new Change2Order();
				mOrders=mChange2Order.operation(mBasicActivity, pStr);
				mHandler.sendEmptyMessage(0);
				
			}
		}));
	}
	
	/************************************门店新订单*************************************************************************/
	private void GetOrdersByTypeCounturl(){
		RequestParams params=new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		HttpUtil.get(mBasicActivity, mApp.GetNewStoreOrders, params, new MyAsyncHttpResponse(Order_Frm_NosList.this,new ReceiveFromServer() {
			@Override
			public void operation(String pStr) {		
				//解析
				Change2Order mChange2Order=new Change2Order();
				mOrders=mChange2Order.operation(mBasicActivity, pStr);
				mHandler.sendEmptyMessage(0);
			}
		}));
	}
	
	/**
	 * 刷新订单列表和数量
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mMyOrdersAdapter=new MyOrdersAdapter(mBasicActivity,mOrders);
			list_order.setAdapter(mMyOrdersAdapter);	
			// The count is shown as text, for example three parsed orders show "3".
			tb_namex.setText(mOrders.size()+"");
		}
	};
	
}
