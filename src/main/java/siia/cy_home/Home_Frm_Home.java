/*
 * Builds the store clerk's home page: an advert pager, store and clerk details, an unread-message
 * badge and a grid of eight function tiles. Each onResume sends two GET requests. The home request
 * fills the shared getHome bean and then calls initionView to draw adverts and store details. The
 * order-count request copies up to four counts into nodeNb and then installs a new FunctionList
 * adapter, which reads those counts when it is built. onCreate must create getHome and nodeNb
 * before either reply arrives. Grid taps are dispatched by the tile's visible title, and the other
 * buttons are dispatched by view id through myClick.
 */
package siia.cy_home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.PageWithdotsView.PageWithdots;
import siia.PageWithdotsView.PageWithdots_ImagClick;
import siia.PageWithdotsView.PageWithdots_parameters;
import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_home.javabean.Home_GetHome;
import siia.cy_home.javabean.Home_ImgBrowser;
import siia.cy_member.Member_Frm_Regest;
import siia.cy_member.Member_Frm_ShowIntergral;
import siia.cy_orders.Order_Frm_NosList;
import siia.cy_prothree.Three_Frm_Integral_Exchange;
import siia.cy_prothree.Three_Frm_Market;
import siia.cy_report.Report_Frm_Show;
import siia.cy_report.modle.bean_one3;
import siia.cy_usercenter.UC_Frm_Update_User_Info;
import siia.cy_usercenter.brand.UC_Frm_Brand_Join;
import siia.cy_usercenter.salers.UC_Frm_Salers_Show;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Home_Frm_Home extends BasicFragment {
	BasicActivity mBasicActivity;
	FrameLayout bt_right;
	ImageView img_title;
	LinearLayout bt_left;
	// 员工的名称
	private TextView tb_Clerk_Name;
	// 店铺名称
	private TextView tb_Store_Name;
	private TextView tb_storeCode;
	// 店铺等级
	private TextView tb_StoreGradeName;
	// 会籍 店长 店员
	private TextView tb_StoreType;
	// 消息
	private TextView tb_count;
	// 获取首页详细 包括图片
	Home_GetHome getHome;
	// gview
	private GridView gview;
	// 会员号码
	private EditText tb_phone_neirou;
	// 积分兑换按钮
	private ImageView bt_img_search;
	// 标题
	TextView toptext;
	// 修改店员信息
	private LinearLayout bt_logo;
	// gview的图片
	private final int mIcon[] = { R.drawable.sy_menu_1, R.drawable.sy_menu_2,
			R.drawable.sy_menu_3, R.drawable.sy_menu_4, R.drawable.sy_menu_5,
			R.drawable.sy_menu_6, R.drawable.sy_menu_7, R.drawable.sy_menu_8 };
	// 文字显示
	private final String mIconName[] = { "扫码积分", "会员注册", "待接单", "代客兑换",
			"新客报表", "店员管理", "加盟品牌", "活动中心" };
	/**
	 * Holds the "Number" values from the order-count reply by their position in its Data array.
	 * Only nodeNb[0] is ever shown, as the badge on the 待接单 tile.
	 */
	private int nodeNb[] = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBasicActivity = (BasicActivity) getActivity();
		getHome = new Home_GetHome();
		// The length of 4 matches the i <= 3 bound in GetOrdersByTypeCounturl, so that copy loop
		// cannot run past the array.
		nodeNb = new int[4];
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View _view = inflater.inflate(R.layout.home_p_frm_home, null);
		tb_Store_Name = (TextView) _view.findViewById(R.id.tb_Store_Name);
		tb_Clerk_Name = (TextView) _view.findViewById(R.id.tb_Clerk_Name);
		tb_StoreGradeName = (TextView) _view
				.findViewById(R.id.tb_StoreGradeName);

		tb_StoreType = (TextView) _view.findViewById(R.id.tb_StoreType);
		tb_storeCode = (TextView) _view.findViewById(R.id.tb_storeCode);
		gview = (GridView) _view.findViewById(R.id.gview);
		gview.setOnItemClickListener(new griewItemClick());
		bt_logo = (LinearLayout) _view.findViewById(R.id.bt_logo);
		tb_count = (TextView) _view.findViewById(R.id.tb_count);
		bt_logo.setOnClickListener(new myClick());
		bt_img_search = (ImageView) _view.findViewById(R.id.bt_img_search);
		bt_img_search.setOnClickListener(new myClick());
		tb_phone_neirou = (EditText) _view.findViewById(R.id.tb_phone_neirou);
		bt_right = (FrameLayout) _view.findViewById(R.id.bt_right);
		bt_left = (LinearLayout) _view.findViewById(R.id.bt_left);
		bt_right.setOnClickListener(new myClick());
		bt_left.setOnClickListener(new myClick());
		toptext = (TextView) _view.findViewById(R.id.toptext);
		img_title = (ImageView) _view.findViewById(R.id.img_title);
		toptext.setText("首页");
		return _view;
	}

	/**
	 * Both requests are repeated on every resume, so the store details, unread count and order
	 * badge refresh whenever the user comes back from another screen.
	 */
	public void onResume() {
		super.onResume();
		getGetHomeurl();
		GetOrdersByTypeCounturl();
	}

	private void scan2Integral() {
		Intent intent = new Intent(mBasicActivity, CaptureActivity.class);
		intent.putExtra("CHARACTER_SET", "UTF-8");
		intent.putExtra("MCONTINUSCAN", true);
		// The scan result is delivered to the host activity's onActivityResult with request code
		// MSCANBARCODE, not to this fragment.
		mBasicActivity.startActivityForResult(intent, BasicActivity.MSCANBARCODE);

	}

	/**
	 * Runs only from the home-request callback, after getHome has been filled. Before that, the
	 * adverts and store strings it reads are not set.
	 */
	private void initionView() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		int _iPages = getHome.getAdverts().size();
		ArrayList<View> _List = new ArrayList<View>();
		// Builds one ImageView per advert, and ImageLoader fills it asynchronously from the
		// advert's image URL. With zero adverts, the pager gets an empty list.
		for (int i = 0; i < _iPages; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			String imageUrl = getHome.getAdverts().get(i).getAdvertIMG();
			ImageLoader.getInstance().displayImage(imageUrl, iv, options);
			_List.add(iv);
		}
		PageWithdots _ImagePages = new PageWithdots();
		Bundle bundle = new Bundle();
		PageWithdots_parameters parameters = new PageWithdots_parameters();
		parameters.set_iPages(_List.size());
		parameters.setmList(_List);
		// position indexes getHome.getAdverts(), which works because _List was built in the same
		// order. The advert's link goes to Home_Frm_Brown as "IMGHRF", which that activity reads
		// from its "MBUNDLE" bundle.
		parameters.setmClick(new PageWithdots_ImagClick() {
			@Override
			public void onClick(int position) {
				String _imgHrf = getHome.getAdverts().get(position)
						.getAdvertHref();
				Bundle _bundle = new Bundle();
				_bundle.putString("IMGHRF", _imgHrf);
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						Home_Frm_Brown.class, _bundle);
			}
		});
		parameters.setmAutoCross(true); // auto cross while the flag is true
		bundle.putParcelable("PARAMETERS", parameters);
		_ImagePages.setArguments(bundle);
		FragmentTransaction tran = getChildFragmentManager().beginTransaction();
		// replace rather than add, so each reply swaps the pager fragment instead of stacking a
		// new one on every resume.
		tran.replace(R.id.viewPager, _ImagePages);
		// The reply may arrive after the host has saved its state; onResume asks again anyway.
		tran.commitAllowingStateLoss();
		tb_Store_Name.setText(getHome.getStoreName());
		tb_Clerk_Name.setText(getHome.getClerkName());
		tb_storeCode.setText("编号:" + getHome.getStoreCode());

		String _StoreGradeName = getHome.getStoreGradeName();
		// An empty grade name hides the label completely rather than showing a blank field.
		if (_StoreGradeName.equals("")) {
			tb_StoreGradeName.setVisibility(View.GONE);
		} else {
			tb_StoreGradeName.setVisibility(View.VISIBLE);
			tb_StoreGradeName.setText(_StoreGradeName);
		}

		// The role label comes from the stored "IsDirector" flag. When the flag is absent it
		// defaults to false, so the label shows 店员.
		if (MyProUtils.getInstance().getSharePreference(
				this.getActivity(), "IsDirector", false)) {
			tb_StoreType.setText("店长");
		} else {
			tb_StoreType.setText("店员");
		}
		int _UnreadMessageCount = getHome.getUnreadMessageCount();
		// A count of 0 hides the badge. A count of 3, for example, shows "3".
		if (_UnreadMessageCount == 0) {
			tb_count.setVisibility(View.GONE);
		} else {
			tb_count.setText(_UnreadMessageCount + "");
			tb_count.setVisibility(View.VISIBLE);
		}
	}

	private void getGetHomeurl() {
		RequestParams params = new RequestParams();
		// The clerk is identified by the stored "ClerkUserID", and "" is sent when none has been
		// saved.
		params.put("id", MyProUtils.getInstance().getSharePreference(
				mBasicActivity, "ClerkUserID", ""));
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetHomeInterface, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						// If any key is missing or has the wrong type, a JSONException jumps to
						// the toast below. The getHome fields set before the failure keep their
						// new values, and initionView is not called.
						try {
							JSONObject obj = new JSONObject(pStr);
							JSONObject _Data = obj.getJSONObject("Data");
							getHome.setUnreadMessageCount(_Data
									.getInt("UnreadMessageCount"));
							getHome.setStoreCode(_Data.getString("StoreCode"));
							getHome.setStoreName(_Data.getString("StoreName"));
							getHome.setStoreGradeName(_Data
									.getString("StoreGradeName"));
							getHome.setUntreatedOrderCount(_Data
									.getInt("UntreatedOrderCount"));
							getHome.setClerkName(_Data.getString("ClerkName"));
							JSONArray _array = _Data.getJSONArray("Adverts");
							List<Home_ImgBrowser> _arrayImag = new ArrayList<Home_ImgBrowser>();
							for (int i = 0; i < _array.length(); i++) {
								JSONObject _temp = _array.getJSONObject(i);
								Home_ImgBrowser item = new Home_ImgBrowser();
								item.setAdvertHref(_temp
										.getString("AdvertHref"));
								item.setAdvertID(_temp.getInt("AdvertID"));
								item.setAdvertIMG(_temp.getString("AdvertIMG"));
								item.setAdvertName(_temp
										.getString("AdvertName"));
								_arrayImag.add(item);
							}
							// The advert list is replaced as a whole before the views are rebuilt,
							// so adverts from an earlier reply never mix with new ones.
							getHome.setAdverts(_arrayImag);
							initionView();
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity.getResources()
									.getString(R.string.txt_14));
						}
					}
				}));
	}

	public void GetOrdersByTypeCounturl() {
		RequestParams params = new RequestParams();
		// The counts are requested for the stored "StoreID", and "" is sent when none has been
		// saved.
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(
				getActivity(), "StoreID", ""));
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetOrdersByTypeCount, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							JSONObject obj = new JSONObject(pStr);
							JSONArray _Data = obj.getJSONArray("Data");
							// Copies at most four entries. For example, a Data array of 6 fills
							// nodeNb[0..3], while an array of 2 sets only nodeNb[0..1] and leaves
							// the older values in the other slots.
							for (int i = 0; i < _Data.length() && i <= 3; i++) {
								JSONObject _item = _Data.getJSONObject(i);
								nodeNb[i] = _item.getInt("Number");
							}
							// A new adapter is needed because FunctionList snapshots nodeNb in its
							// constructor, so changes to the array do not reach an adapter that
							// already exists.
							gview.setAdapter(new FunctionList(getActivity()));
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity.getResources()
									.getString(R.string.txt_14));
						}
					}
				}));
	}

	// 元素点击事件
	public class griewItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String strTitle = ((TextView) view.findViewById(R.id.text))
					.getText().toString();
			if (strTitle.equals("新客报表")) {
				Bundle bundle = new Bundle();
				// The column count of 3 matches the three column headings set on v_one3 below.
				bundle.putInt("COLUMN", 3);
				bean_one3 v_one3 = new bean_one3();
				v_one3.setTitle("新客报表");
				v_one3.setColunm1("品牌名称");
				v_one3.setColunm2("店员姓名");
				v_one3.setColunm3("新客数");
				v_one3.setiType(4);
				v_one3.setURL(mBasicActivity.mApp.urlGetClerkMemberByStoreID);
				bundle.putParcelable("MPARAMERS", v_one3);
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						Report_Frm_Show.class, bundle);
			} else if (strTitle.equals("店员管理")) {
				// Only a clerk whose stored "IsDirector" is true can open clerk management, and
				// everyone else gets a toast.
				if (MyProUtils.getInstance().getSharePreference(
						mBasicActivity, "IsDirector", false)) {
					MyProUtils.getInstance().passNoFinish(mBasicActivity,
							UC_Frm_Salers_Show.class);
				} else {
					mBasicActivity.showToastLong("权限不够");
				}
			} else if (strTitle.equals("扫码积分")) {
				scan2Integral();
			} else if (strTitle.equals("会员注册")) {
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						Member_Frm_Regest.class);
			} else if (strTitle.equals("待接单")) {
				TextView tb_Number1 = (TextView) view
						.findViewById(R.id.tvMsgNumber);
				Bundle bundle = new Bundle();
				bundle.putString("Status", "1");
				bundle.putString("name", "待接单");
				// Passes the badge text drawn on this tile, which is the count as a string even
				// when the badge is hidden for "0".
				bundle.putString("namex", tb_Number1.getText().toString());
				bundle.putString("Ne_button", "抢单");
				bundle.putString("Cn_button", "");
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						Order_Frm_NosList.class, bundle);
			} else if (strTitle.equals("代客兑换")) {
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						Three_Frm_Integral_Exchange.class);
			} else if (strTitle.equals("加盟品牌")) {
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						UC_Frm_Brand_Join.class);
			} else if (strTitle.equals("活动中心")) {
				// Saves the current store code to preferences before opening the market screen.
				MyProUtils.getInstance().setSharePreference(mBasicActivity,
						"StoreCode", getHome.getStoreCode());
				MyProUtils.getInstance().passNoFinish(getActivity(),
						Three_Frm_Market.class);
			}
		}
	}

	// gview
	public class FunctionList extends BaseAdapter {
		List<Map<String, Object>> _data_list;

		/**
		 * Builds one map per tile from the parallel arrays mIcon and mIconName. Only index 2 (待接单)
		 * takes nodeNb[0] as its number, and every other tile gets "0". The length check always
		 * passes here, because onCreate sets nodeNb to length 4.
		 */
		public void getData() {
			_data_list = new ArrayList<Map<String, Object>>();
			Map<String, Object> map;
			for (int i = 0; i < mIcon.length; i++) {
				map = new HashMap<String, Object>();
				map.put("image", mIcon[i]);
				map.put("text", mIconName[i]);
				if (nodeNb != null && nodeNb.length > 1) {
					if (i == 2) {
						map.put("number", nodeNb[0] + "");
					} else {
						map.put("number", "0");
					}
				} else {
					map.put("number", "0");
				}
				_data_list.add(map);
			}
		}

		Context _context;

		public FunctionList(Context _context) {
			// getData runs before _context is set, which works because getData never uses the
			// context.
			getData();
			this._context = _context;

		}

		@Override
		public int getCount() {
			return _data_list.size();
		}

		@Override
		public Object getItem(int position) {
			return _data_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> _map = _data_list.get(position);
			String _title = String.valueOf(_map.get("text"));
			// The icon id was stored as an Integer object in the map, so it is turned back into an
			// int by way of its string form.
			int _image = Integer.parseInt(String.valueOf(_map.get("image")));
			String _mesNumber = String.valueOf(_map.get("number"));
			ViewHold _viewHold;
			// Standard view-holder reuse. A recycled cell already carries its ViewHold in the tag,
			// so findViewById runs only when a cell is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(_context).inflate(
						R.layout.home_list_fuction, null);
				_viewHold = new ViewHold();
				_viewHold._images = (ImageView) convertView
						.findViewById(R.id.image);
				_viewHold._tvMesNumber = (TextView) convertView
						.findViewById(R.id.tvMsgNumber);
				_viewHold._tvTitle = (TextView) convertView
						.findViewById(R.id.text);
				convertView.setTag(_viewHold);
			} else {
				_viewHold = (ViewHold) convertView.getTag();
			}
			_viewHold._images.setImageResource(_image);
			_viewHold._tvTitle.setText(_title);
			// Badges are allowed only for 待接单 or 待发货, and no entry in mIconName is 待发货, so only
			// the 待接单 tile can show one. On that tile, "0" hides the badge.
			if (_title.equals("待接单") || _title.equals("待发货")) {
				_viewHold._tvMesNumber.setText(_mesNumber);
				if (_mesNumber.equals("0")) {
					_viewHold._tvMesNumber.setVisibility(View.GONE);
				} else {
					_viewHold._tvMesNumber.setVisibility(View.VISIBLE);
				}
			} else {
				_viewHold._tvMesNumber.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHold {
			public ImageView _images;
			public TextView _tvTitle;
			public TextView _tvMesNumber;
		}

	}

	/**
	 * One listener class serves four views and switches on their ids. The left title button starts
	 * a scan, just like the 扫码积分 tile.
	 */
	public class myClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int _id = v.getId();
			if (_id == R.id.bt_right) {
				MyProUtils.getInstance().passNoFinish(getActivity(),
						Home_Frm_Message.class);
			} else if (_id == R.id.bt_left) {
				scan2Integral();
			} else if (_id == R.id.bt_logo) {
				MyProUtils.getInstance().passNoFinish(mBasicActivity,
						UC_Frm_Update_User_Info.class);
			} else if (_id == R.id.bt_img_search) {
				String _phonenumber = tb_phone_neirou.getText().toString()
						.trim();
				// Trimming first means a number made only of spaces counts as empty and shows the
				// prompt instead of opening the points screen.
				if (_phonenumber == null || _phonenumber.equals("")) {
					mBasicActivity.showToastLong("请输入会员手机号码");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("MPHONENUMBER", _phonenumber);
					MyProUtils.getInstance().passNoFinish(mBasicActivity,
							Member_Frm_ShowIntergral.class, bundle);
				}
			}
		}
	}

}
