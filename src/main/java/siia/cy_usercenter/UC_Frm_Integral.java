/*
 * Activity that lists one value per brand for the current store: cumulative points, new customers,
 * or available points. onCreate reads two header labels and a Type number from the bundle it was
 * started with. onResume then sends the matching GET request with the StoreID preference. All
 * three replies go through setListView, which turns the Data array into list rows.
 */
package siia.cy_usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class UC_Frm_Integral extends BasicActivity implements View.OnClickListener
{
    TextView toptext ;
    FrameLayout bt_right ;
    LinearLayout bt_left ;
    BasicActivity mBasicActivity;
    ImageView img_title;
    private TextView tb_user_namejifeng,tb_user_zongjifeng;
    private ListView addup_list;
    /**
     * 1 = cumulative points, 2 = new customers, 3 = available points; set once in initionViewes
     * and read on each resume.
     */
    private int mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_integral);
        mBasicActivity = this;
        initionViewes();
    }

    //初始化界面
    private void initionViewes()
    {
        bt_right = (FrameLayout)findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        toptext.setText("个人资料");
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
        tb_user_namejifeng = (TextView) findViewById(R.id.tb_user_namejifeng);
        tb_user_zongjifeng = (TextView) findViewById(R.id.tb_user_zongjifeng);
        addup_list = (ListView) findViewById(R.id.addup_list);
        Intent intent = getIntent();
        // The starting intent must carry a bundle under "MBUNDLE"; without it getBundleExtra
        // returns null and the next line throws, so onCreate fails.
        Bundle _bundle = intent.getBundleExtra("MBUNDLE");
        tb_user_namejifeng.setText(_bundle.getString("username"));
        tb_user_zongjifeng.setText(_bundle.getString("points"));
        // getInt returns 0 when "Type" is absent, which matches no branch in onResume, so no
        // request is sent and the list stays empty.
        mType = _bundle.getInt("Type");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded each time the screen comes back to the
        // front.
        if (mType==1) {
            GetStoreCumulativePoints();
        }else if (mType==2){
            GetStoreMember();
        }else if (mType==3){
            GetStoreAvailable();
        }
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if(_id==R.id.bt_left)//左键
        {
            mBasicActivity.finish();
        }
    }

    /**
     * The three request methods differ only in the mApp URL field; all send the StoreID preference
     * as "id", unlike the home page, which sends ClerkUserID.
     */
    private void GetStoreAvailable() {
        RequestParams params = new RequestParams();
        params.put("id", MyProUtils.getInstance().getSharePreference(this.mBasicActivity, "StoreID", ""));
        HttpUtil.get(mBasicActivity, mApp.GetStoreAvailable, params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                setListView(pStr);
            }
        }));
    }

    private void GetStoreMember() {
        RequestParams params = new RequestParams();
        params.put("id", MyProUtils.getInstance().getSharePreference(this.mBasicActivity, "StoreID", ""));
        HttpUtil.get(mBasicActivity, mApp.GetStoreMember, params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                setListView(pStr);
            }
        }));
    }

    private void GetStoreCumulativePoints() {
        RequestParams params = new RequestParams();
        params.put("id", MyProUtils.getInstance().getSharePreference(this.mBasicActivity, "StoreID", ""));
        HttpUtil.get(mBasicActivity, mApp.GetStoreCumulativePoints, params, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                setListView(pStr);
            }
        }));
    }

    /**
     * Expects {"Data":[...]} with BusinessName and Points in each element. For example, Data
     * [{"BusinessName":"A","Points":5}] gives one row showing A and 5. An empty array still
     * installs an adapter with no rows, which clears any earlier rows.
     */
    private void setListView(String pStr) {
        try {
            JSONArray _jsArray = new JSONObject(pStr).getJSONArray("Data");
            List<Map<String,String>> _arrayList = new ArrayList<Map<String,String>>();
            if(_jsArray!=null&&_jsArray.length()>0) {
                for(int i=0;i<_jsArray.length();i++){
                    JSONObject _item = _jsArray.getJSONObject(i);
                    Map<String,String> _map = new HashMap<String,String>();
                    // Missing keys fall back to the given default, and the "" prefix makes every
                    // stored value a String as SimpleAdapter expects.
                    _map.put("BusinessName", ""+MyProUtils.getInstance().getJsonItem(_item,"BusinessName",""));
                    _map.put("Points", ""+MyProUtils.getInstance().getJsonItem(_item,"Points",""));
                    _arrayList.add(_map);
                }
            }
            //本列表 更改界面
            SimpleAdapter _adAdapter = new SimpleAdapter(mBasicActivity,
                    _arrayList,                 //要绑定的数据
                    R.layout.uc_list_integral,   //指向 列表项目 界面XML文件
                    new String[]{"BusinessName", "Points"},   //数据项中的键名
                    new int[]{R.id.tb_name,R.id.tb_points});
            // The key array and the id array pair up by position: BusinessName goes to tb_name and
            // Points to tb_points in uc_list_integral.
            addup_list.setAdapter(_adAdapter);
        }catch (Exception ex) {
            // On bad JSON or a missing Data array, the previous adapter stays in place and the
            // txt_14 toast is shown.
            ex.printStackTrace();
            mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
        }
    }
}
