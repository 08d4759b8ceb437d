/*
 * Builds the order home screen: it sets up the shared title bar with both side buttons hidden and
 * hosts a Tabspace with three tabs. The tab fragments (pending orders, order search, return
 * search) and their titles go into Tabspace_parameters in matching order. They reach Tabspace as a
 * parcelable argument, and the Tabspace then replaces the contents of fragment_main through the
 * activity's fragment manager.
 */
package siia.cy_orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.tabspaceview.Tabspace;
import siia.tabspaceview.Tabspace_parameters;

public class Order_Frm_Home extends BasicFragment {
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    BasicActivity mBasicActivity;
    private ArrayList<Fragment> mListFragment;
    private ArrayList<String> mTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because initionViewes, called from onCreateView, needs it, and the fragment
        // lifecycle runs onCreate first.
        mBasicActivity=(BasicActivity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View _view=inflater.inflate(R.layout.order_frm_home, null);
        initionViewes(_view);
        return _view;
    }

    private void initionViewes(View _view){
        bt_right=(FrameLayout)_view.findViewById(R.id.bt_right);
        bt_left=(LinearLayout)_view.findViewById(R.id.bt_left);
        toptext=(TextView)_view.findViewById(R.id.toptext);
        img_title=(ImageView)_view.findViewById(R.id.img_title);
        toptext.setText("订单列表");
        bt_right.setVisibility(View.INVISIBLE);
        bt_left.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);

        // Entry i of mListFragment pairs with entry i of mTitles, so the two lists must be changed
        // together.
        mListFragment=new ArrayList<Fragment>();
        mListFragment.add(new Order_P_Manage());
        mListFragment.add(new Order_P_Search());
        mListFragment.add(new Order_P_Backsearch());

        mTitles=new ArrayList<String>();
        mTitles.add("未处理订单");
        mTitles.add("订单查询");
        mTitles.add("退货查询");

        Tabspace myTabSpace=new Tabspace();
        Bundle bundle=new Bundle();
        Tabspace_parameters parames=new Tabspace_parameters();
        parames.setmTitles(mTitles);
        parames.setmListFragment(mListFragment);
        bundle.putParcelable(Tabspace.PARAMETERS, parames);
        myTabSpace.setArguments(bundle);
        // The activity's fragment manager is used rather than a child manager, so the Tabspace
        // belongs to the activity and fragment_main is looked up among the activity's views.
        android.support.v4.app.FragmentManager fragmentManager=mBasicActivity.getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction tran=fragmentManager.beginTransaction();
        tran.replace(R.id.fragment_main, myTabSpace);
        tran.commit();
    }
}
