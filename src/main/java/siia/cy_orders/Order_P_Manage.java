/*
 * Fragment that shows the order counts for four statuses and opens the order list for whichever
 * one is tapped. Each onResume requests counts from GetOrdersByTypeCount for the stored StoreID
 * and fills the four TextViews, in order, from the response's Data array. If the array does not
 * have exactly four entries, it only shows a toast. A tap builds a Bundle with the status code 1
 * to 4, its label, the count on screen and that status's button captions, then opens
 * Order_Frm_NosList.
 */
package siia.cy_orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * 审单主界面
 * <p>
 * 显示 4 个类型的订单数量，点击后跳转到对应列表
 */

public class Order_P_Manage extends BasicFragment {
    private TextView tb_Number1,tb_Number2,tb_Number3,tb_Number4;
    private FrameLayout bt_number1,bt_number2,bt_number3,bt_number4;
    BasicActivity mBasicActivity; // 前置界面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BasicActivity, or this cast throws ClassCastException.
        mBasicActivity = (BasicActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.order_p_manage,null);

        // id 初始化
        tb_Number1 = (TextView) _view.findViewById(R.id.tb_Number1);
        tb_Number2 = (TextView) _view.findViewById(R.id.tb_Number2);
        tb_Number3 = (TextView) _view.findViewById(R.id.tb_Number3);
        tb_Number4 = (TextView) _view.findViewById(R.id.tb_Number4);
        bt_number1 = (FrameLayout) _view.findViewById(R.id.bt_number1);
        bt_number2 = (FrameLayout) _view.findViewById(R.id.bt_number2);
        bt_number3 = (FrameLayout) _view.findViewById(R.id.bt_number3);
        bt_number4 = (FrameLayout) _view.findViewById(R.id.bt_number4);
        // 点击事件监听
        bt_number1.setOnClickListener(new myClick());
        bt_number2.setOnClickListener(new myClick());
        bt_number3.setOnClickListener(new myClick());
        bt_number4.setOnClickListener(new myClick());
        return _view;
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取四个数量
        GetOrdersByTypeCounturl();
    }

    // 获取4个类型的数量
    private void GetOrdersByTypeCounturl(){
        // 注意，使用的这个 url 就是get 请求。不是post。
        RequestParams params = new RequestParams();
        // Concatenating with an empty string makes sure a String is put into the params.
        String _storeID = "" + MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID","");
        params.put("StoreID", _storeID);
        HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetOrdersByTypeCount, params,new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                try {
                    JSONObject _Job = new JSONObject(pStr);
                    JSONArray _array = _Job.getJSONArray("Data");
                    // Entries are matched by position: index 0 fills tb_Number1 up to index 3 for
                    // tb_Number4, so the response order decides which count lands where.
                    if (_array.length()!=4) // 数量不对
                        mBasicActivity.showToastLong("没有4个选项，不符合规则");
                    else{ // 只 set
                        tb_Number1.setText(_array.getJSONObject(0).getString("Number"));
                        tb_Number2.setText(_array.getJSONObject(1).getString("Number"));
                        tb_Number3.setText(_array.getJSONObject(2).getString("Number"));
                        tb_Number4.setText(_array.getJSONObject(3).getString("Number"));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
                }
            }
        }));
    }

    private class myClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int _id = v.getId();
            Bundle bundle = new Bundle();
            if (_id==R.id.bt_number1){ // 待接单
                bundle.putString("Status","1");
                bundle.putString("name","待接单");
                // namex carries the count now on screen, which is still the layout's text if the
                // request has not yet returned.
                bundle.putString("namex",tb_Number1.getText().toString());
                // Ne_button and Cn_button hold the two action captions for the list screen, with
                // an empty string where this status sets none.
                bundle.putString("Ne_button","抢单");
                bundle.putString("Cn_button","");
            }else if (_id==R.id.bt_number2){ // 待发货
                bundle.putString("Status","2");
                bundle.putString("name","待发货");
                bundle.putString("namex",tb_Number2.getText().toString());
                bundle.putString("Ne_button","扫描发货");
                bundle.putString("Cn_button","");
            }else if (_id==R.id.bt_number3){ // 待确认
                bundle.putString("Status","3");
                bundle.putString("namex",tb_Number3.getText().toString());
                bundle.putString("name","待确认");
                bundle.putString("Ne_button","确认送达");
                bundle.putString("Cn_button","客户拒收");
            }else if (_id==R.id.bt_number4){ // 待积分
                bundle.putString("Status","4");
                bundle.putString("namex",tb_Number4.getText().toString());
                bundle.putString("name","待积分");
                bundle.putString("Ne_button","");
                bundle.putString("Cn_button","扫描积分");
            }
            // Listeners are attached only to the four frames, so one branch has always filled the
            // bundle before the list is opened.
            MyProUtils.getInstance().passNoFinish(mBasicActivity, Order_Frm_NosList.class,bundle);
        }
    }
}
