package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import siia.cy_basic.BasicActivity;

public class UC_Frm_About_Me extends BasicActivity implements View.OnClickListener {
    TextView toptext;
    ImageView img_title;
    FrameLayout bt_right;
    LinearLayout bt_left;
    private TextView tb_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_about_me);
        // Must run after setContentView, because findViewById only finds views in the layout set
        // just above.
        initionViewes();
    }
    private void initionViewes(){
        bt_right=(FrameLayout)findViewById(R.id.bt_right);
        bt_left=(LinearLayout)findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext=(TextView)findViewById(R.id.toptext);
        img_title=(ImageView)findViewById(R.id.img_title);
        toptext.setText("关于我们");
        // INVISIBLE hides the right header button but keeps its space in the header.
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
        tb_date=(TextView)findViewById(R.id.tb_date);
        // The end year comes from the device clock when the screen is created.
        int mYear = Calendar.getInstance().get(Calendar.YEAR);
        tb_date.setText("Copyright@ 2013-"+mYear);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           // Only bt_left is registered with this listener, so any other id matches no case and
           // does nothing.
           case R.id.bt_left:
               finish();
               break;
       }

    }
}
