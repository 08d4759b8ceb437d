/*
 * Resets a forgotten password by phone. The user requests an SMS code for a typed number, enters
 * the code and the new password twice, and submitting posts the number, code and password with no
 * user ID. The countdown timer is created on every onResume and torn down on every onPause, so a
 * visible screen always has a fresh, non-null timer for the code button. Code requests go through
 * onClick; submission goes through the separate public onClick_submit.
 */
package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.ReceiveFromServer;
import siia.utils.TimeCount;

// 忘记密码 重置
public class UC_Frm_ForgetPSW extends BasicActivity implements View.OnClickListener {

    ImageView img_title;
    FrameLayout bt_right;
    LinearLayout bt_left;

    TextView toptext;
    private TextView bt_timer;//短信验证码
    private EditText tb_Code;
    private EditText tb_PhoneNumber;
    private EditText tb_psw;
    private EditText tb_rep_psw;

    BasicActivity mBasicActivity;

    private TimeCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_forgetpsw);
        mBasicActivity = this;
        initionViewes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the timer on each resume. Paired with onPause, this means timer.start in
        // onClick never sees null.
        timer = new TimeCount(60000, 1000, bt_timer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels, runs onFinish directly, then drops the reference until the next onResume.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {

        int _id = v.getId();
        if (_id == R.id.bt_timer) {
            String _phoneNumber = tb_PhoneNumber.getText().toString();

            // The text is untrimmed, so input made only of spaces counts as non-empty, starts the
            // countdown and requests a code.
            if (_phoneNumber != null && !_phoneNumber.equals("")) {
                timer.start();
                mBasicActivity.getGetVerificationCode(_phoneNumber);
            } else {
                super.showToastLong("手机号码不能为空");
            }
        } else if (_id == R.id.bt_left) {
            this.finish();
        }

    }

    public void onClick_submit(View v) {
        String _phoneNumber = tb_PhoneNumber.getText().toString();
        String _Code = tb_Code.getText().toString();
        String _pwd = tb_psw.getText().toString();
        String _RepPwd = tb_rep_psw.getText().toString();

        // Only the two password fields are compared. The phone number, code and password go out as
        // typed, untrimmed, so two identical empty password fields still reach changePwd.
        if (_pwd.equals(_RepPwd)) {
            changePwd(_phoneNumber, _Code, _pwd);
        } else {
            mBasicActivity.showToastLong("两次输入的密码不一致");
        }
    }

    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);

        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);

        toptext.setText("忘记密码");
        bt_right.setVisibility(FrameLayout.INVISIBLE);

        img_title.setImageResource(R.drawable.point_left);

        bt_timer = (TextView) findViewById(R.id.bt_timer);
        bt_timer.setOnClickListener(this);
        tb_Code = (EditText) findViewById(R.id.tb_Code);
        tb_PhoneNumber = (EditText) findViewById(R.id.tb_PhoneNumber);
        tb_psw = (EditText) findViewById(R.id.tb_psw);
        tb_rep_psw = (EditText) findViewById(R.id.tb_rep_psw);
    }

    private void changePwd(String phoneNumber, String pCode, String password) {

        RequestParams params1 = new RequestParams();
        params1.put("PhoneNumber", phoneNumber);
        params1.put("VerificationCode", pCode);
        params1.put("Password", password);

        // Posts to the reset endpoint held in mApp. The success callback only shows a toast and
        // ignores pStr.
        HttpUtil.post(this, mApp.GETResetPasswordInterface, params1,
                new MyAsyncHttpResponse(this, new ReceiveFromServer() {

                    @Override
                    public void operation(String pStr) {
                        mBasicActivity.showToastLong("密码修改成功");
                    }
                }));
    }
}
