/*
 * Shows one promotion activity's details and redeems a 14-character receive code for the current
 * store. The launching intent's "MBUNDLE" bundle picks the first lookup: an actCode is looked up
 * by code, otherwise a business code and activity id are looked up directly. Codes can also be
 * typed in or scanned, and a scan comes back through onActivityResult into the same edit box. Both
 * lookups fill the same web view, image and title from the response's "Data" object. The exchange
 * button posts the edit box's code and shows the outcome in a toast or a dialog.
 */
package siia.cy_prothree;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.dialogs.MyShowDialog;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * Acts as the click listener for every clickable view it wires up in initionViewes, branching on
 * the view id.
 */
public class Three_Frm_market_Brown  extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Holds this activity, used as the context for requests, toasts, dialogs and the scanner
	 * launch.
	 */
	BasicActivity mBasicActivity;
	TextView toptext;
	ImageView img_title;
	FrameLayout bt_right;
	LinearLayout bt_left;

	ImageView img_right;
	TextView tb_check;
	TextView tb_count;
	private Button bt_exchange;
	/**
	 * Extra key the scanner activity reads for the character set of decoded text.
	 */
	public static final String CHARACTER_SET = "CHARACTER_SET";
	private ImageView img_show;
	private TextView tb_titleShow;
	RelativeLayout bt_img_Scan;
	private EditText tb_checkNumber;
	private WebView mWebView;
	/**
	 * Stays null when the activity is started without "MBUNDLE"; then no request is made and the
	 * detail views stay empty.
	 */
	private Bundle mbundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_frm_brown);
		mBasicActivity=this;
		initionViewes();
		Intent _intent = getIntent();
		mbundle = _intent
				.getBundleExtra("MBUNDLE");
		if (mbundle != null) {
			String _actCode = mbundle.getString("actCode");
			// The actCode wins over BusinessCode and ActivityId, and it is copied into the edit
			// box so the exchange button can redeem it without retyping.
			if (_actCode != null) {
				tb_checkNumber.setText(_actCode);
				GetActivityDetailByActCode(_actCode);
			} else {
				String _BusinessCode = mbundle.getString("BusinessCode");
				// Bundle.getInt returns 0 when the key is absent, so activityId 0 is sent in that
				// case.
				int _ActivityId = mbundle.getInt("ActivityId");
				GetActivityDetail(_BusinessCode, _ActivityId);
			}

		}
	}

	/**
	 * Built anew on each call; a missing ImageUrl arrives as an empty string and shows the
	 * launcher icon, and RGB_565 uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions getSimpleOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_error) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
		return options;
	}

	/**
	 * Must run before any request, because the response callbacks write into img_show,
	 * tb_titleShow and mWebView.
	 */
	private void initionViewes() {
		bt_right = (FrameLayout)findViewById(R.id.bt_right);
		bt_left = (LinearLayout)findViewById(R.id.bt_left);

		tb_check = (TextView) findViewById(R.id.tb_check);
		img_show = (ImageView) findViewById(R.id.img_show);
		tb_titleShow = (TextView) findViewById(R.id.tb_titleShow);
		bt_img_Scan = (RelativeLayout) findViewById(R.id.bt_img_Scan);
		tb_checkNumber = (EditText) findViewById(R.id.tb_checkNumber);
		bt_exchange = (Button) findViewById(R.id.bt_exchange);
		bt_exchange.setOnClickListener(this);
		bt_img_Scan.setOnClickListener(this);
		bt_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		tb_check.setVisibility(View.VISIBLE);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("活动中心");
		img_right = (ImageView) findViewById(R.id.img_right);
		tb_check = (TextView) findViewById(R.id.tb_check);
		tb_count = (TextView) findViewById(R.id.tb_count);
		tb_count.setVisibility(View.GONE);
		// The counter and the check label are both left hidden on this screen.
		tb_check.setVisibility(View.GONE);
		img_right.setOnClickListener(this);
		img_right.setImageResource(R.drawable.scann);
		img_title.setImageResource(R.drawable.point_left);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.requestFocus();
		WebSettings set = mWebView.getSettings();

		// The description is rendered with scripts off, so any script in the HTML is not run.
		set.setJavaScriptEnabled(false); //活动说明只是图文，不运行js
		set.setSupportZoom(true);//支持缩放
		set.setRenderPriority(WebSettings.RenderPriority.HIGH);
		set.setJavaScriptEnabled(false);

		// Resources the description HTML refers to are loaded from the network, not the cache.
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);

		set.setAppCacheEnabled(false);

		// Pins text zoom at 100 percent so the description keeps the same size whatever font scale
		// is set.
		set.setTextZoom(100);

		set.setDefaultFontSize(16);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.img_right:
			Intent _intent = new Intent(mBasicActivity,
					CaptureActivity.class);
			_intent.putExtra(CHARACTER_SET, "UTF-8");// 设置字符编码

			// False asks the scanner to return after one result, which arrives in onActivityResult
			// under MSCANBARCODE.
			_intent.putExtra("MCONTINUSCAN", false);// 设置返回或者继续扫描
			mBasicActivity.startActivityForResult(_intent,
					MSCANBARCODE);
			break;
		case R.id.bt_img_Scan:
			// Looks up the typed code; the length check is done inside GetActivityDetailByActCode.
			String _ActCode = tb_checkNumber.getText().toString().trim();

			GetActivityDetailByActCode(_ActCode);
			break;
		case R.id.bt_exchange:
			String _checkNumber = tb_checkNumber.getText().toString().trim();
			if (_checkNumber == null || _checkNumber.equals("")) {
				mBasicActivity.showToastLong("请输入输入活动验证码");
				return;
			}
			// Exactly 14 characters are required, so a 13-character code shows the txt_15 toast
			// and sends nothing.
			if (_checkNumber.length() != 14) {
				mBasicActivity.showToastLong(mBasicActivity.getResources()
						.getString(R.string.txt_15));
				return;
			}
			ValidReceiveCode(_checkNumber);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the scan request is used; the scanned text goes into the edit box,
		// and a wrong-length scan just shows the length toast.
		if (resultCode == RESULT_OK&&requestCode==MSCANBARCODE) {

			String _ScanQRCode = data.getStringExtra("scan_result");

			tb_checkNumber.setText(_ScanQRCode);

			GetActivityDetailByActCode(_ScanQRCode);
		} else if (resultCode == RESULT_CANCELED) {

			// A canceled result from any request code shows the no-result toast.
			mBasicActivity.showToastLong("没有扫描出结果");

		}
		

	}

	// 兑换礼品
	private void ValidReceiveCode(final String pCheckNumber) {
		RequestParams params = new RequestParams();
		// The store code comes from shared preferences and is an empty string if none was saved.
		params.put("receiveCode", pCheckNumber);
		params.put(
				"storeCode",
				MyProUtils.getInstance().getSharePreference(this.mBasicActivity, "StoreCode",
						""));
		HttpUtil.post(mBasicActivity, mApp.urlValidReceiveCode,
				params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						try {
							mBasicActivity.proLog(pStr);
							JSONObject _obj = new JSONObject(pStr)
									.getJSONObject("Data");
							// Status defaults to 1 when absent, so a missing status counts as
							// failure and shows FailureMessage; any other integer counts as
							// success, and a non-integer throws into the catch below.
							int _Status = Integer.parseInt("" + MyProUtils.getInstance()
									.getJsonItem(_obj, "Status", 1));
							if (_Status == 1) {
								mBasicActivity
										.showToastLong("" + MyProUtils.getInstance()
												.getJsonItem(_obj, "FailureMessage",
														""));
							} else {
								// On success the dialog lists the activity and goods names;
								// confirming clears the edit box so the same code is not sent
								// again.
								MyShowDialog.Builder builder = new MyShowDialog.Builder(
										mBasicActivity);
								builder.setMessage("活动名称:"
										+ MyProUtils.getInstance().getJsonItem(_obj,
												"ActivityName", "")
										+ "\r\n商品名称:"
										+ MyProUtils.getInstance().getJsonItem(_obj,
												"GoodsName", ""));
								builder.setTitle("活动内容");
								builder.setPositiveButton(
										"确定",
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												tb_checkNumber.setText("");
												dialog.dismiss();
											}
										});
								builder.create().show();
							}
						} catch (Exception ex) {
							// A body that is not JSON or lacks "Data" lands here and shows the
							// generic txt_14 toast.
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
						}

					}
				}));
	}

	// 得到活动信息，根据验证码
	private void GetActivityDetailByActCode(String pActCode) {
		// The same 14-character rule as the exchange button, checked before any request is built.
		if (pActCode.length() != 14) {
			mBasicActivity.showToastLong(mBasicActivity.getResources()
					.getString(R.string.txt_15));
			return;
		} else {
			RequestParams params = new RequestParams();
			params.put("actCode", pActCode);
			HttpUtil.get(mBasicActivity, mApp.urlGetActivityDetailByActCode,
					params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

						@Override
						public void operation(String pStr) {
							try {
								JSONObject _obj = new JSONObject(pStr)
										.getJSONObject("Data");
								String _ActivityDescription = "" + MyProUtils.getInstance()
										.getJsonItem(_obj, "ActivityDescription", "");
								mBasicActivity.proLog(_ActivityDescription);
								// Loads the description as inline HTML with no base URL, so
								// relative links in it have nothing to resolve against.
								mWebView.loadDataWithBaseURL(null,
										_ActivityDescription, "text/html", "utf-8",
										null);
								// The image is loaded asynchronously into img_show; an empty
								// ImageUrl falls back to the empty-URI image.
								ImageLoader
										.getInstance()
										.displayImage(
												"" + MyProUtils.getInstance()
														.getJsonItem(_obj, "ImageUrl",
																""),
												img_show, getSimpleOptions());
								tb_titleShow
										.setText("" + MyProUtils.getInstance()
												.getJsonItem(_obj, "ActivityName",
														""));
							} catch (Exception ex) {
								ex.printStackTrace();
								mBasicActivity
										.showToastLong(mBasicActivity
												.getResources()
												.getString(R.string.txt_14));
							}
						}
					}));
		}
	}

	// 得到活动详细信息
	private void GetActivityDetail(String pBusinessCode, int pActivityId) {
		// Fills the same views as the by-code lookup but is keyed by business code and activity
		// id, with no length check.
		RequestParams params = new RequestParams();
		params.put("businessCode", pBusinessCode);
		params.put("activityId", pActivityId);
		HttpUtil.get(mBasicActivity, mApp.urlGetActivityDetail, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

					@Override
					public void operation(String pStr) {
						try {
							// Any parse failure, including a missing "Data" object, goes to the
							// catch and leaves the views as they were.
							JSONObject _obj = new JSONObject(pStr)
									.getJSONObject("Data");
							String _ActivityDescription = "" + MyProUtils.getInstance()
									.getJsonItem(_obj, "ActivityDescription", "");
							mBasicActivity.proLog(_ActivityDescription);
							mWebView.loadDataWithBaseURL(null,
									_ActivityDescription, "text/html", "utf-8",
									null);
							ImageLoader.getInstance().displayImage(
									"" + MyProUtils.getInstance().getJsonItem(_obj,
											"ImageUrl", ""),
									img_show, getSimpleOptions());
							tb_titleShow.setText("" + MyProUtils.getInstance()
									.getJsonItem(_obj, "ActivityName", ""));
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
						}
					}
				}));
	}

}
