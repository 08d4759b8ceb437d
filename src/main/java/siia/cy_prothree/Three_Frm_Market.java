/*
 * Shows the store's marketing activities in a list and lets the user narrow it by brand or jump
 * straight to an activity by scanning a code. Each resume calls GetActivities with the current
 * mBusinessCode. Its reply replaces mMarkets and installs a fresh myAdapter over it. Tapping the
 * brand label calls GetBusinesses, whose dialog stores the chosen code in mBusinessCode and
 * reloads the list, so the filter outlives a trip to another screen. A tapped row or a successful
 * scan opens Three_Frm_market_Brown with either the row's business code, id and name or the
 * scanned text.
 */
package siia.cy_prothree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_prothree.adapters.Three_Brand;
import siia.cy_prothree.adapters.Three_Market;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/***
 * 
 * 营销活动首页
 *
 */
public class Three_Frm_Market extends BasicActivity implements View.OnClickListener 
{
	ImageView img_right;
	TextView tb_check;
	TextView toptext;
	ImageView img_title;
	
	/**
	 * Extra key under which the scanner receives the character set to decode with; the value set
	 * below is UTF-8.
	 */
	public static final String CHARACTER_SET="CHARACTER_SET";
	FrameLayout bt_right;
	LinearLayout bt_left;
	
