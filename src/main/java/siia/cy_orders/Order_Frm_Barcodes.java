/*
 * Lists the scanned barcodes for one order and submits them either as shipping logistics codes or
 * as points codes, depending on the Status extra. The barcodes, OrderID and Status come from the
 * launching intent. mList is the editable copy sent to the server, and mBarcodes backs the list
 * adapter and is rebuilt from mList after each deletion. A long press confirms and removes one
 * entry. The send button posts the list to GetOrderSend for status "2" or to RackUpPointsOnline
 * for "4". On success mHandler clears mList, so a second press only shows a notice.
 */
package siia.cy_orders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Order_Frm_Barcodes extends BasicActivity implements View.OnClickListener {
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    BasicActivity mBasicActivity;

    private ListView order_list_barcode;
    private ArrayList<String> mList;
    private Button order_bt_send;
    ArrayAdapter<String> mAdapter=null;
    /**
     * Array behind the adapter; kept in step with mList by rebuilding it after each removal.
     */
    String[] mBarcodes=null;
    private String mOrderID;
    /**
     * Overwritten by the Status extra; only "2" and "4" lead to a request in onClick.
     */
    private String mStatus="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_frm_barcodes);
        mBasicActivity=this;

        initionViewes();
    }

    private void initionViewes(){
        bt_right=(FrameLayout)findViewById(R.id.bt_right);
        bt_left=(LinearLayout)findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext=(TextView)findViewById(R.id.toptext);
        img_title=(ImageView)findViewById(R.id.img_title);
        toptext.setText("订单列表");
        bt_right.setVisibility(View.INVISIBLE);

        img_title.setImageResource(R.drawable.point_left);

        order_list_barcode=(ListView)findViewById(R.id.order_list_barcode);
        order_bt_send=(Button) findViewById(R.id.order_bt_send);
        order_bt_send.setOnClickListener(this);

        // The scan_result array must be present, since the loop below iterates it directly.
        mBarcodes=getIntent().getStringArrayExtra("scan_result");
        mOrderID=getIntent().getStringExtra("OrderID");
        mStatus=getIntent().getStringExtra("Status");

        // A separate resizable copy, so entries can be removed while the adapter keeps showing
        // mBarcodes.
        mList=new ArrayList<String>();
        mList.clear();
        for(String _item:mBarcodes)
            mList.add(_item);

        mAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, mBarcodes);
        order_list_barcode.setAdapter(mAdapter);
        order_list_barcode.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(mBasicActivity)
                        .setTitle("提示")
                        .setMessage("确定删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position indexes the adapter's array, which mirrors mList. For
                                // example, with [A, B, C] and position 1, mList becomes [A, C],
                                // and a new two-element array is built from it.
                                mList.remove(position);
                                mBarcodes=new String[mList.size()];
                                for(int i=0;i<mList.size();i++){
                                    mBarcodes[i]=mList.get(i);
                                }
                                // ArrayAdapter wraps an array in a fixed-size list, so the
                                // shortened array needs a fresh adapter rather than a remove on
                                // the old one.
                                mAdapter=new ArrayAdapter<String>(mBasicActivity,android.R.layout.simple_list_item_1, mBarcodes);
                                order_list_barcode.setAdapter(mAdapter);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
                // Returning true consumes the long press so it does not also count as a plain item
                // click.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int _id=v.getId();
        switch (_id) {
            case R.id.bt_left:
                Order_Frm_Barcodes.this.finish();
                break;
            case R.id.order_bt_send:
                // Status "2" submits logistics codes and "4" submits points codes; any other
                // status makes the button do nothing.
                if(mStatus.equals("2")){
                    // An empty list means the entries were already sent and cleared by mHandler,
                    // or all of them were deleted.
                    if(mList.size()>0){
                        GetOrderSendurl();
                    }else {
                        mBasicActivity.showToastLong("物品已发");
                    }
                }else if(mStatus.equals("4")){
                    if(mList.size()>0){
                        RackUpPointsOnline();
                    }else {
                        mBasicActivity.showToastLong("物品已积分完成");
                    }
                }
                break;
        }
    }

    private void reNewViews(){
        mList.clear();
    }


    /**
     * 请求成功后清空已提交的条码列表
     */
    private Handler mHandler=new Handler(){

        // The handler is created with the activity, so it runs on the main thread and may touch
        // the list view; the message's contents are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mList.clear();
            // Detaching the adapter empties the screen while mBarcodes keeps its old contents;
            // only mList decides what a later press sends.
            order_list_barcode.setAdapter(null);
        }
    };

    /**
     * Sends every remaining barcode as a JSON array string in PointsCodes, with the order ID and
     * the clerk ID saved at login (empty if none); on success it shows a toast and has mHandler
     * clear the list.
     */
    private void RackUpPointsOnline(){
        JSONArray _Barcodes=new JSONArray(mList);
        RequestParams params=new RequestParams();
        params.put("PointsCodes", _Barcodes.toString());
        params.put("OrderID", mOrderID);
        params.put("ClerkUser", MyProUtils.getInstance().getSharePreference(mBasicActivity,"ClerkUserID",""));

        HttpUtil.post(mBasicActivity, mApp.RackUpPointsOnline, params, new MyAsyncHttpResponse(this, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                mBasicActivity.showToastLong("成功执行线上会员积分");
                mHandler.sendEmptyMessage(0);
            }
        }));
    }

    /**
     * 提交扫描的物流条码，进行订单发货
     */
    private void GetOrderSendurl() {
        // Serializes mList as a JSON array string; for example, codes 123 and 456 become
        // ["123","456"].
        JSONArray _Barcodes=new JSONArray(mList);
        RequestParams params=new RequestParams();

        // Concatenating "" turns the stored value into a String for logging and for the request.
        String _StoreID=MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID","")+"";
        String _CogisticsCodes = _Barcodes.toString();
        mBasicActivity.proLog(_StoreID);
        mBasicActivity.proLog(mOrderID);
        mBasicActivity.proLog(_CogisticsCodes);
        params.put("StoreID", _StoreID);
        params.put("OrderID", mOrderID);
        params.put("CogisticsCodes", _CogisticsCodes);

        HttpUtil.post(mBasicActivity, mApp.GetOrderSend, params, new MyAsyncHttpResponse(this, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                mBasicActivity.showToastLong("扫描发货成功");
                // Same clearing step as the points path, so after either success the button only
                // shows the already-done notice.
                mHandler.sendEmptyMessage(0);
            }
        }));
    }
}
