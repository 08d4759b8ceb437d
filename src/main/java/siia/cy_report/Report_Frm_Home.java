/*
 * Shows a grid of four report tiles and, when one is tapped, opens Report_Frm_Show with a Bundle
 * describing the chosen report. getData builds the tile rows from the parallel icon and iconName
 * arrays, and setViewsValues binds them through a SimpleAdapter. The click handler identifies the
 * tile by its label text, fills a bean_one3 or bean_one4 with title, column headers, request URL
 * and iType, and stores it under MPARAMERS next to a COLUMN count. The branch-store report is
 * gated by the StoreType preference read in initionViewes.
 */
package siia.cy_report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_report.modle.bean_one3;
import siia.cy_report.modle.bean_one4;
import siia.utils.MyProUtils;

public class Report_Frm_Home extends BasicFragment{
    TextView toptext;
    LinearLayout bt_left;
    FrameLayout bt_right;
    ImageView img_title;
    private GridView gview;
    private List<Map<String, Object>> data_list;
    /**
     * Parallel to iconName. getData pairs icon[i] with iconName[i], and icon.length bounds the
     * loop, so both arrays must keep the same length and order.
     */
    private int[] icon = { R.drawable.sy_menu_9, R.drawable.sy_menu_2, R.drawable.sy_menu_3,
            R.drawable.sy_menu_5};
    /**
     * The click handler finds the tapped report by comparing the tile's shown text with these
     * entries by index, so renaming an entry changes both the label and which branch it reaches.
     */
    private String[] iconName = {"店员业绩", "销售业绩", "分店业绩", "新客报表"};
    /**
     * Key for the report-description bean. Report_Frm_Show and Report_P_onePage read it back under
     * the same literal text.
     */
    public static final String MPARAMERS="MPARAMERS";
    BasicActivity mBasicActivity;
    private int mStoreType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BasicActivity or this cast throws ClassCastException. It runs before
        // onCreateView, whose helpers use mBasicActivity for preferences and the adapter.
        mBasicActivity = (BasicActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.report_frm_home, null);
        initionViewes(_view);
        setViewsValues();
        return _view;
    }
    private void initionViewes(View _view){
        bt_right = (FrameLayout) _view.findViewById(R.id.bt_right);
        bt_left = (LinearLayout) _view.findViewById(R.id.bt_left);
        toptext = (TextView) _view.findViewById(R.id.toptext);
        img_title = (ImageView) _view.findViewById(R.id.img_title);
        toptext.setText("业绩统计");
        bt_right.setVisibility(View.INVISIBLE);
        bt_left.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);

        gview=(GridView)_view.findViewById(R.id.gview);

        // StoreType is read with default 3 and parsed from its text form, so a non-numeric stored
        // value throws NumberFormatException. Only the value 1 unlocks the branch-store report.
        mStoreType = Integer.parseInt("" + MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreType", 3));
    }

    private void setViewsValues(){
        String[] from ={"image","text"};
        int[] to = {R.id.image,R.id.text};
        // getData appends to this field rather than building its own list, so the field must be a
        // fresh list first. Without this line the first call throws NullPointerException, and a
        // repeated onCreateView would duplicate the tiles.
        data_list = new ArrayList<>();
        data_list = getData();
        SimpleAdapter sim_adapter = new SimpleAdapter(mBasicActivity, data_list, R.layout.report_item, from, to);
        //配置适配器
        gview.setAdapter(sim_adapter);
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch is chosen from the tapped tile's label, not from its position.
                TextView _title = (TextView) view.findViewById(R.id.text);
                String strTitle = _title.getText().toString();
                Bundle bundle = new Bundle();
                if (strTitle.equals(iconName[0])) {//店员业绩
                    // COLUMN tells the report screens whether MPARAMERS holds a bean_one3 (3) or a
                    // bean_one4 (4) and which layouts to inflate. iType then selects how server
                    // rows are mapped, so iTypes 1 and 3 pair with 4 columns and iTypes 2 and 4
                    // with 3.
                    bundle.putInt("COLUMN",4);
                    bean_one4 v_one4 = new bean_one4();
                    v_one4.setTitle("店员业绩");
                    v_one4.setColunm1("店员姓名");
                    v_one4.setColunm2("品牌名称");
                    v_one4.setColunm3("新客数");
                    v_one4.setColunm4("积分");
                    v_one4.setURL(mBasicActivity.mApp.urlGetClerkPoint);
                    v_one4.setiType(1);
                    bundle.putParcelable(MPARAMERS, v_one4);

                } else if (strTitle.equals(iconName[1])) { //销售业绩
                    bundle.putInt("COLUMN",3);
                    bean_one3 v_one3 = new bean_one3();
                    v_one3.setTitle("销售业绩");
                    v_one3.setColunm1("品牌名称");
                    v_one3.setColunm2("新客数");
                    v_one3.setColunm3("积分");
                    v_one3.setiType(2);
                    v_one3.setURL(mBasicActivity.mApp.urlGetStorePoint);
                    bundle.putParcelable(MPARAMERS, v_one3);
                } else if (strTitle.equals(iconName[2])) { //分店业绩
                    // Example: with StoreType at its default of 3, tapping 分店业绩 only shows a toast
                    // and returns without navigating.
                    if(mStoreType != 1){
                        mBasicActivity.showToastLong("非主店");
                        return;
                    }
                    bundle.putInt("COLUMN",4);
                    bean_one4 v_one4 = new bean_one4();
                    v_one4.setTitle("分店业绩");
                    v_one4.setColunm2("品牌名称");
                    v_one4.setColunm3("新客数");
                    v_one4.setColunm4("积分");
                    v_one4.setColunm1("分店名称");
                    v_one4.setURL(mBasicActivity.mApp.urlGetChildStorePoints);
                    v_one4.setiType(3);
                    bundle.putParcelable(MPARAMERS, v_one4);
                } else if (strTitle.equals(iconName[3])) {//新客报表
                    bundle.putInt("COLUMN",3);
                    bean_one3 v_one3 = new bean_one3();
                    v_one3.setTitle("新客报表");
                    v_one3.setColunm1("品牌名称");
                    v_one3.setColunm2("店员姓名");
                    v_one3.setColunm3("新客数");
                    v_one3.setiType(4);
                    v_one3.setURL(mBasicActivity.mApp.urlGetClerkMemberByStoreID);
                    bundle.putParcelable(MPARAMERS, v_one3);
                }
                MyProUtils.getInstance().passNoFinish(mBasicActivity,Report_Frm_Show.class,bundle);
            }
        });
    }
    /**
     * Produces one map per tile, with "image" holding the drawable id and "text" the label. These
     * keys must match the from array in setViewsValues.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }
}
