/*
 * Shows a list of orders passed in the "MBUNDLE" bundle under "MORDERS", with no network request,
 * under the title "查询结果" and the order count. onResume rebuilds the adapter from that list each
 * time the screen appears. Tapping a row opens the detail screen with empty button labels and
 * status "0", so both its buttons are hidden and its status checks match nothing.
 */
package siia.cy_orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import siia.cy_basic.BasicActivity;
import siia.cy_orders.adapters.MyOrdersAdapter;
import siia.cy_orders.adapters.Orders;
import siia.utils.MyProUtils;

public class Order_Frm_ShowNoses extends BasicActivity implements View.OnClickListener {

	
	LinearLayout bt_left;
	FrameLayout bt_right;
	TextView toptext;
	ImageView img_title;
	BasicActivity mBasicActivity;
	
	private TextView tb_name,tb_namex;
	private ListView list_order;
	private MyOrdersAdapter mMyOrdersAdapter;
	private ArrayList<Orders> mOrders=new ArrayList<Orders>();
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_frm_receive);
		mBasicActivity=this;
		initionViewes();
		//根据参数设置标题
		Intent mIntent=getIntent();
		Bundle mBundle=mIntent.getBundleExtra("MBUNDLE");
		// The list is read once and kept for the life of the activity.
		mOrders=mBundle.getParcelableArrayList("MORDERS");
		
		tb_name.setText("查询结果");
		tb_namex.setText(mOrders.size()+"");
	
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
		//重新初始化列表
		mMyOrdersAdapter=new MyOrdersAdapter(mBasicActivity,mOrders);
		list_order.setAdapter(mMyOrdersAdapter);	
		tb_namex.setText(mOrders.size()+"");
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
			
			Orders mOrder =mOrders.get(position);
			
			bundle.putParcelable(KEY_MORDER, mOrder);
			//显示按钮控制
			bundle.putString("Ne_button", "");
			bundle.putString("Cn_button", "");
			// "0" matches none of the statuses the detail screen acts on, so the order can only be
			// viewed.
			bundle.putString("Status", "0");
			
			MyProUtils.getInstance().passNoFinish(mBasicActivity, Order_Frm_NosDetail.class, bundle);
			
		}
	
	}
	//订单常量key
	public static final String KEY_MORDER="MORDER";
	
}
