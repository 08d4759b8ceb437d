/*
 * Shows one message fetched from the server by its id. onCreate reads MessageID from the bundle
 * extra stored under MyProUtils.MBUNDLE and posts the read request. It then looks up the views and
 * fills them with loading text. The callback copies the reply's Data object field by field into
 * mDetail, and setviewValues writes it to the views and loads the message image. A reply that
 * cannot be read shows the txt_14 string as a long toast.
 */
package siia.cy_home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_home.javabean.Home_Message_Detail;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Home_Frm_Message_Detail extends BasicActivity implements View.OnClickListener {
	LinearLayout bt_left;
	FrameLayout bt_right;
	TextView toptext;
	ImageView img_title;
	BasicActivity mBasicActivity;

	private TextView tb_MessageTitle;
	private TextView tb_Sender;
	private TextView tb_brand;
	private TextView tb_CreatDateTime;
	private TextView tb_MessageContent;
	private ImageView img_show;

	/**
	 * Stays null until a reply is parsed; setviewValues falls back to the loading text while it is
	 * null.
	 */
	private Home_Message_Detail mDetail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_frm_message_detail);
		mBasicActivity = this;
		Intent intent = getIntent();
		String _MessageID = intent.getBundleExtra(MyProUtils.MBUNDLE)
				.getString("MessageID");
		// The request is sent before initionViewes runs, but the views that the reply fills are
		// only found in initionViewes, so the callback relies on that lookup having finished
		// first.
		this.getReadMessageurl(_MessageID);
		initionViewes();

	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();

		if (_id == R.id.bt_left) {
			// 退出
			finish();
		}
	}

	private void initionViewes() {
		// title.......
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("消息推送");
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		// values
		this.tb_MessageTitle = (TextView) findViewById(R.id.tb_MessageTitle);
		this.tb_Sender = (TextView) findViewById(R.id.tb_Sender);
		this.tb_CreatDateTime = (TextView) findViewById(R.id.tb_CreatDateTime);
		this.tb_MessageContent = (TextView) findViewById(R.id.tb_MessageContent);
		this.tb_brand = (TextView) findViewById(R.id.tb_brand);
		this.img_show = (ImageView) findViewById(R.id.img_show);
		// All five text fields show the loading text until the reply arrives; img_show keeps
		// whatever the layout gives it.
		this.resetViews();
	}

	private void resetViews() {
		this.tb_MessageTitle.setText("加载中");
		this.tb_Sender.setText("加载中");
		this.tb_brand.setText("加载中");
		this.tb_CreatDateTime.setText("加载中");
		this.tb_MessageContent.setText("加载中");
	}

	private void setviewValues() {
		if (mDetail != null) {
			// The default message image shows while loading and on failure, and images are cached
			// in memory and on disc. RGB_565 stores 2 bytes per pixel instead of the 4 of
			// ARGB_8888, so a 100 by 100 image takes 20,000 bytes rather than 40,000.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.message_defalut)
					.showImageOnFail(R.drawable.message_defalut)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(mDetail.getMessageURL(),
					img_show, options);
			this.tb_MessageTitle.setText(mDetail.getMessageTitle());
			this.tb_Sender.setText(mDetail.getSender());
			this.tb_brand.setText(mDetail.getSender());
			this.tb_CreatDateTime.setText(mDetail.getCreatDateTime());
			this.tb_MessageContent.setText(mDetail.getMessageContent());
		} else {
			resetViews();
		}
	}

	// 获取消息详情
	private void getReadMessageurl(String pID) {
		RequestParams params = new RequestParams();
		// StoreID is read from the same shared preference key that MainActivity's login saves,
		// with an empty string as the default.
		String _storeID = MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", "");
		params.put("StoreID", _storeID);
		params.put("MessageID", pID);

		HttpUtil.post(mBasicActivity, mApp.ReadMessageInterface, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						try {
							// mDetail is replaced before parsing starts. If a later step throws,
							// it holds a partly filled object while the views keep their loading
							// text.
							mDetail = new Home_Message_Detail();
							JSONObject _obj = new JSONObject(pStr)
									.getJSONObject("Data");
							// Prefixing an empty string turns each returned object into its string
							// form; a null result would become the text null.
							mDetail.setMessageID(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"MessageID", ""));
							mDetail.setSender(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"Sender", ""));
							mDetail.setMessageTitle(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"MessageTitle", ""));
							mDetail.setMessageURL(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"MessageURL", ""));
							mDetail.setMessageContent(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"MessageContent", ""));
							mDetail.setMessageTypeID(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"MessageTypeID", ""));
							// IsReaded is cast straight to Boolean, with false passed in as the
							// default.
							mDetail.setIsReaded((Boolean) MyProUtils.getInstance()
									.getJsonItem(_obj, "IsReaded", false));
							mDetail.setCreatDateTime(""
									+ MyProUtils.getInstance().getJsonItem(_obj,
											"CreatDateTime", ""));
							setviewValues();
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
						}
					}
				}));
	}

}
