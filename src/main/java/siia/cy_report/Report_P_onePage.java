/*
 * Renders one time-range page of a report as a header row plus a list filled from a server
 * response. The page number comes from fragment arguments, and the report description (COLUMN
 * count and a bean_one3 or bean_one4) comes from the host activity's MBUNDLE Intent extra read in
 * onCreate. onCreateView inflates a 3- or 4-column layout and writes the header texts. Each
 * onResume hides the list behind tbCover and issues an HTTP GET. The response callback maps the
 * "Data" array into rows keyed tb1 to tb4 by iType and binds them to the list.
 */
package siia.cy_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_report.modle.bean_one3;
import siia.cy_report.modle.bean_one4;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Report_P_onePage extends BasicFragment{
    BasicActivity mBasicActivity;
    /**
     * Rows for the list adapter. It is replaced with a new list on every response, so rows from an
     * earlier load are never kept.
     */
    List<Map<String,String>> mArrList;
    private TextView tb1,tb2,tb3,tb4,tbCover;
    private bean_one3 v_one3;
    private bean_one4 v_one4;
    private Bundle bundle;
    private ListView listView;
    /**
     * 1, 2 or 3, sent to the server as datetype. It stays 0 until onCreate reads the arguments.
     */
    private int mPageNum = 0;

    /** The system recreates the page with this constructor; the page number is in the arguments. */
    public Report_P_onePage(){
    }

    /**
     * Stores the page number in the arguments rather than only in a field, so it is still
     * available when the fragment is recreated through the no-argument constructor.
     */
    public Report_P_onePage(int pPageNum){
        Bundle _args = new Bundle();
        _args.putInt("PAGENUM", pPageNum);
        setArguments(_args);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicActivity = (BasicActivity) getActivity();
        // Both lookups require the host to be the activity launched with an MBUNDLE extra carrying
        // PAGENUM-independent report data, and arguments set through the numbered constructor.
        mPageNum = getArguments().getInt("PAGENUM");
        Intent intent = mBasicActivity.getIntent();
        bundle = intent.getBundleExtra("MBUNDLE");
        mArrList = new ArrayList<>();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same COLUMN value that chose the bean type also chooses the layout here and the row
        // layout in getData, keeping header and row column counts aligned.
        int iColun = bundle.getInt("COLUMN");
        View view;
        if(iColun == 3) {
            view = inflater.inflate(R.layout.report_p_onepage_3, null);
        }else{
            view = inflater.inflate(R.layout.report_p_onepage_4, null);
        }
        tb1 = (TextView) view.findViewById(R.id.tb1);
        tb2 = (TextView) view.findViewById(R.id.tb2);
        tb3 = (TextView) view.findViewById(R.id.tb3);
        // tb4 exists only in the 4-column layout, so it stays null for 3-column reports and is
        // only touched in the 4-column branch.
        if(iColun == 4)
            tb4 = (TextView) view.findViewById(R.id.tb4);
        listView = (ListView) view.findViewById(R.id.list);
        tbCover = (TextView) view.findViewById(R.id.tbCover);
        // The list starts hidden and tbCover stands in until a response arrives.
        listView.setVisibility(View.GONE);


        if(iColun == 3) {
            v_one3 = bundle.getParcelable("MPARAMERS");
            tb1.setText(v_one3.getColunm1());
            tb2.setText(v_one3.getColunm2());
            tb3.setText(v_one3.getColunm3());
        }else {
            v_one4 = bundle.getParcelable("MPARAMERS");
            tb1.setText(v_one4.getColunm1());
            tb2.setText(v_one4.getColunm2());
            tb3.setText(v_one4.getColunm3());
            tb4.setText(v_one4.getColunm4());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setVisibility(View.GONE);
        tbCover.setVisibility(View.VISIBLE);
        // Requests are issued on every resume, not only the first, so returning to the page
        // reloads its data and shows the cover again until the reply comes.
        if(bundle.getInt("COLUMN") == 3)
            getData(v_one3.getiType(), v_one3.getURL());
        else
            getData(v_one4.getiType(), v_one4.getURL());
    }
    private void getData(final int iType, String strUrl){
        RequestParams params = new RequestParams();
        // Example: the 一月内 page was built with page number 2 and sends datetype=2.
        params.put("datetype", mPageNum);
        // StoreID falls back to an empty value when the preference is missing, and the request is
        // still sent.
        params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));

        HttpUtil.get(mBasicActivity, strUrl, params,
                new MyAsyncHttpResponse(mBasicActivity,
                        new ReceiveFromServer() {
                            @Override
                            public void operation(String pStr) {
                                try {
                                    JSONObject jsonObj = new JSONObject(pStr);
                                    // getJSONArray throws when "Data" is absent or not an array,
                                    // which lands in the catch block below.
                                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                                    mArrList = new ArrayList<Map<String, String>>();

                                    //拼数据源集合
                                    if(jsonArray != null && jsonArray.length() > 0) {

                                        // Each iType reads different JSON fields into the tb keys.
                                        // iTypes 1 and 3 fill four keys and 2 and 4 fill three,
                                        // matching the COLUMN count set beside them on the home
                                        // grid. An iType outside 1 to 4 leaves mArrList empty.
                                        if (iType == 1) {  //店员业绩
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                Map<String, String> myOne4 = new HashMap<>();
                                                myOne4.put("tb1", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "ClerkName", ""));
                                                myOne4.put("tb2", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "BusinessName", ""));
                                                myOne4.put("tb3", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "MemberNumber", ""));
                                                myOne4.put("tb4", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "Points", ""));
                                                mArrList.add(myOne4);
                                            }
                                        } else if (iType == 2) { //销售业绩

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                Map<String, String> myOne3 = new HashMap<>();
                                                myOne3.put("tb1", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "BusinessName", ""));
                                                myOne3.put("tb2", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "MemberNumber", ""));
                                                myOne3.put("tb3", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "Points", ""));
                                                mArrList.add(myOne3);
                                            }
                                        } else if (iType == 3) {  //分店业绩
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                Map<String, String> myOne4 = new HashMap<>();
                                                myOne4.put("tb1", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "StoreName", ""));
                                                myOne4.put("tb2", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "BusinessName", ""));
                                                myOne4.put("tb3", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "MemberNumber", ""));
                                                myOne4.put("tb4", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "Points", ""));
                                                mArrList.add(myOne4);
                                            }
                                        } else if (iType == 4) { //新客报表

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                Map<String, String> myOne3 = new HashMap<>();
                                                myOne3.put("tb1", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "BusinessName", ""));
                                                myOne3.put("tb2", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "ClerkName", ""));
                                                myOne3.put("tb3", "" + MyProUtils.getInstance().getJsonItem(jsonObject, "MemberNumber", ""));
                                                mArrList.add(myOne3);
                                            }
                                        }
                                    }
                                    // An empty Data array gives a null adapter, so the list is
                                    // shown empty rather than keeping old rows.
                                    if(mArrList != null && mArrList.size() > 0){
                                        SimpleAdapter myAdapter;
                                        // The row layout and key set follow COLUMN, not iType. A
                                        // 4-column adapter over 3-key rows would leave tb4 blank
                                        // in each row.
                                        if(bundle.getInt("COLUMN") == 3) {
                                            myAdapter = new SimpleAdapter(mBasicActivity, mArrList, R.layout.report_lv_item3,
                                                    new String[]{"tb1","tb2","tb3"},
                                                    new int[]{R.id.tb1, R.id.tb2, R.id.tb3});
                                        }else{
                                            myAdapter = new SimpleAdapter(mBasicActivity, mArrList, R.layout.report_lv_item4,
                                                    new String[]{"tb1","tb2","tb3","tb4"},
                                                    new int[]{R.id.tb1, R.id.tb2, R.id.tb3, R.id.tb4});
                                        }
                                        listView.setAdapter(myAdapter);
                                    }else{
                                        listView.setAdapter(null);
                                    }
                                    listView.setVisibility(View.VISIBLE);
                                    tbCover.setVisibility(View.GONE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
                                    listView.setVisibility(View.INVISIBLE);
                                    tbCover.setVisibility(View.INVISIBLE);
                                }
                            }
                        }));
    }
}
