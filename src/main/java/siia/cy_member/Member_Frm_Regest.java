/*
 * Member registration screen. Each onResume loads the businesses the store has joined into mList,
 * using the store id from shared preferences. It also clears the current selection and creates a
 * 60-second countdown tied to the verification button; onPause cancels and discards that
 * countdown. The user picks a business in a dialog, which sets mTradeID, and can fill the name
 * field by looking up a phone number. The user then requests an SMS code and submits the form.
 * Each action checks its inputs first. Registration posts the form with the stored store and clerk
 * ids, and its reply clears the fields.
 */
package siia.cy_member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_member.javabeans.Business;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;
import siia.utils.TimeCount;

public class Member_Frm_Regest extends BasicActivity implements
		View.OnClickListener {
	LinearLayout bt_left;
	TextView toptext;
	FrameLayout bt_right;
	BasicActivity mBasicActivity;
	ImageView img_title;
	/**
	 * Null from onPause until the next onResume builds a new one, so every use is null-checked
	 * except the start in onClick.
	 */
	private TimeCount timer;
	/**
	 * Business list shown in the picker; the dialog item index maps to the same index here.
	 */
	private ArrayList<Business> mList;
	/**
	 * Business code of the picked entry; empty means none is chosen. It is reset on every resume,
	 * so a code request or registration needs a fresh pick after the screen returns.
	 */
	private String mTradeID;

	private EditText tb_vip_name, tb_VIP_phone, tb_referrer, tb_vip_yzm;
	private RelativeLayout bt_img_search;

	private CheckBox select_boy, select_gril;
	private TextView bt_pulldown,bt_Verification;
	private Button bt_vip_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_frm_regest);

		mBasicActivity = this;
		this.mList = new ArrayList<Business>();

		initionViewes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so the business list is refreshed each time the screen comes back
		// to the foreground.
		getTradeurl();
		// 60000 ms in 1000 ms steps gives sixty one-second ticks; a new instance is needed because
		// onPause discards the old one.
		this.timer = new TimeCount(60000L, 1000L, bt_Verification);
		mTradeID = "";
		bt_pulldown.setText("");
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (timer != null) {
			timer.cancel();
			// onFinish is called directly after cancel so the countdown's finishing step still
			// runs when it is stopped early; the same pair is used on every stop path below.
			timer.onFinish();
			timer = null;
		}
	}

	private void initionViewes() {
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);

		bt_img_search = (RelativeLayout) findViewById(R.id.bt_img_search);
		bt_img_search.setOnClickListener(this);

		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		img_title.setImageResource(R.drawable.point_left);
		toptext.setText("会员注册");
		bt_right.setVisibility(View.INVISIBLE);

		tb_vip_name = (EditText) findViewById(R.id.tb_vip_name);
		tb_VIP_phone = (EditText) findViewById(R.id.tb_VIP_phone);
		tb_referrer = (EditText) findViewById(R.id.tb_referrer);
		tb_vip_yzm = (EditText) findViewById(R.id.tb_vip_yzm);

		select_boy = (CheckBox) findViewById(R.id.select_boy);
		select_gril = (CheckBox) findViewById(R.id.select_gril);

		select_gril.setOnClickListener(this);
		select_boy.setOnClickListener(this);

		bt_pulldown = (TextView) findViewById(R.id.bt_pulldown);
		
		bt_Verification = (TextView) findViewById(R.id.bt_Verification);
		bt_Verification.setOnClickListener(this);

		bt_pulldown.setOnClickListener(this);

		bt_vip_register = (Button) findViewById(R.id.bt_vip_register);
		bt_vip_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		// The two checkboxes act as a radio pair: clicking one forces it on and the other off.
		if (_id == R.id.select_gril) {
			select_boy.setChecked(false);
			select_gril.setChecked(true);
		} else if (_id == R.id.bt_img_search) {
			// Cleared first so a stale name does not remain if the lookup fails.
			tb_vip_name.setText("");

			String _phoneNumber = tb_VIP_phone.getText().toString().trim();
			// Same check as the other phone branches: non-empty first, then isMobileNum.
			if (_phoneNumber != null && !_phoneNumber.equals("")) {
				if (!MyProUtils.getInstance().isMobileNum(_phoneNumber)) {
					mBasicActivity.showToastLong("会员手机号码格式不正确");
				} else {
					GetMemberNameByPhone(_phoneNumber);
				}
			} else {
				mBasicActivity.showToastLong("会员手机号码不能为空");
			}
		} else if (_id == R.id.select_boy) {
			select_boy.setChecked(true);
			select_gril.setChecked(false);
		} else if (_id == R.id.bt_Verification) {
			String _phoneNumber = tb_VIP_phone.getText().toString().trim();
			if (_phoneNumber != null && !_phoneNumber.equals("")) {
				if (!MyProUtils.getInstance().isMobileNum(_phoneNumber)) {
					mBasicActivity.showToastLong("会员手机号码格式不正确");
				} else {
					// A code request needs both a valid phone number and a picked business.
					if (TextUtils.isEmpty(mTradeID)) {
						mBasicActivity.showToastLong("请选择品牌");
					} else {
						// The countdown starts before the request; every failure path in
						// getGetVerificationCode stops it, so only a successful send lets it keep
						// running.
						timer.start();
						getGetVerificationCode(mTradeID, _phoneNumber);
					}
				}
			} else {
				mBasicActivity.showToastLong("会员手机号码不能为空");
			}
		} else if (_id == R.id.bt_pulldown) {
			if (mList.size() > 0) {
				// Names are copied in mList order so the dialog's which index points back to the
				// matching Business.
				final String[] _temp = new String[mList.size()];
				for (int i = 0; i < mList.size(); i++) {
					_temp[i] = mList.get(i).getBusinessName();
				}
				new AlertDialog.Builder(this).setTitle(
						"品牌选择").setItems(_temp, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						bt_pulldown.setText(mList.get(which).getBusinessName() + "");
						// The name is only shown; the code is what later requests send.
						mTradeID = mList.get(which).getBusinessCode();
						dialog.dismiss();
					}
				}).show();
			} else {
				mBasicActivity.showToastLong("没有品牌可供选择");
			}
		} else if (_id == R.id.bt_vip_register) {
			String _phoneNumber = tb_VIP_phone.getText().toString().trim();

			if (_phoneNumber != null && !_phoneNumber.equals("")) {
				String _vip_name = tb_vip_name.getText().toString().trim();
				if (_vip_name != null && !_vip_name.equals("")) {
					String _vip_yzm = tb_vip_yzm.getText().toString().trim();
					if (_vip_yzm != null && !_vip_yzm.equals("")) {
						// Checks run in order (phone, name, SMS code, business) and the first
						// failure shows its toast; the phone is checked only for being non-empty
						// here, not for its format.
						if (mTradeID == null || mTradeID.equals("")) {
							mBasicActivity.showToastLong("品牌信息不能为空");
						} else {
							String _referrer = tb_referrer.getText().toString()
									.trim();
							String _MemberSex;
							// "1" when the girl box is checked and "0" otherwise, including when
							// neither box is checked.
							if (select_gril.isChecked()) {
								_MemberSex = "1";
							} else {
								_MemberSex = "0";
							}

							getClerkseurl(_phoneNumber, _vip_name, _vip_yzm,
									mTradeID, _MemberSex, _referrer);
						}
					} else {
						mBasicActivity.showToastLong("短信验证码不能为空");
					}
				} else {
					mBasicActivity.showToastLong("会员真实姓名不能为空");
				}
			} else {
				mBasicActivity.showToastLong("会员手机号码不能为空");
			}
		} else if (_id == R.id.bt_left) {
			finish();
		}
	}

	/**
	 * Runs after a successful registration: it clears the name, phone and code fields and the
	 * business label, and stops any running countdown.
	 */
	private void reNewViews() {
		tb_vip_name.setText("");
		tb_VIP_phone.setText("");
		tb_vip_yzm.setText("");

		bt_pulldown.setText("");

		// Needed because onPause may already have set timer to null.
		if (timer != null) {
			timer.cancel();
			timer.onFinish();
		}
	}

	// 获取验证码
	@Override
	public void getGetVerificationCode(String pBusinessID, String phoneNumber) {
		RequestParams params = new RequestParams();
		params.put("phoneNumber", phoneNumber);
		params.put("businessID", pBusinessID);

		// Uses a plain AsyncHttpResponseHandler instead of MyAsyncHttpResponse so every error path
		// can stop the countdown itself.
		HttpUtil.get(this,
				mApp.GetVerificationCodeInterface,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						String _strError = "未知错误";
						if (statusCode == 200) {
							if (bytes != null) {
								try {
									String _Json = new String(bytes);
									// getJsonStatus decides success; when it returns false, the
									// countdown is stopped so the user can ask again at once.
									if (getJsonStatus(_Json)) {
										showToastLong("成功发送验证码");
									} else {
										if (timer != null) {
											timer.cancel();
											timer.onFinish();
										}
									}
									// Returning here skips the generic toast below, whether the
									// status was true or false.
									return;
								} catch (Exception ex) {
									ex.printStackTrace();
									_strError = "异常错误(100)";
								}
							}
							// Reached with the first message when the body is null, or with the
							// second when reading it threw.
							showToastLong(_strError);
							if (timer != null) {
								timer.cancel();
								timer.onFinish();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
						// Shows the error body through showToastFromByte and stops the countdown.
						showToastFromByte(bytes);
						if (timer != null) {
							timer.cancel();
							timer.onFinish();
						}
					}
				});
	}

	private void GetMemberNameByPhone(String phoneNum) {
		RequestParams params1 = new RequestParams();
		params1.put("phoneNum", phoneNum);

		HttpUtil.get(mBasicActivity, mApp.urlGetMemberNameByPhone, params1,
				new MyAsyncHttpResponse(this, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							JSONObject _jsondata = new JSONObject(pStr);
							// "Data" holds the member's name as a single string, which fills the
							// name field.
							String _UserName = _jsondata.getString("Data");
							tb_vip_name.setText(_UserName);
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(
									R.string.txt_14));
						}
					}
				}));
	}

	// 导购APP创建会员
	private void getClerkseurl(String phoneNumber, String pVip_name,
			String pVip_yzm, String pbussID, String pSex, String pReferrer) {
		RequestParams params1 = new RequestParams();
		params1.put("PhoneNumber", phoneNumber);
		params1.put("VerificationCode", pVip_yzm);
		params1.put("BusinessID", pbussID);
		params1.put("MemberName", pVip_name);
		params1.put("MemberSex", pSex);
		// The store and clerk ids come from shared preferences and fall back to "" when they are
		// not stored.
		params1.put("StoreID", MyProUtils.getInstance().getSharePreference(
				mBasicActivity, "StoreID", ""));
		params1.put("StoreClerkID", MyProUtils.getInstance()
				.getSharePreference(mBasicActivity, "ClerkUserID", ""));
		// The referrer is sent even when the field is empty.
		params1.put("RecommenderPhone", pReferrer);

		HttpUtil.post(mBasicActivity, mApp.GetvipRegisterInterface, params1,
				new MyAsyncHttpResponse(this, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						// The reply body is not inspected; reaching this callback is treated as
						// success.
						mBasicActivity.showToastLong("注册成功");
						reNewViews();
					}
				}));
	}

	private void getTradeurl() {
		RequestParams params = new RequestParams();
		// The stored store id is sent as the "id" parameter, or "" if none is stored.
		params.put("id", MyProUtils.getInstance().getSharePreference(
				mBasicActivity, "StoreID", ""));

		HttpUtil.get(mBasicActivity, mApp.GetBusinessByStoreJoined, params,
				new MyAsyncHttpResponse(this, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							JSONObject _jsondata = new JSONObject(pStr);
							JSONArray _array = _jsondata.getJSONArray("Data");
							// Cleared before refilling so repeated resumes do not duplicate
							// businesses.
							mList.clear();
							for (int i = 0; i < _array.length(); i++) {
								JSONObject _obj = _array.getJSONObject(i);
								Business _temp = new Business();
								// A missing "BusinessCode" or "BusinessName" throws; the entries
								// already added stay in mList.
								_temp.setBusinessCode(_obj.getString("BusinessCode"));
								_temp.setBusinessName(_obj.getString("BusinessName"));
								mList.add(_temp);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(
									R.string.txt_14));
						}
					}
				}));
	}
}
