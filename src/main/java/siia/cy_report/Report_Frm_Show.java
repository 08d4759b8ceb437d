/*
 * Hosts one chosen report as three time-range tabs. It reads the MBUNDLE extra from its launching
 * Intent, sets the title from the bean stored under MPARAMERS, and builds three Report_P_onePage
 * fragments for page numbers 1 to 3 with matching tab titles. These fragments and titles are
 * handed to a Tabspace fragment through Tabspace_parameters and placed in the Report_frgment1
 * container. Each page later reads the same Intent extra on its own.
 */
package siia.cy_report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import siia.cy_basic.BasicActivity;
import siia.cy_report.modle.bean_one3;
import siia.cy_report.modle.bean_one4;
import siia.tabspaceview.Tabspace;
import siia.tabspaceview.Tabspace_parameters;

public class Report_Frm_Show extends BasicActivity implements View.OnClickListener{
    TextView toptext;
    LinearLayout bt_left;
    FrameLayout bt_right;
    ImageView img_title;
    BasicActivity mBasicActivity;
    private ArrayList<String> mTitles;
    private ArrayList<Fragment> mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_frm_show);
        this.mBasicActivity = this;
        initionViewes();
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        switch (_id) {
            // Only the left title button has this activity as its listener, so every other id
            // falls through and does nothing.
            case R.id.bt_left:
                mBasicActivity.finish();
                break;
        }
    }

    private void initionViewes(){
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        // Placeholder text; it is replaced below by the report bean's title.
        toptext.setText("订单列表");
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);

        Intent intent = getIntent();
        Bundle _bundle = intent.getBundleExtra("MBUNDLE");
        // A COLUMN of 3 means MPARAMERS holds a bean_one3, and any other value is read as a
        // bean_one4, mirroring the values set on the home grid.
        int iColun = _bundle.getInt("COLUMN");
        if(iColun == 3) {
            bean_one3 v_one3 = _bundle.getParcelable("MPARAMERS");
            toptext.setText(v_one3.getTitle());
        }else{
            bean_one4 v_one4 = _bundle.getParcelable("MPARAMERS");
            toptext.setText(v_one4.getTitle());
        }
        //每个时间段一个分页
        mListFragment = new ArrayList<>();
        // Each page number becomes the datetype request parameter of its page. The mTitles order
        // below must match, so that page 1 sits under 一周内, 2 under 一月内 and 3 under 三月内.
        mListFragment.add(new Report_P_onePage(1));
        mListFragment.add(new Report_P_onePage(2));
        mListFragment.add(new Report_P_onePage(3));

        //分页标题
        mTitles = new ArrayList<String>();
        mTitles.add("一周内");
        mTitles.add("一月内");
        mTitles.add("三月内");

        Tabspace myTabSpace = new Tabspace();
        Bundle bundle = new Bundle();//fragment和titles作为数据源传递给Tabspace
        Tabspace_parameters parames = new Tabspace_parameters();
        parames.setmTitles(mTitles);
        parames.setmListFragment(mListFragment);
        bundle.putParcelable(Tabspace.PARAMETERS, parames);//将参数放在Tabspace.PARAMETERS键下

        myTabSpace.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tran=fragmentManager.beginTransaction();
        tran.replace(R.id.Report_frgment1, myTabSpace );//将tabspace放入Report_frgment1容器中
        // Committed during onCreate, before the activity state is saved, so the commit does not
        // hit the after-state-saved restriction.
        tran.commit();
    }
}
