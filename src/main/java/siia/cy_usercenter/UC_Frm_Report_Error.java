/*
 * Collects a feedback title, body and phone number, checks them on the device and posts them with
 * the stored clerk id to the add-feedback endpoint. onCreate binds the views, and onClick routes
 * the back button and the submit button. Only a submission that passes both checks reaches
 * GetFeedbackurl.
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

public class UC_Frm_Report_Error extends BasicActivity implements View.OnClickListener{
	
	private Button bt_ok;
	private TextView tb_title,tb_phone;
	private TextView tb_cotext;
	
	
    BasicActivity mBasicActivity;
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_report_error);
        mBasicActivity = this;
        initionViewes();
    }

    /**
     * Binds the shared title bar and the three input fields. It must run after setContentView, or
     * findViewById finds no views.
     */
    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        toptext.setText("问题反馈");
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
        tb_title=(TextView)findViewById(R.id.tb_title);
        tb_cotext=(TextView)findViewById(R.id.tb_cotext);
        tb_phone=(TextView)findViewById(R.id.tb_phone);
        bt_ok=(Button)findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            mBasicActivity.finish();
        }else if (_id == R.id.bt_ok) {
        	// The phone is checked before completeness, so a form with a bad phone and an empty
        	// title shows only the phone message.
        	if(!MyProUtils.getInstance().isMobileNum(tb_phone.getText().toString()))
        	{
        		mBasicActivity.showToastLong("手机号码不正确");
        	}else if(tb_title.getText().toString().equals("")||tb_cotext.getText().toString().equals(""))
        	{
        		mBasicActivity.showToastLong("反馈信息请填写完整");
        	}else
        	{
        	 GetFeedbackurl();
        	}
        }
    }
    /**
     * Builds a form body from the three fields plus ClerkUserID read from shared preferences. When
     * that preference is absent, an empty string is sent.
     */
    private void GetFeedbackurl() {
        RequestParams params = new RequestParams();
        String _Title = tb_title.getText().toString();
        String _Content = tb_cotext.getText().toString();
        String _ContactInformation = tb_phone.getText().toString();
        params.put("ClerkUserID",
                MyProUtils.getInstance().getSharePreference(mBasicActivity, "ClerkUserID", ""));
        params.put("Title", _Title);
        params.put("Content", _Content);
        params.put("ContactInformation", _ContactInformation);
        HttpUtil.post(mBasicActivity, mApp.GetAddFeedback,
                params, new MyAsyncHttpResponse(
                mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {
                    	mBasicActivity.showToastLong("提交成功");                              
                    }
                }));
    }
   
}
