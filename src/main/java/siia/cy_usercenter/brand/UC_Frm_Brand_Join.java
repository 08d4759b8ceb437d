/*
 * Lists the brands tied to the store saved in preferences, along with this store's join state for
 * each. Each onResume requests GetBusinessByStore, builds a new mBrands list from the Data array,
 * and installs a new adapter. The adapter turns each brand's Status into its button: 0 gives an
 * enabled "可申请" button that opens UC_Frm_ShopeInfo with the brand's code, 1 shows a disabled
 * "待审核", and any other value shows a disabled "已加入". The left title button finishes the activity.
 */
package siia.cy_usercenter.brand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import siia.cy_usercenter.UC_Frm_ShopeInfo;
import siia.cy_usercenter.modle.UC_M_Brand;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * 加盟品牌页面
 *
 */
public class UC_Frm_Brand_Join extends BasicActivity implements View.OnClickListener{
	LinearLayout bt_left;// 左边按钮
	TextView toptext;// 标题
	FrameLayout bt_right;// 右边按钮
	ImageView img_title;
	
	/**
	 * Set to this in onCreate and used as the context for requests, preferences, toasts and
	 * navigation.
	 */
	BasicActivity mBasicActivity;
	
	private ListView list_join;
	private myAdapter mAdapter;
	
	/**
	 * Null until the first response is parsed; the adapter that reads it is created only after it
	 * is filled.
	 */
	private List<UC_M_Brand> mBrands;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_frm_brand_join);
		mBasicActivity=this;
		initionViewes();
	}
	
	private void initionViewes(){
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("加盟品牌");
		// INVISIBLE hides the right button but keeps its space in the title bar.
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		list_join=(ListView) findViewById(R.id.list_join);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on resume refreshes the states when the user comes back, for example from
		// UC_Frm_ShopeInfo.
		getBusinessByStoreurl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			mBasicActivity.finish();
			break;

		default:
			break;
		}
	}
	
	private void getBusinessByStoreurl() {
		RequestParams params = new RequestParams();		
		// The store id goes under the key "id"; it is empty if no StoreID is saved.
		params.put("id", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.WebURL + "Api/Business/GetBusinessByStore", params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						try{
							JSONObject _obj=new JSONObject(pStr);
							JSONArray _arry=_obj.getJSONArray("Data");
							// Each response builds a new list rather than clearing the old one,
							// and the new adapter below reads it.
							mBrands=new ArrayList<UC_M_Brand>();
							for (int i = 0; i < _arry.length(); i++) {
								JSONObject _objBrand=_arry.getJSONObject(i);
								UC_M_Brand _Brand=new UC_M_Brand();
								
								_Brand.setBusinessCode(""+MyProUtils.getInstance().getJsonItem(_objBrand, "BusinessCode", ""));
								_Brand.setBusinessName(""+MyProUtils.getInstance().getJsonItem(_objBrand, "BusinessName", ""));
								_Brand.setBusinessBriefIntroduction(""+MyProUtils.getInstance().getJsonItem(_objBrand, "BusinessBriefIntroduction", ""));
								// Status is read as text and parsed, defaulting to 0 when missing;
								// non-numeric text throws and aborts the whole load.
								_Brand.setStatus(Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_objBrand, "Status", 0)));
								
								mBrands.add(_Brand);
							}
							
							mAdapter=new myAdapter();
							list_join.setAdapter(mAdapter);
						}
						catch (Exception e){
							e.printStackTrace();
							// Any parse failure shows the generic txt_14 string resource and keeps
							// any earlier adapter.
							mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
						}
						

						
						}		
						
				}));
	}

	
	private class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mBrands.size();
		}

		@Override
		public Object getItem(int position) {
			return mBrands.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Child views are looked up only for newly inflated rows and cached in the holder.
			if (convertView == null) {
				viewHolder _Holder = new viewHolder();
				convertView = mBasicActivity.getLayoutInflater().inflate(R.layout.uc_list_brand, null);
				_Holder.tb_name=(TextView) convertView.findViewById(R.id.tb_name);
				_Holder.tb_name_msg=(TextView) convertView.findViewById(R.id.tb_name_msg);
				_Holder.bt_join=(Button) convertView.findViewById(R.id.bt_join);
				convertView.setTag(_Holder);
			}

			viewHolder _Holder=(viewHolder)convertView.getTag();
			final UC_M_Brand _Brand=mBrands.get(position);
			
			_Holder.tb_name.setText(_Brand.getBusinessName());
			_Holder.tb_name_msg.setText(_Brand.getBusinessBriefIntroduction());
			// Examples: Status 0 gives "可申请", enabled; 1 gives "待审核", disabled; 2 or any other
			// value gives "已加入", disabled.
			if(_Brand.getStatus()==0){
				// Enabled is set explicitly because a recycled row may have been disabled by an
				// earlier brand.
				_Holder.bt_join.setEnabled(true);
				_Holder.bt_join.setBackgroundResource(R.color.default_title);
				_Holder.bt_join.setText("可申请");
				_Holder.bt_join.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle _bundle=new Bundle();
						// The brand is identified to the next screen only by its code, under the
						// key "businesscode".
						_bundle.putString("businesscode", _Brand.getBusinessCode());
						MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_ShopeInfo.class,_bundle);													
					}
				});
			}
			else{
				// A disabled button delivers no clicks, so a listener left from an earlier binding
				// cannot fire here.
				_Holder.bt_join.setEnabled(false);
				_Holder.bt_join.setBackgroundResource(R.color.default_press);
				if(_Brand.getStatus()==1){
					_Holder.bt_join.setText("待审核");
				}
				else{
					_Holder.bt_join.setText("已加入");
				}
			}
			

			return convertView;
		}

		private class viewHolder {
			public TextView tb_name;
			public TextView tb_name_msg;
			public Button bt_join;
		}

	}
}
