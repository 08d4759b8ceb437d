/*
 * Screen for adding a store clerk: the user enters a name, phone number, SMS code and the password
 * twice. Tapping the verification label starts a 60-second countdown on that label and requests a
 * code for the typed phone number. Tapping the add button checks the fields in a fixed order and
 * posts them, together with the StoreID kept in shared preferences. On the response callback a
 * toast is shown and a Handler message clears only the SMS field. The countdown is released in
 * onPause and rebuilt on the next verification tap.
 */
package siia.cy_usercenter.salers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import siia.cy_basic.BasicActivity;
import siia.cy_usercenter.R;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;
import siia.utils.TimeCount;

/**
 * 新增店员
 */
public class UC_Frm_Salers_Add extends BasicActivity implements View.OnClickListener {
	BasicActivity mBasicActivity;
	private EditText tb_AddUserName;
	private EditText tb_Tel;
	private EditText tb_SMS;
	private EditText tb_PWD;
	private EditText tb_PWD2;
	private TextView bt_timer;
	private Button bt_Add;
	/**
	 * Null after onPause until the next verification tap recreates it, so every use goes through a
	 * null check or a rebuild.
	 */
	private TimeCount timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_frm_salers_add);
		mBasicActivity = this;
		initionViewes();

		// 60000 ms in total with 1000 ms ticks, i.e. 60 ticks shown on bt_timer; this must run
		// after initionViewes, because that method assigns bt_timer.
		timer = new TimeCount(60000, 1000, bt_timer);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			// After cancel, onFinish is called by hand so the finish handling still runs for a
			// countdown interrupted mid-way.
			timer.onFinish();
			timer = null;// 赋值为空，不再重复倒计时
		}
	}

	FrameLayout bt_right;
	LinearLayout bt_left;
	TextView toptext;
	ImageView img_title;
	TextView tb_count;
	ImageView img_right;

	private void initionViewes() {
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		// The shared header's right-hand button is hidden on this screen; onClick has no branch
		// for it.
		bt_right.setVisibility(View.INVISIBLE);

		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		tb_count = (TextView) findViewById(R.id.tb_count);
		img_right = (ImageView) findViewById(R.id.img_right);

		toptext.setText("新增店员");
		bt_right.setOnClickListener(this);
		img_right.setImageResource(R.drawable.add2x);
		tb_count.setVisibility(View.GONE);
		img_title.setImageResource(R.drawable.point_left);

		tb_AddUserName = (EditText) findViewById(R.id.tb_AddUserName);
		tb_Tel = (EditText) findViewById(R.id.tb_Tel);
		tb_SMS = (EditText) findViewById(R.id.tb_SMS);
		tb_PWD = (EditText) findViewById(R.id.tb_PWD);
		tb_PWD2 = (EditText) findViewById(R.id.tb_PWD2);
		bt_Add = (Button) findViewById(R.id.bt_Add);
		bt_Add.setOnClickListener(this);
		// 获取验证码倒计时
		bt_timer = (TextView) findViewById(R.id.Verification);
		// The verification label itself is the tap target for requesting a code and also displays
		// the countdown.
		bt_timer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id: back closes the screen, add validates and submits, and the
		// label requests a code.
		int _id = v.getId();
		if (_id == R.id.bt_left) {
			finish();
		} else if (_id == R.id.bt_Add) {
			addSaler();
		} else if (_id == R.id.Verification) {
			// 获取验证码
			String _phoneNumber = tb_Tel.getText().toString();
			// Only an empty field is rejected here and the text is not trimmed; the phone format
			// is checked later, in addSaler.
			if (_phoneNumber != null && !_phoneNumber.equals("")) {
				// onPause 会释放计时器，返回页面后需重新创建
				if (timer == null) {
					timer = new TimeCount(60000, 1000, bt_timer);
				}
				// The countdown starts before the code request is sent, regardless of how that
				// request turns out.
				timer.start();// 倒计时
				mBasicActivity.getGetVerificationCode(_phoneNumber);
			} else {
				super.showToastLong("手机号码不能为空");
			}
		}
	}

	/**
	 * Created by a field initializer while the activity is built, so it is bound to that thread's
	 * looper. Any message, whatever its what value, clears the SMS field.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			resetViews();
		}
	};



	private void resetViews() {
		tb_SMS.setText("");
	}

	/**
	 * Checks run in order: phone via isMobileNum, password non-empty and equal to its
	 * confirmation, clerk name non-empty, SMS code non-empty. The first failure shows a toast and
	 * returns before any request is sent. The phone number is not trimmed, unlike the other
	 * fields.
	 */
	private void addSaler() {
		String PhoneNumber = tb_Tel.getText().toString();
		if (PhoneNumber == null) {
			mBasicActivity.showToastLong("手机号码格式错误");
			return;
		} else {
			boolean flag = MyProUtils.getInstance().isMobileNum(PhoneNumber);
			if (flag == false) {
				mBasicActivity.showToastLong("手机号码格式错误");
				return;
			}
		}

		// Both passwords are trimmed before comparing, so "abc " and "abc" count as equal and
		// "abc" is what is sent.
		String Password = tb_PWD.getText().toString().trim();
		if (Password == null) {
			mBasicActivity.showToastLong("密码格式错误");
			return;
		} else if (Password.equals("")) {
			mBasicActivity.showToastLong("密码格式错误");
			return;
		} else {
			String PWD2 = tb_PWD2.getText().toString().trim();
			if (!Password.equals(PWD2)) {
				mBasicActivity.showToastLong("两次输入的密码不一致");
				return;
			}

		}

		String ClerkName = tb_AddUserName.getText().toString().trim();
		if (ClerkName == null) {
			mBasicActivity.showToastLong("用户名格式错误");
			return;
		} else if (ClerkName.equals("")) {
			mBasicActivity.showToastLong("请输入用户名");
			return;
		}
		String VerificationCode = tb_SMS.getText().toString().trim();
		if (VerificationCode == null) {
			mBasicActivity.showToastLong("手机验证码格式错误");
			return;
		} else if (VerificationCode.equals("")) {
			mBasicActivity.showToastLong("请输入手机验证码");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("PhoneNumber", PhoneNumber);
		params.put("Password", Password);
		params.put("ClerkName", ClerkName);
		// Read from shared preferences; if the key is absent, an empty string is sent.
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		params.put("VerificationCode", VerificationCode);

		// The response body pStr is not inspected; reaching operation is taken as success.
		HttpUtil.post(mBasicActivity, mApp.urlAddSaler, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						mBasicActivity.showToastLong("新增店员信息成功");
						// Only the SMS field is cleared; the name, phone and password fields keep
						// their values for another entry.
						mHandler.sendEmptyMessage(0);
					}
				}));

	}

}
