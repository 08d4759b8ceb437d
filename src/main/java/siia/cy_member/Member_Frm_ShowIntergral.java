/*
 * Fetches a member's points by phone number and lists them per business; tapping a row opens the
 * detail screen for that business. onCreate reads the number, starts the asynchronous POST,
 * creates mPoints and sets up the views, with the list left empty by renewViews. The response
 * callback parses TotalPoints and PointsList into mPoints, then creates myAdapter, which keeps
 * that list, and installs the row click listener. An empty "Data" array shows a "member not found"
 * toast. Any parsing exception shows the txt_14 string instead.
 */
package siia.cy_member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_member.javabeans.MemberPoints;
import siia.cy_member.javabeans.PointsList;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Member_Frm_ShowIntergral extends BasicActivity implements View.OnClickListener {

    LinearLayout bt_left;
    FrameLayout bt_right;
    ImageView img_title;
    TextView toptext;
    BasicActivity mBasicActivity;
    private ListView list_members;
    private MemberPoints mPoints;
    /**
     * Must equal the value of Member_Frm_Search.MPHONENUMBER, or the number is not found.
     */
    private final String MPHONENUMBER = "MPHONENUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_frm_showintergral);
        mBasicActivity = this;
        Intent intent = getIntent();
        // The phone number arrives nested inside a Bundle extra named "MBUNDLE", not as a direct
        // intent extra.
        Bundle _bundle = intent.getBundleExtra("MBUNDLE");
        String _phoneNumber = _bundle.getString(MPHONENUMBER);

        // The request is asynchronous; its result is applied only in the callback in
        // getGetMemberPointsurl.
        getGetMemberPointsurl(_phoneNumber);

        mPoints = new MemberPoints();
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
        img_title = (ImageView) findViewById(R.id.img_title);
        img_title.setImageResource(R.drawable.point_left);
        toptext.setText("我的会员");
        bt_right.setVisibility(View.INVISIBLE);


        list_members = (ListView) findViewById(R.id.list_members);


        // The list stays empty until a response with entries arrives.
        renewViews();
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            finish();
        }
    }

    /**
     * Clears the list by removing its adapter; it is used both at startup and when the member does
     * not exist.
     */
    private void renewViews() {
        list_members.setAdapter(null);
    }


    private void getGetMemberPointsurl(final String phoneNumber) {
        RequestParams params = new RequestParams();
        params.put("PhoneNumber", phoneNumber);
        // Prefixing "" turns the preference value into a String parameter.
        params.put("StoreID", "" + MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));

        HttpUtil.post(mBasicActivity, mApp.GetMemberPoints, params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

            @Override
            public void operation(String pStr) {
                try {
                    mBasicActivity.proLog(pStr);
                    JSONObject _json = new JSONObject(pStr);

                    // The raw text of "Data" is compared with "[]" to detect an unknown member;
                    // otherwise it is read as an object, and getJSONObject throws on any other
                    // shape, which lands in the catch below.
                    if (_json.getString("Data").equals("[]")) {
                        mBasicActivity.showToastLong("该会员不存在");
                        renewViews();
                    } else {
                        JSONObject _Data = _json.getJSONObject("Data");
                        // getInt and getString throw when a key is missing, so a single incomplete
                        // entry makes the whole response fall through to the error toast.
                        mPoints.setTotalPoints(_Data.getInt("TotalPoints"));
                        JSONArray _array = _Data.getJSONArray("PointsList");
                        List<PointsList> _list = new ArrayList<PointsList>();
                        for (int i = 0; i < _array.length(); i++) {
                            JSONObject _item = _array.getJSONObject(i);
                            PointsList _PointsList = new PointsList();
                            _PointsList.setBusinessCode(_item.getString("BusinessCode"));
                            _PointsList.setBusinessName(_item.getString("BusinessName"));
                            _PointsList.setMemberName(_item.getString("MemberName"));
                            _PointsList.setPoints(_item.getInt("Points"));
                            _list.add(_PointsList);
                        }
                        mPoints.setListPoints(_list);
                        // The adapter and click handler are installed only when at least one entry
                        // exists; an empty PointsList leaves the list as it was at startup.
                        if (mPoints.getListPoints() != null && mPoints.getListPoints().size() > 0) {
                            list_members.setAdapter(new myAdapter());
                            list_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes the same list the adapter displays,
                                    // because the adapter keeps a reference to this list.
                                    PointsList _PointsList = mPoints.getListPoints().get(position);
                                    Bundle _bundle = new Bundle();
                                    // The detail screen receives the captured phone number and the
                                    // tapped row's business code.
                                    _bundle.putString("phoneNumber", phoneNumber);
                                    _bundle.putString("BusinessCode", _PointsList.getBusinessCode());
                                    MyProUtils.getInstance().passNoFinish(mBasicActivity, Member_Frm_IntergralDetail.class, _bundle);

                                }

                            });
                        }
                    }

                } catch (Exception ex) {
                    // Any parse or type error in the response ends here with a generic message
                    // toast.
                    ex.printStackTrace();
                    mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
                }
            }
        }));

    }

    private class myAdapter extends BaseAdapter {
        /**
         * The reference is taken when the adapter is created, which is after setListPoints, so the
         * adapter shows that response's list.
         */
        List<PointsList> mList = mPoints.getListPoints();

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tb_MemberName;
            TextView tb_BusinessName;
            TextView tb_Points;
            // On first use the row is inflated and its three TextViews are cached in the tag;
            // recycled rows take them from the tag instead.
            if (convertView == null) {
                ViewHold _viewHold = new ViewHold();
                LayoutInflater _INFLATER = LayoutInflater.from(mBasicActivity);
                convertView = _INFLATER.inflate(R.layout.member_p_intergral, null);
                tb_MemberName = (TextView) convertView.findViewById(R.id.tb_MemberName);
                tb_BusinessName = (TextView) convertView.findViewById(R.id.tb_BusinessName);
                tb_Points = (TextView) convertView.findViewById(R.id.tb_Points);
                _viewHold._tb_MemberName = tb_MemberName;
                _viewHold._tb_BusinessName = tb_BusinessName;
                _viewHold._tb_Points = tb_Points;
                convertView.setTag(_viewHold);
            } else {
                ViewHold _viewHold = (ViewHold) convertView.getTag();
                tb_MemberName = _viewHold._tb_MemberName;
                tb_BusinessName = _viewHold._tb_BusinessName;
                tb_Points = _viewHold._tb_Points;
            }
            tb_MemberName.setText(mList.get(position).getMemberName());
            tb_BusinessName.setText(mList.get(position).getBusinessName());
            // Prefixing "" makes the int a String; passing the int directly to setText would treat
            // it as a resource ID.
            tb_Points.setText("" + mList.get(position).getPoints());

            return convertView;
        }


        private class ViewHold {
            public TextView _tb_MemberName;
            public TextView _tb_BusinessName;
            public TextView _tb_Points;
        }
    }
}
