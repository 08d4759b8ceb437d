/*
 * Lets the store enter a reason for refusing an order and submit it. The order ID arrives in a
 * bundle extra named MBUNDLE under the key MORDERID. OK posts the StoreID saved at login, that
 * order ID and the typed reason to the refuse endpoint, then closes the screen once the callback
 * reports success. Cancel closes the screen without sending anything.
 */
package siia.cy_orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Order_Frm_ClientRefuse extends BasicActivity implements View.OnClickListener {
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    BasicActivity mBasicActivity;

    private EditText tb_reason;
    private Button bt_Ok;
    private Button bt_cancel;
    private String mOrderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_frm_clientrefuse);
        mBasicActivity=this;

        initionViewes();

        Intent intent = getIntent();
        Bundle data=intent.getBundleExtra("MBUNDLE");
        // The launching intent must carry the MBUNDLE bundle, otherwise data is null and this line
        // throws.
        mOrderID=data.getString("MORDERID");
    }

    private void initionViewes(){
        bt_right=(FrameLayout)findViewById(R.id.bt_right);
        bt_left=(LinearLayout)findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext=(TextView)findViewById(R.id.toptext);
        img_title=(ImageView)findViewById(R.id.img_title);
        toptext.setText("拒收原因");
        bt_right.setVisibility(View.INVISIBLE);
        // Both title-bar buttons are hidden, which leaves bt_cancel as the on-screen way out.
        bt_left.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);

        tb_reason=(EditText)findViewById(R.id.tb_reason);

        bt_Ok=(Button) findViewById(R.id.bt_Ok);
        bt_cancel=(Button)findViewById(R.id.bt_cancel);
        bt_Ok.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int _id=v.getId();
        switch (_id) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_Ok:
                RefuseOrderurl();
                break;
        }
    }

    /**
     * 拒收方法
     */
    private void RefuseOrderurl() {
        RequestParams params=new RequestParams();
        params.put("StoreID",MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID",""));
        params.put("OrderID",mOrderID);
        // The reason is sent exactly as typed, including when it is empty; nothing here checks it
        // first.
        params.put("ReturnReason",tb_reason.getText().toString());

        mBasicActivity.proLog(MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID","")+"");
        mBasicActivity.proLog(mOrderID);
        mBasicActivity.proLog(tb_reason.getText().toString());
        HttpUtil.post(mBasicActivity, mApp.RefuseOrder, params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                mBasicActivity.showToastLong("取消订单成功");
                // The screen closes only from this callback; pressing OK alone leaves it open
                // until the response is handled.
                mBasicActivity.finish();
            }
        }));
    }
}
