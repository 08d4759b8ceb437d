/*
 * Shows a static screen whose only behaviour is title-bar setup and a back button that finishes
 * the activity.
 */
package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import siia.cy_basic.BasicActivity;

public class UC_Frm_Version extends BasicActivity implements View.OnClickListener {

    BasicActivity mBasicActivity;
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_version);
        mBasicActivity = this;
        initionViewes();
    }

    /**
     * Sets up the title bar as the other user-center screens do. INVISIBLE hides the right button
     * but keeps its space, so the title stays where it is.
     */
    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        toptext.setText("个人资料");
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            mBasicActivity.finish();
        }
    }
}
