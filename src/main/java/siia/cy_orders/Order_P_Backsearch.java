/*
 * Fragment that gathers a return-order search (date range, customer phone, order number), checks
 * it, and sends a GET request to the app's GetReturnGoods address. When the result has orders, it
 * opens Order_Frm_ShowNoses with them. onCreate stores the host BasicActivity, and every later
 * toast, request and screen change goes through it. The two date controls open a picker that
 * writes year-month-day into the matching TextView. GetReturnGoodsurl reads those texts back and
 * treats the untouched prompt text as an empty date.
 */
package siia.cy_orders;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_orders.adapters.Change2Order;
import siia.cy_orders.adapters.Orders;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * 退货订单查询界面
 */

public class Order_P_Backsearch extends BasicFragment {
    private Button bt_search;
    private TextView tb_start_day,tb_end_day;
    private RelativeLayout bt_start_day,bt_end_day;
    private EditText tb_phone,tb_order_nb;
    /**
     * Bundle key under which the found orders are handed to Order_Frm_ShowNoses.
     */
    public static final String MORDERS = "MORDERS";
    /**
     * Replaced by each successful response and only used to fill the bundle for the next screen.
     */
    private ArrayList<Orders> mOrders = new ArrayList<>();
    BasicActivity mBasicActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BasicActivity, or this cast throws ClassCastException.
        mBasicActivity = (BasicActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.order_p_backsearch,null);

        // id 初始化
        tb_start_day = (TextView) _view.findViewById(R.id.tb_start_day); // 开始日期
        tb_end_day = (TextView) _view.findViewById(R.id.tb_end_day); // 结束日期
        tb_phone = (EditText) _view.findViewById(R.id.tb_phone); // 电话
        tb_order_nb = (EditText) _view.findViewById(R.id.tb_order_nb); // 订单号
        bt_end_day = (RelativeLayout) _view.findViewById(R.id.bt_end_day);
        bt_start_day = (RelativeLayout) _view.findViewById(R.id.bt_start_day);
        bt_search = (Button) _view.findViewById(R.id.bt_search);
        // 设置点击监听
        bt_search.setOnClickListener(new myViewClick());
        bt_start_day.setOnClickListener(new myViewClick());
        bt_end_day.setOnClickListener(new myViewClick());
        return _view;
    }

    /**
     * 搜索订单
     */
    private void GetReturnGoodsurl(){
        // Each date is either the picked text or an empty string, so the request always carries
        // both keys.
        String _startDay,_endDay;
        // 开始日期
        if (tb_start_day.getText().toString().equals("选择开始日期")) _startDay = "";
        else _startDay = tb_start_day.getText().toString();
        // 结束日期
        if (tb_end_day.getText().toString().equals("选择结束日期")) _endDay = "";
        else _endDay = tb_end_day.getText().toString();
        // 开始时间不能大于结束时间
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        // Parsing an empty string throws ParseException, which is caught below, so when either
        // date is unset the order check is skipped and the search still runs.
        try{
            Date dt1=df.parse(_startDay);
            Date dt2=df.parse(_endDay);
            // The values are compared in milliseconds, so the same day for start and end passes
            // and only a later start is rejected.
            if (dt1.getTime()>dt2.getTime()) {
                mBasicActivity.showToastLong("您选择的开始时间大于结束时间");
                return; // 开始时间大于结束时间
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // 这里走错 时，一般都是日期没选 造成的
        }
        // 判断手机号
        if (!tb_phone.getText().toString().equals(""))
            if (!MyProUtils.getInstance().isMobileNum(tb_phone.getText().toString())){
                mBasicActivity.showToastLong("手机号码不正确");
                return;
            }
        // 开始查询
        RequestParams params = new RequestParams();
        // The store id comes from shared preferences and falls back to an empty string when none
        // is stored.
        params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID",""));
        params.put("Begindate", _startDay);
        params.put("Enddate", _endDay);
        params.put("CustomerPhone", tb_phone.getText().toString());
        params.put("OrderCode", tb_order_nb.getText().toString());
        HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetReturnGoods, params,new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                // 接收数据
                Change2Order _operation = new Change2Order();
                // Change2Order turns the raw response text into the order list.
                mOrders = _operation.operation(mBasicActivity,pStr);
                if (mOrders.size()==0) mBasicActivity.showToastLong("无数据"); // 没有数据
                else { // 有数据
                    // 跳转
                    Bundle _bundle =new Bundle();
                    // The list travels as a parcelable list, so Orders must be Parcelable for this
                    // call to compile.
                    _bundle.putParcelableArrayList(MORDERS,mOrders);
                    MyProUtils.getInstance().passNoFinish(mBasicActivity,Order_Frm_ShowNoses.class,_bundle);
                }
            }
        }));
    }

    // Frm点击事件
    private class myViewClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The clicked view's id picks the action; ids other than these three do nothing.
            int _id = v.getId();
            if (_id==R.id.bt_search) GetReturnGoodsurl(); // 搜索
            else if (_id==R.id.bt_start_day) setCalenda(_id); // 开始日期
            else if (_id==R.id.bt_end_day) setCalenda(_id); // 结束日期
        }

        /**
         * 选择时间
         */
        private void setCalenda(final int pID){
            // The picker opens on today's date.
            Calendar _calendar = Calendar.getInstance();
            DatePickerDialog _dialog = new DatePickerDialog(mBasicActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // pID is captured when the dialog opens, so the chosen date goes back to the
                    // field whose control was tapped.
                    if (pID==R.id.bt_start_day)  // 开始日期
                        tb_start_day.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                    else if (pID==R.id.bt_end_day) // 结束日期
                        tb_end_day.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                }
            }, _calendar.get(Calendar.YEAR), _calendar.get(Calendar.MONTH), _calendar.get(Calendar.DAY_OF_MONTH));

            _dialog.show();
        }
    }
}
