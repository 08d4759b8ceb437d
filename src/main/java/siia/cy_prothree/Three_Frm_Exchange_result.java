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
    BasicActivity mBasicActivity;
    private TextView tb_Integral;
    private TextView tb_PhoneNum;
    private TextView tb_ProductName;
    private TextView tb_UserName;
    TextView toptext;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // initionViewes must run after setContentView, because findViewById only finds views in
        // the inflated layout, and before the result fields are filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_frm_exchange_result);
        this.mBasicActivity = this;
        initionViewes();
        Intent _intent = getIntent();
        MyProUtils.getInstance();
        // The launching intent must carry a "MBUNDLE" bundle; without it bt is null and the next
        // line throws.
        Bundle bt = _intent.getBundleExtra("MBUNDLE");
        Three_exchange_result ob = (Three_exchange_result) bt.getParcelable("RESULT");
        // A missing "RESULT" parcelable is tolerated: the labels keep their layout text instead of
        // the exchange details.
        if (ob != null) {
            this.tb_PhoneNum.setText("手机号码: " + ob.getPhoneNum());
            this.tb_UserName.setText("会员姓名: " + ob.getUserName());
            this.tb_ProductName.setText("兑换产品: " + ob.getProductName());
            this.tb_Integral.setText("兑换积分: " + ob.getIntegral());
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View _v) {
        // Only bt_left has this listener, so other ids fall through and do nothing.
        switch (_v.getId()) {
            case R.id.bt_left:
                this.mBasicActivity.finish();
                return;
            default:
                return;
        }
    }

    private void initionViewes() {
        this.bt_right = (FrameLayout) findViewById(R.id.bt_right);
        this.bt_left = (LinearLayout) findViewById(R.id.bt_left);
        this.bt_left.setOnClickListener(this);
        this.toptext = (TextView) findViewById(R.id.toptext);
        this.img_title = (ImageView) findViewById(R.id.img_title);
        this.toptext.setText("消费者积分兑换");
        // 4 is View.INVISIBLE, so the right button is hidden but still takes its space and keeps
        // the title bar layout.
        this.bt_right.setVisibility(4);
        this.img_title.setImageResource(R.drawable.point_left);
        this.tb_PhoneNum = (TextView) findViewById(R.id.tb_PhoneNum);
        this.tb_UserName = (TextView) findViewById(R.id.tb_UserName);
        this.tb_ProductName = (TextView) findViewById(R.id.tb_ProductName);
        this.tb_Integral = (TextView) findViewById(R.id.tb_Integral);
    }
}
