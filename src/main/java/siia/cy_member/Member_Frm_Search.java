/*
 * Collects a member phone number and opens the points screen for it. On search, the trimmed number
 * is checked for emptiness, then put in a Bundle under MPHONENUMBER and passed through
 * MyProUtils.passNoFinish to Member_Frm_ShowIntergral.
 */
package siia.cy_member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import siia.cy_basic.BasicActivity;
import siia.utils.MyProUtils;

public class Member_Frm_Search extends BasicActivity implements View.OnClickListener {

    LinearLayout bt_left;
    FrameLayout bt_right;
    ImageView img_title;
    TextView toptext;
    BasicActivity mBasicActivity;
    private EditText tb_menber_phone;
    private Button bt_search;//搜索
    /**
     * Bundle key for the phone number; Member_Frm_ShowIntergral reads the same string through its
     * own private constant, so the two values must stay equal.
     */
    public static final String MPHONENUMBER = "MPHONENUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_frm_search);
        mBasicActivity = this;
        initionViewes();
    }

    /**
     * 初始化控件
     */
    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        toptext.setText("会员查询");
        bt_right.setVisibility(View.INVISIBLE);
        img_title = (ImageView) findViewById(R.id.img_title);
        img_title.setImageResource(R.drawable.point_left);

        tb_menber_phone = (EditText) findViewById(R.id.tb_menber_phone);
        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            finish();
        } else if (_id == R.id.bt_search) {
            // Trimming makes a spaces-only entry count as empty, so it is rejected with a toast.
            String _phonenumber = tb_menber_phone.getText().toString().trim();
            if (_phonenumber == null || _phonenumber.equals("")) {
                mBasicActivity.showToastLong("请输入会员手机号码");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(MPHONENUMBER, _phonenumber);
                // The receiving screen looks the number up inside the intent's "MBUNDLE" extra.
                MyProUtils.getInstance().passNoFinish(this, Member_Frm_ShowIntergral.class, bundle);
            }
        }
    }
}
