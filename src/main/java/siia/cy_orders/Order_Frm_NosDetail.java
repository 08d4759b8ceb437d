/*
 * Shows one order passed in the launching intent's "MBUNDLE" bundle, with up to two action buttons
 * whose labels and effects come from that bundle. onCreate looks up the views first, then
 * setViewValus fills the order fields and inflates one row per goods item into list_goods. Button
 * clicks branch on the status string: status 1 posts a claim request, 3 posts a receipt
 * confirmation, 2 and 4 start the barcode scanner, and status 3 on the cancel button opens the
 * refusal screen. A successful scan comes back through onActivityResult and is handed on, with the
 * order ID and status, to the barcode-list screen, and then this screen finishes.
 */
package siia.cy_orders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import siia.cy_basic.BasicActivity;
import siia.cy_orders.adapters.Goods;
import siia.cy_orders.adapters.Orders;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Order_Frm_NosDetail extends BasicActivity implements View.OnClickListener {

	LinearLayout bt_left;
	FrameLayout bt_right;
	TextView toptext;
	ImageView img_title;
	/**
	 * Holds this activity so the anonymous HTTP callbacks can show toasts and finish it.
	 */
	BasicActivity mBasicActivity;
	

	private TextView tb_ordername,tb_order,tb_StemName,tb_username,tb_userphonenumber,tb_adder,tb_createtime,tb_payment,tb_totalmoney,tb_paymoney;
	private Button bt_getorder,bt_cancelorder;
	private LinearLayout list_goods;
	private Orders mOrder;

	/**
	 * Request code sent with the scanner intent; onActivityResult acts only on results carrying
	 * this code.
	 */
	private final int MSCANBARCODE=1000;
	/**
	 * Extra key under which the scanner is told to use "UTF-8".
	 */
	public final String CHARACTER_SET = "CHARACTER_SET";

	private String mStatus="0";//0代表只是显示详细情况，1 代表接单，2，3代表收到货，4 待出货
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_frm_nosdetail);
		mBasicActivity=this;
		initionViewes();
		// setViewValus writes to the view fields, so it must run after initionViewes has looked
		// them up, or those fields would still be null.
		setViewValus();
	}
	
	//设置各控件的默认显示值
	private void setViewValus() {
		//baseinfo
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shopimg) // resource or drawable
		.showImageOnFail(R.drawable.shopimg).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		Intent mIntent=getIntent();
		Bundle mBundle=mIntent.getBundleExtra("MBUNDLE");
		// Labels are trimmed, so a label made only of spaces counts as empty and hides its button,
		// just as an empty one does.
		String Ne_button=mBundle.getString("Ne_button").trim();
		String Cn_button=mBundle.getString("Cn_button").trim();
		if(Cn_button.equals("")){
			bt_cancelorder.setVisibility(View.GONE);
		}else{
			bt_cancelorder.setText(Cn_button);
		}
		if(Ne_button.equals("")){
			bt_getorder.setVisibility(View.GONE);
		}else{
			bt_getorder.setText(Ne_button);
		}
	
		// The status is read before the order null check, so onClick still has a status when no
		// order was passed.
		mStatus=mBundle.getString("Status");
		mOrder=mBundle.getParcelable("MORDER");
		// With no order in the bundle, the text fields keep their layout defaults and no goods
		// rows are built.
		if(mOrder==null)return;
			
		tb_ordername.setText(mOrder.getOrderStatusName());
		tb_order.setText(mOrder.getOrderCode());
		tb_StemName.setText("来源:"+mOrder.getStemName());
		tb_username.setText(mOrder.getCustomerName());
		tb_userphonenumber.setText(mOrder.getCustomerPhone());

		tb_adder.setText(mOrder.getCustomerAddress());

		// getMoneyString formats the price string. If it throws, the raw price is shown instead.
		// The total and the paid amount always show the same price.
		try{
			tb_totalmoney.setText(MyProUtils.getInstance().getMoneyString(mOrder.getPrices()));
			tb_paymoney.setText(MyProUtils.getInstance().getMoneyString(mOrder.getPrices()));
		}catch(Exception e){
			tb_totalmoney.setText(mOrder.getPrices());
			tb_paymoney.setText(mOrder.getPrices());
		}

		tb_payment.setText(mOrder.getPaymentType());
		tb_createtime.setText(mOrder.getCreateDateTime());

		//设置列表
		if( mOrder.getGoodsList()==null)return;
			// Clears the container first so each goods item appears exactly once among its
			// children.
			list_goods.removeAllViews();
			for (Goods item:mOrder.getGoodsList()) {
				// Inflated without a parent; the row gets its layout params when it is added at
				// the end of the loop.
				View mView = this.getLayoutInflater().inflate(R.layout.order_list_good,null);
				
				ImageView img_good=(ImageView)(mView.findViewById(R.id.img_good));
				TextView tb_GoodName=(TextView)(mView.findViewById(R.id.tb_GoodName));
				TextView tb_Quantity=(TextView)(mView.findViewById(R.id.tb_Quantity));
				TextView tb_Price=(TextView)(mView.findViewById(R.id.tb_Price));
			
				
				//设置
				try {
					// Loads asynchronously with the options above: shopimg shows while loading and
					// on failure, and the image is cached in memory and on disk as RGB_565. If the
					// call throws, shopimg is set as the background instead.
					ImageLoader.getInstance().displayImage(item.getImage(), img_good, options);
				}catch(Exception e){
					img_good.setBackgroundResource(R.drawable.shopimg);
				}
				
				tb_GoodName.setText(item.getGoodName());
				tb_Quantity.setText("数量:"+item.getQuantity());

				// The unit price falls back the same way as the totals: formatted if possible, raw
				// otherwise.
				try {
					 tb_Price.setText("单价:"+MyProUtils.getInstance().getMoneyString(item.getPrice()));
				} catch (Exception e) {
				  tb_Price.setText("单价:"+item.getPrice());
				}
				
			 
				//修改条目高度
				LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				list_goods.addView(mView, pms);
			}
	}

	//初始化各控件
	private void initionViewes() {
		bt_right=(FrameLayout)findViewById(R.id.bt_right);
		bt_left=(LinearLayout)findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext=(TextView)findViewById(R.id.toptext);
		img_title=(ImageView)findViewById(R.id.img_title);
		//设置值
		toptext.setText("订单详情况");
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);

		//baseinfo
		tb_ordername=(TextView)findViewById(R.id.tb_ordername);
		tb_order=(TextView)findViewById(R.id.tb_order);
		tb_StemName=(TextView)findViewById(R.id.tb_StemName);
		tb_username=(TextView)findViewById(R.id.tb_username);
		tb_userphonenumber=(TextView)findViewById(R.id.tb_userphonenumber);
		tb_adder=(TextView)findViewById(R.id.tb_adder);
		tb_createtime=(TextView)findViewById(R.id.tb_createtime);
		tb_payment=(TextView)findViewById(R.id.tb_payment);
		tb_totalmoney=(TextView)findViewById(R.id.tb_totalmoney);
		tb_paymoney=(TextView)findViewById(R.id.tb_paymoney);
		tb_paymoney=(TextView)findViewById(R.id.tb_paymoney);
		
		//button
		bt_getorder=(Button)findViewById(R.id.bt_getorder);
		bt_cancelorder=(Button)findViewById(R.id.bt_cancelorder);
		
		bt_getorder.setOnClickListener(this);
		bt_cancelorder.setOnClickListener(this);
		
		list_goods=(LinearLayout)findViewById(R.id.list_goods);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_left:
			this.finish();
			break;
		case R.id.bt_getorder:
			// Status 1 claims the order, 2 scans, and 3 confirms receipt. Any other status,
			// including "0" from the search-result list, makes this button do nothing.
			if( mStatus.equals("1")){//抢单Url
				GetOrdersObtainurl();
			}else if(mStatus.equals("2")){
				callScanBarcode();
			}else  if(mStatus.equals("3")){
				GetOrderConfirmturl();
			}
			
			break;
		case R.id.bt_cancelorder:
			if( mStatus.equals("3")){//拒绝收货
				Bundle bundle = new Bundle();
				// The refusal screen receives the order ID under the MORDERID key.
				bundle.putString(MORDERID, mOrder.getOrderID());
				MyProUtils.getInstance().pass(mBasicActivity, Order_Frm_ClientRefuse.class, bundle);
			}else  if(mStatus.equals("4")){
				callScanBarcode();
			}
			
			break;
		}
		
	}
	
	/********************************** 调用barcod 扫描二维码启动********************************************************************************/
	private void callScanBarcode() {
		Intent intent=new Intent(Order_Frm_NosDetail.this,CaptureActivity.class);
		intent.putExtra(CHARACTER_SET, "UTF-8");
		intent.putExtra("MCONTINUSCAN", true);
		// The scan result comes back to onActivityResult tagged with MSCANBARCODE.
		mBasicActivity.startActivityForResult(intent, MSCANBARCODE);
		
	}
	public static final String SCAN_RESULT = "scan_result";
	public static final String MORDERID = "MORDERID";
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only an OK result for this request forwards data. Any cancelled result shows a toast,
		// and other results are ignored.
		if (resultCode == RESULT_OK && requestCode==MSCANBARCODE) {
			String[] str=intent.getStringArrayExtra(SCAN_RESULT); //单次扫描就是一个字符串
			//传递给码包列表，在创建
			Intent mIntent=new Intent(this,Order_Frm_Barcodes.class);
			mIntent.putExtra(SCAN_RESULT, str);
			// The order ID and status go with the scanned codes so the barcode list knows which
			// order and action they belong to.
			mIntent.putExtra("OrderID", mOrder.getOrderID());
			mIntent.putExtra("Status", mStatus);
			startActivity(mIntent);
			// This screen finishes after the barcode list opens, so it is not left open behind it.
			mBasicActivity.finish();
		} else if(resultCode == RESULT_CANCELED){
			mBasicActivity.showToastLong("没有扫描出结果");
		}
		
	}

	/**
	 * Posts the StoreID from shared preferences (empty string if unset) and the order ID to
	 * OrderConfirm. On success it shows a toast and closes the screen.
	 */
	private void GetOrderConfirmturl(){
		RequestParams params=new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		params.put("OrderID",mOrder.getOrderID() );
		HttpUtil.post(mBasicActivity, mApp.OrderConfirm, params, new MyAsyncHttpResponse(Order_Frm_NosDetail.this,new ReceiveFromServer() {
			@Override
			public void operation(String pStr) {
				mBasicActivity.showToastLong("收货成功");
				mBasicActivity.finish();
			}
		})); 
	}
	
	/**
	 * 抢单
	 */
	private void GetOrdersObtainurl() {
		RequestParams params=new RequestParams();
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		params.put("OrderID",mOrder.getOrderID() );
		HttpUtil.post(mBasicActivity, mApp.GetObtain, params, new MyAsyncHttpResponse(Order_Frm_NosDetail.this,new ReceiveFromServer() {
			@Override
			public void operation(String pStr) {
				mBasicActivity.showToastLong("抢单成功");
				mBasicActivity.finish();
			}
		})); 
	}
	
}
