/*
 * Shows the result of a consumer points exchange on one screen. onCreate sets the layout, binds
 * the title bar and four labels, then reads a parcelable result from the launching intent's
 * bundle. It writes the phone number, member name, product and points into the labels, each after
 * a fixed label prefix. The left title-bar button closes the screen.
 */
package siia.cy_prothree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import siia.cy_basic.BasicActivity;
import siia.cy_prothree.adapters.Three_exchange_result;
import siia.utils.MyProUtils;

public class Three_Frm_Exchange_result extends BasicActivity implements View.OnClickListener {
    LinearLayout bt_left;
    FrameLayout bt_right;
    ImageView img_title;
    /**
     * Set to this activity in onCreate; onClick finishes the activity through it.
     */
    BasicActivity mBasicActivity;
    private TextView tb_Integral;
    private TextView tb_PhoneNum;
    private TextView tb_ProductName;
    private TextView tb_UserName;
    TextView toptext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_frm_exchange_result);
        mBasicActivity = this;
        // Must run before the result block, because the tb_ label fields stay null until views are
        // bound here.
        initionViewes();
        Intent _intent = getIntent();
        // The launching intent must carry a "MBUNDLE" bundle; without it _bundle is null and the
        // next line throws.
        Bundle _bundle = _intent.getBundleExtra(MyProUtils.MBUNDLE);
        // Read under the key "RESULT"; if it is absent, the labels keep whatever text the layout
        // gives them.
        Three_exchange_result _result = _bundle.getParcelable("RESULT");
        if (_result != null) {
            tb_PhoneNum.setText("手机号码: " + _result.getPhoneNum());
            tb_UserName.setText("会员姓名: " + _result.getUserName());
            tb_ProductName.setText("兑换产品: " + _result.getProductName());
            tb_Integral.setText("兑换积分: " + _result.getIntegral());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button is the only view given this listener, so any other id falls to
            // default and does nothing.
            case R.id.bt_left:
                mBasicActivity.finish();
                break;
            default:
                break;
        }
    }

    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        toptext.setText("消费者积分兑换");
        // The right button is hidden but still takes its space and keeps the title bar layout.
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
        tb_PhoneNum = (TextView) findViewById(R.id.tb_PhoneNum);
        tb_UserName = (TextView) findViewById(R.id.tb_UserName);
        tb_ProductName = (TextView) findViewById(R.id.tb_ProductName);
        tb_Integral = (TextView) findViewById(R.id.tb_Integral);
    }
}
