/*
 * Shows a list of gifts for one brand code and returns the one the user taps to the activity that
 * started it. onCreate builds the views and reads the brand code from the launching intent, and
 * each onResume then requests the product list for that code over HTTP. The JSON reply is turned
 * into Three_Gift objects in mGifts. Only then is the list adapter attached, so the adapter and
 * the item click handler both read that list. Back ends with RESULT_CANCELED, and a tap ends with
 * RESULT_OK and the chosen gift.
 */
package siia.cy_prothree;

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

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_prothree.adapters.Three_Gift;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Three_Frm_Gift_Show extends BasicActivity implements View.OnClickListener{

	/**
	 * Holds this activity so the anonymous listeners and the inner adapter can reach it.
	 */
	BasicActivity mBasicActivity;

	LinearLayout bt_left;
	ImageView img_title;
	FrameLayout bt_right;
	TextView toptext;

	private ListView list_gifts;
	private ArrayList<Three_Gift> mGifts;

	private DisplayImageOptions options;

	public static final String MGIFT = "MGIFT";

	/**
	 * Set in onCreate, which runs before onResume, so the request below already has the code.
	 */
	String mBrandCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_frm_gift_show);

		mBasicActivity = this;

		initionViewes();

		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra(
				MyProUtils.MBUNDLE);
		// The caller must put a bundle under MyProUtils.MBUNDLE that holds "mBrandCode"; that
		// value is sent as businessCode.
		mBrandCode = bundle.getString("mBrandCode");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning to the screen fetches the gifts again and rebuilds
		// the list.
		GetProductListByBusinessCode();
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();

		switch (_id) {
		case R.id.bt_left:
			// Only the left title button is wired to this listener; it closes the screen without a
			// gift.
			setResult(RESULT_CANCELED);
			mBasicActivity.finish();
			break;

		default:
			break;
		}
	}

	private void initionViewes(){
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("选择礼品");
		bt_right.setVisibility(View.INVISIBLE);

		img_title.setImageResource(R.drawable.point_left);

		list_gifts = (ListView)findViewById(R.id.list_gifts);

		//显示相关属性设定
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gift_logo)  // 设定加载过程中显示的图片
		.showImageOnFail(R.drawable.gift_logo) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// Positions map straight to mGifts indexes because the adapter below serves that same list
		// in order.
		list_gifts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

            	Intent intent =new Intent();
            	// The chosen gift goes back to the caller under the MGIFT key, as a Parcelable.
            	intent.putExtra(MGIFT, mGifts.get(position));
            	setResult(RESULT_OK, intent);

            	mBasicActivity.finish();
            }
        });
	}

	/**
	 * Reads mGifts directly; it is created only after mGifts is filled, so getCount never sees a
	 * null list.
	 */
	private class myAdatper extends BaseAdapter {

		@Override
		public int getCount() {
			return mGifts.size();
		}

		@Override
		public Object getItem(int position) {
			return mGifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder _Holder = null;

			// Rows are reused: a row is inflated and its views cached in a viewHolder tag only
			// when there is no recycled view.
			if (convertView == null) {
				_Holder = new viewHolder();

				convertView = mBasicActivity.getLayoutInflater().inflate(
						R.layout.three_list_gift, null);

				_Holder.tb_ProductName = (TextView) convertView.findViewById(R.id.tb_ProductName);
				_Holder.tb_Integral_list = (TextView) convertView.findViewById(R.id.tb_Integral_list);
				_Holder.img_gift = (ImageView) convertView.findViewById(R.id.img_gift);

				convertView.setTag(_Holder);
			} else {
				_Holder = (viewHolder) convertView.getTag();
			}

			Three_Gift _gift = mGifts.get(position);
			mBasicActivity.proLog(_gift.toString());
			mBasicActivity.proLog(String.valueOf(_gift.getIntegral()));

			_Holder.tb_ProductName.setText(_gift.getProductName());
			// An Integral of 300 shows as "300" followed by the points suffix.
			_Holder.tb_Integral_list.setText(String.valueOf(_gift.getIntegral()) + "积分");

			// The image options above show gift_logo while loading and on failure, so a blank or
			// bad ImageUrl still yields a picture.
			ImageLoader.getInstance().displayImage(_gift.getImageUrl(), _Holder.img_gift,options);

			return convertView;
		}

		private class viewHolder {// 申明布局
			public TextView tb_ProductName;
			public TextView tb_Integral_list;
			public ImageView img_gift;
		}
	}

	// ////////////网络相关Begin
	@SuppressWarnings("deprecation")
	private void GetProductListByBusinessCode() {
		RequestParams params = new RequestParams();
		params.put("businessCode", mBrandCode );
		HttpUtil.get(
				mBasicActivity,
				mApp.urlGetProductListByBusinessCode,
				params,
				new MyAsyncHttpResponse(mBasicActivity,
						new ReceiveFromServer() {
							public void operation(String pStr) {

								try {


									JSONObject _obj = new JSONObject(pStr);
									JSONArray _arry = _obj.getJSONArray("Data");

									// When Data is empty, mGifts and any adapter from an earlier
									// load stay unchanged and only a toast is shown.
									if(_arry.length()> 0)
									{
										mGifts = new ArrayList<Three_Gift>();
										for (int i = 0 ; i < _arry.length();i++)
										{
											_obj = _arry.getJSONObject(i);
											Three_Gift _gift = new Three_Gift();
											// Each numeric field is read with default 0, turned
											// into a string and parsed. A missing ProductID
											// becomes 0, while a non-numeric value throws and
											// lands in the catch below.
											_gift.setProductID(Integer.parseInt("" + MyProUtils.getInstance().getJsonItem(_obj, "ProductID", 0)));
											_gift.setProductName(""+MyProUtils.getInstance().getJsonItem(_obj, "ProductName", ""));
											_gift.setIntegral(Integer.parseInt("" + MyProUtils.getInstance().getJsonItem(_obj, "Integral", 0)));
											_gift.setImageUrl(""+MyProUtils.getInstance().getJsonItem(_obj, "ImageUrl", ""));

											mGifts.add(_gift);
										}

										// A new adapter is set after each successful load so the
										// list shows the freshly built mGifts.
										list_gifts.setAdapter(new myAdatper());

									}else{
										mBasicActivity.showToastLong("礼品不存在");
									}


								} catch (Exception ex) {
									// Any failure while parsing ends here, including bad JSON or a
									// missing Data array, and shows the txt_14 string as a toast.
									ex.printStackTrace();
									mBasicActivity.showToastLong(mBasicActivity
											.getResources().getString(
													R.string.txt_14));
								}
							}
						}));

	}
	// ////////////网络相关End
}
