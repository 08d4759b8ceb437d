/*
 * Shows the barcodes handed over in the intent extra "scan_result" as a list, lets the user delete
 * entries, and uploads the remaining codes with a phone number for points. mList is the shared
 * state: initionViewes fills it once from the intent, the row delete dialog shrinks it, the
 * adapter reads it, and RackUpPointsurl serializes it. On OK the phone number and a non-empty list
 * are checked before the upload. A successful response shows a toast and clears the phone field
 * and the list through renewViews.
 */
package siia.cy_member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * 扫描转积分
 */
public class Member_Frm_ScanToIntergral extends BasicActivity implements View.OnClickListener {

    LinearLayout bt_left;
    FrameLayout bt_right;
    ImageView img_title;
    TextView toptext;
    BasicActivity mBasicActivity;
    private EditText tb_phonenumber;
    private Button bt_OK;
    private ListView list_scan;

    /**
     * Key for the caller's String[] of scanned codes; it is public so the launching screen can use
     * the same key.
     */
    public final String SCAN_RESULT = "scan_result";
    /**
     * Array copy of the codes, rebuilt after each deletion to match mList; the upload reads mList,
     * not this array.
     */
    String[] mBarcodes = null;

    private myAdapter mAdapter = null;
    /**
     * Backing list for the adapter and the source of the uploaded codes; each change must be
     * followed by notifyDataSetChanged or by removing the adapter, otherwise the ListView shows
     * stale rows.
     */
    ArrayList<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_frm_scantointergral);
        // Kept as the context for toasts, dialogs, inflation and HTTP calls made from the inner
        // classes.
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
        img_title = (ImageView) findViewById(R.id.img_title);
        img_title.setImageResource(R.drawable.point_left);
        toptext.setText("会员积分");
        // INVISIBLE rather than GONE keeps the button's layout space while hiding it.
        bt_right.setVisibility(View.INVISIBLE);


        tb_phonenumber = (EditText) findViewById(R.id.tb_phonenumber2);
        bt_OK = (Button) findViewById(R.id.bt_OK);
        bt_OK.setOnClickListener(this);

        list_scan = (ListView) findViewById(R.id.list_scan);

        mBarcodes = getIntent().getStringArrayExtra(SCAN_RESULT);
        // Clearing first makes the list hold exactly the intent's codes.
        mList.clear();
        for (String _item : mBarcodes) {
            mList.add(_item);
        }

        mAdapter = new myAdapter();
        list_scan.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            finish();
        } else if (_id == R.id.bt_OK) {

            // Trimming means a field of only spaces counts as empty and gets the prompt toast.
            String _phonenumber = tb_phonenumber.getText().toString().trim();
            if (_phonenumber == null || _phonenumber.equals("")) {
                mBasicActivity.showToastLong("请输入积分的手机号码");

            } else {
                // The upload runs only while at least one code remains; after every row has been
                // deleted, a toast is shown instead.
                if (mList.size() > 0)
                    RackUpPointsurl(_phonenumber);
                else
                    mBasicActivity.showToastLong("无物流码数据");
            }


        }
    }

    /**
     * Resets the screen after a successful upload; the adapter is detached before mList is
     * cleared, so no adapter is left bound to the emptied list.
     */
    private void renewViews() {
        tb_phonenumber.setText("");

        list_scan.setAdapter(null);
        mList.clear();
    }

    /**
     * 上传数据
     */
    private void RackUpPointsurl(String phonenumber) {

        // For example, mList ["A1","B2"] becomes the JSON text ["A1","B2"], which is sent as the
        // single string parameter PointsCodes.
        JSONArray _Barcodes = new JSONArray(mList);
        mBasicActivity.proLog(_Barcodes.toString());
        RequestParams params = new RequestParams();
        // Store ID, clerk user ID and store code come from shared preferences with an empty-string
        // fallback argument, so absent values are sent as "".
        params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
        params.put("PhoneNumber", phonenumber);
        params.put("PointsCodes", _Barcodes.toString());
        params.put("ClerkUser", MyProUtils.getInstance().getSharePreference(mBasicActivity, "ClerkUserID", ""));
        params.put("storeCode", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreCode", ""));

        Log.i("SIIA", "++++" + MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
        Log.i("SIIA", "++++" + phonenumber);
        Log.i("SIIA", "++++" + _Barcodes.toString());
        Log.i("SIIA", "++++" + MyProUtils.getInstance().getSharePreference(mBasicActivity, "ClerkUserID", ""));
        Log.i("SIIA", "++++" + MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreCode", ""));

        // operation receives the response text, which is ignored here; only the toast and the
        // reset follow.
        HttpUtil.post(mBasicActivity, mApp.RackUpPoints, params, new MyAsyncHttpResponse(this, new ReceiveFromServer() {

            @Override
            public void operation(String pStr) {
                mBasicActivity.showToastLong("扫描积分成功");
                renewViews();
            }
        }));
    }


    /**
     * Reads mList directly, so the count and rows always reflect its current contents.
     */
    private class myAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View holder pattern: the row is inflated once, its views are cached in the tag, and
            // recycled rows reuse them.
            HoldViews _HoldViews = null;
            if (convertView == null) {
                _HoldViews = new HoldViews();
                LayoutInflater _INFLATER = LayoutInflater.from(mBasicActivity);
                convertView = _INFLATER.inflate(R.layout.member_p_barcode, null);
                _HoldViews._tb_barcode = (TextView) convertView.findViewById(R.id.tb_barcode);
                _HoldViews._bt_delete = (RelativeLayout) convertView.findViewById(R.id.bt_delete);

                convertView.setTag(_HoldViews);
            } else {
                _HoldViews = (HoldViews) convertView.getTag();
            }

            _HoldViews._tb_barcode.setText(mList.get(position));
            // A new listener is set on every bind, so a recycled row deletes the position it
            // currently shows.
            _HoldViews._bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mBasicActivity).setTitle("提示").setMessage("确定删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing shifts later items down by one; for example ["A","B","C"]
                            // with position 1 deleted becomes ["A","C"], and mBarcodes is rebuilt
                            // with length 2.
                            mList.remove(position);
                            mBarcodes = new String[mList.size()];
                            for (int i = 0; i < mList.size(); i++) {
                                mBarcodes[i] = mList.get(i);
                            }
                            // Rebinds the visible rows so their delete listeners capture the
                            // shifted positions.
                            mAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
                }
            });

            return convertView;
        }


        private class HoldViews {
            public TextView _tb_barcode;
            public RelativeLayout _bt_delete;
        }
    }
}
