/*
 * Lets a logged-in clerk replace the account's phone number. The user requests an SMS code for the
 * typed number, then submits the number and code, which are posted with the stored ClerkUserID.
 * onClick dispatches the back, confirm and request-code buttons by view id. The timer field is
 * shared by onCreate, onPause and onClick: onPause discards it and the request-code branch
 * rebuilds it when null, so it is non-null whenever start is called.
 */
package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;
import siia.utils.TimeCount;

//修改手机号码
public class UC_Frm_Alert_Phonenumber extends BasicActivity implements View.OnClickListener {

    ImageView img_title;
    FrameLayout bt_right;
    LinearLayout bt_left;

    TextView toptext;
    private Button bt_OK;
    private TextView btVerification;
    private TextView tb_Phone;
    private TextView tb_Verification;

    BasicActivity mBasicActivity;

    /**
     * Countdown bound to btVerification; it is null from onPause until the next code request.
     */
    private TimeCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_alert_phonenumber);
        mBasicActivity = this;
        initionViewes();
        timer = new TimeCount(60000, 1000, btVerification);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown when the screen leaves the foreground, and also runs its onFinish
        // directly before the reference is cleared.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);

        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);

        toptext.setText("个人资料");
        bt_right.setVisibility(FrameLayout.INVISIBLE);

        img_title.setImageResource(R.drawable.point_left);

        bt_OK = (Button) findViewById(R.id.bt_OK);

        btVerification = (TextView) findViewById(R.id.btVerification);
        btVerification.setOnClickListener(this);
        bt_OK.setOnClickListener(this);

        tb_Phone = (TextView) findViewById(R.id.tb_Phone);
        tb_Verification = (TextView) findViewById(R.id.tb_Verification);
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {// 左上角返回
            mBasicActivity.finish();
        } else if (_id == R.id.bt_OK) {
            String _PhoneNumber = tb_Phone.getText().toString();
            // The raw, untrimmed text goes to isMobileNum, whereas the verification code below is
            // trimmed before it is checked.
            if (!MyProUtils.getInstance().isMobileNum(_PhoneNumber)) {
                mBasicActivity.showToastLong("手机号码不正确");
            } else {
                String _VerificationCode = tb_Verification.getText().toString().trim();
                // After trim the string cannot be null, so this check in effect rejects empty or
                // whitespace-only input such as "   ".
                if (_VerificationCode == null || "".equals(_VerificationCode)) {
                    mBasicActivity.showToastLong("验证码不能为空");
                } else {
                    AlertPhoneNumber(_PhoneNumber, _VerificationCode);
                }
            }
        } else if (_id == R.id.btVerification) {
            String _phoneNumber = tb_Phone.getText().toString();

            // Only emptiness is checked here, not the mobile-number format that bt_OK enforces, so
            // any non-empty text, even a single space, starts the countdown and requests a code.
            if (_phoneNumber != null && !_phoneNumber.equals("")) {
                // onPause drops the timer, so recreate it after the activity comes back
                if (timer == null) {
                    timer = new TimeCount(60000, 1000, btVerification);
                }
                // The countdown starts before the request is sent, so it runs whether or not the
                // request succeeds.
                timer.start();
                mBasicActivity.getGetVerificationCode(_phoneNumber);
            } else {
                super.showToastLong("手机号码不能为空");
            }
        }
    }

    /**
     * ClerkUserID comes from shared preferences, with an empty string when none is stored. The
     * success callback only shows a toast; it ignores pStr and leaves the screen open.
     */
    private void AlertPhoneNumber(String pPhoneNumber, String pVerification) {
        RequestParams _params = new RequestParams();
        _params.put("ClerkUserID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "ClerkUserID", ""));
        _params.put("PhoneNumber", pPhoneNumber);
        _params.put("VerificationCode", pVerification);

        HttpUtil.post(mBasicActivity, mApp.urlAlertPhoneNumber, _params,
                new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

                    @Override
                    public void operation(String pStr) {
                        mBasicActivity.showToastLong("手机号重新设置成功");
                    }
                }));
    }
}