	BasicActivity mBasicActivity;
	TextView tb_count;
	private TextView cb_Brand;
	private ListView list_activiy;
	private DisplayImageOptions options;
	/**
	 * Brand filter for GetActivities; the empty string means no brand, which is also the code of
	 * the 全部品牌 entry in the brand dialog.
	 */
	private String mBusinessCode="";
	/**
	 * Null until the first activity reply arrives; myAdapter is only created after that reply
	 * assigns it, so neither the adapter nor the row click reads it while null.
	 */
	private ArrayList<Three_Market> mMarkets;
	/**
	 * Brand choices in dialog order, index 0 being the all-brands entry; the dialog's which index
	 * reads straight into it.
	 */
	private ArrayList<Three_Brand> mBrands;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_frm_market);
		
		mBasicActivity=this;
		initionViewes();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs after onCreate and again on every return to this screen, so the list is refetched
		// after the scanner or the activity screen closes, keeping whatever brand is selected.
		GetActivities(mBusinessCode, -1);
	}
	
	@Override
	public void onClick(View v) 
	{
		int _id = v.getId();
		if(_id == R.id.bt_left)
		{
			finish();
		}else if(_id == R.id.bt_right)
		{
			Intent intent=new Intent(mBasicActivity,CaptureActivity.class);
			intent.putExtra(CHARACTER_SET, "UTF-8");
			intent.putExtra("MCONTINUSCAN", false);
			// Request code MSCANBARCODE must match the check in onActivityResult, or the scan result is
			// ignored.
			mBasicActivity.startActivityForResult(intent,MSCANBARCODE);
		}else if(_id == R.id.cb_Brand)
		{
			GetBusinesses();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==RESULT_OK&&requestCode==MSCANBARCODE)
		{
			String result=data.getStringExtra("scan_result");
			Bundle _bundle=new Bundle();
			// A scan sends only the scanned text under actCode, while a list row sends
			// BusinessCode, ActivityId and ActivityName instead.
			_bundle.putString("actCode", result);
			MyProUtils.getInstance().passNoFinish(mBasicActivity, Three_Frm_market_Brown.class, _bundle);
		}else if (resultCode==RESULT_CANCELED) 
        {  
            //handle cancel
			mBasicActivity.showToastLong("没有扫描出结果");
        }
	}

	private void initionViewes() 
	{
		bt_right=(FrameLayout)findViewById(R.id.bt_right);
		bt_left=(LinearLayout)findViewById(R.id.bt_left);
		img_right=(ImageView)findViewById(R.id.img_right);
		tb_check=(TextView)findViewById(R.id.tb_check);
		
		toptext=(TextView)findViewById(R.id.toptext);
		img_title=(ImageView)findViewById(R.id.img_title);
		
		bt_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		
		tb_check.setVisibility(View.VISIBLE);
		toptext.setText("活动中心");		
		tb_count=(TextView)findViewById(R.id.tb_count);
		tb_count.setVisibility(View.GONE);
		tb_check.setVisibility(View.GONE);
		
		img_right.setImageResource(R.drawable.scann);
		img_title.setImageResource(R.drawable.point_left);
		cb_Brand=(TextView)findViewById(R.id.cb_Brand);
		cb_Brand.setOnClickListener(this);
		
		list_activiy=(ListView)findViewById(R.id.list_activiy);
		list_activiy.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// position indexes mMarkets directly, which lines up because myAdapter renders
				// that same list in the same order.
				Three_Market _market=mMarkets.get(position);
				Bundle _bundle=new Bundle();
				_bundle.putString("BusinessCode", _market.getBusinessCode());
				_bundle.putInt("ActivityId", _market.getActivityId());
				_bundle.putString("ActivityName", _market.getActivityName());
				MyProUtils.getInstance().passNoFinish(mBasicActivity, Three_Frm_market_Brown.class, _bundle);
			}
		});
		
		// Images show gift_logo while loading and when loading fails, are cached in memory and on
		// disc, and are decoded as RGB_565, which takes two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gift_logo)
		.showImageOnFail(R.drawable.gift_logo)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * 根据商家获取营销活动
	 * @param pBusinessCode
	 * @param pageIndex
	 */
	private void GetActivities(String pBusinessCode, int pageIndex)
	{
		RequestParams params=new RequestParams();
		// Every request is scoped to the store code kept in shared preferences, with an empty
		// string when none is saved.
		params.put("storeCode", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreCode",""));
		
		// With no brand chosen the request carries no businessCode parameter at all rather than an
		// empty one.
		if(!pBusinessCode.equals(""))
		{
			params.put("businessCode",pBusinessCode);
		}
		HttpUtil.get(mBasicActivity,mApp.urlGetActivities, params, 
				new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer() 
		{
			@Override
			public void operation(String pStr) 
			{
				try 
				{
					JSONObject _jobj=new JSONObject(pStr);
					JSONArray _arry=_jobj.getJSONArray("Data");
					// A fresh list is built rather than cleared, and it replaces mMarkets only once
					// the whole reply is read, so the adapter in use keeps reading the old list.
					ArrayList<Three_Market> _markets=new ArrayList<Three_Market>();
					for(int i=0;i<_arry.length();i++)
					{
						JSONObject _obj=_arry.getJSONObject(i);
					
						Three_Market _Market=new Three_Market();
						// A missing or non-numeric ActivityId makes parseInt throw, which jumps to
						// the catch below before mMarkets is reassigned, so the previous list
						// stays on screen.
						_Market.setActivityId(Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "ActivityId","")));
						_Market.setActivityName(""+MyProUtils.getInstance().getJsonItem(_obj, "ActivityName",""));
						_Market.setStartTime(""+MyProUtils.getInstance().getJsonItem(_obj, "StartTime",""));
						_Market.setEndTime(""+MyProUtils.getInstance().getJsonItem(_obj, "EndTime",""));
						_Market.setBusinessCode(""+MyProUtils.getInstance().getJsonItem(_obj, "BusinessCode",""));
						_Market.setLogoPath(""+MyProUtils.getInstance().getJsonItem(_obj, "logoPath",""));
						
						_markets.add(_Market);
					}
					mMarkets=_markets;
					
					// An empty reply detaches the adapter so rows from the previous filter
					// disappear instead of staying visible under the new brand.
					if(mMarkets.size()>0)
					{
						myAdapter _aAdapter=new myAdapter();
						list_activiy.setAdapter(_aAdapter);
					}else
					{
						mBasicActivity.showToastLong("没有活动可供选择");
						list_activiy.setAdapter(null);
					}
				} catch (Exception ex) 
				{
					// Any malformed reply, such as one without a Data array, ends here with the
					// generic txt_14 message.
					ex.printStackTrace();
					mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
				}
			}
		}));
	}
	
	
	
	/** 活动列表适配器 **/
	private class myAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return mMarkets.size();
		}

		@Override
		public Object getItem(int position) {
			return mMarkets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated only when convertView is null, and its
			// child views are cached in the tag so later reuse skips findViewById.
			viewHolder _Holder;
			if(convertView==null){
				_Holder=new viewHolder();
				convertView=getLayoutInflater().inflate(R.layout.three_list_market, null);
				
				_Holder.tb_ActivityName=(TextView)convertView.findViewById(R.id.tb_ActivityName);
				_Holder.tb_daytime=(TextView)convertView.findViewById(R.id.tb_daytime);
				_Holder.img_gift=(ImageView)convertView.findViewById(R.id.img_gift);
				
				convertView.setTag(_Holder);
			}else{
				_Holder=(viewHolder)convertView.getTag();
			}
			Three_Market _market=mMarkets.get(position);
			_Holder.tb_ActivityName.setText(_market.getActivityName());
			// Dates are shown as StartTime-EndTime, joined exactly as the server sent them without
			// reformatting.
			_Holder.tb_daytime.setText(_market.getStartTime()+"-"+_market.getEndTime());
			// Also replaces the picture left in a recycled row, showing the gift_logo placeholder
			// until the new logo loads.
			ImageLoader.getInstance().displayImage(_market.getLogoPath(), _Holder.img_gift,options);
			return convertView;
		}
		
		private class viewHolder
		{			
			public TextView tb_daytime;
			public TextView tb_ActivityName;	
			public ImageView img_gift;
		}
	}
	

	/***
	 * 获取商家；
	 */
	private void GetBusinesses() 
	{
		RequestParams params=new RequestParams();
		params.put("storeCode", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreCode",""));
		HttpUtil.get(mBasicActivity,mApp.urlGetBusinesses, params, 
				new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer() {
			
			@Override
			public void operation(String pStr) 
			{
				try 
				{
					JSONObject _obj=new JSONObject(pStr);
					JSONArray _arry=_obj.getJSONArray("Data");
					
					// Built fresh on each call and headed by an entry with an empty code, so
					// picking 全部品牌 clears the filter the same way the initial empty mBusinessCode
					// does.
					mBrands=new ArrayList<Three_Brand>();
					Three_Brand _Brand=new Three_Brand();
					_Brand.setBrandCode("");
					_Brand.setBrandName("全部品牌");
					mBrands.add(_Brand);
					
					for(int i=0;i<_arry.length();i++)
					{
						 _obj=_arry.getJSONObject(i);
						_Brand=new Three_Brand();
						_Brand.setBrandCode(""+MyProUtils.getInstance().getJsonItem(_obj, "BusinessCode",""));
						_Brand.setBrandName(""+MyProUtils.getInstance().getJsonItem(_obj, "BusinessName",""));
						mBrands.add(_Brand);
					}
					
					if(mBrands.size()>0)
					{
						// Names are copied in mBrands order, so the dialog's which index selects
						// the matching brand.
						String[] _temp=new String[mBrands.size()];
						for(int i=0;i<mBrands.size();i++)
						{
							_temp[i]=mBrands.get(i).getBrandName();
						}
						
						new AlertDialog.Builder(mBasicActivity)
						 .setTitle("品牌选择")
						 .setItems(_temp,new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								cb_Brand.setText(mBrands.get(which).getBrandName()+"");
								// Kept in the field so onResume reapplies the same brand on the
								// next refresh.
								mBusinessCode=mBrands.get(which).getBrandCode();
								dialog.dismiss();
								// For example picking the third item, which=2, loads activities of
								// the second brand the server returned, since index 0 is the
								// all-brands entry.
								GetActivities(mBusinessCode, -1);
							}
						}
					   ).show();
						
					}else
					{
						mBasicActivity.showToastLong("没有品牌可供选择");
						mBusinessCode="";
					}
				} catch (Exception ex) 
				{
					ex.printStackTrace();
					mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
				}
			}
		}));
	}

	
}
