/*
 * Builds an order search form whose order status and order source lists come from the server, then
 * queries matching orders and opens a results screen. Taps are routed by view id through
 * myViewClick. The status and source taps fetch their list over HTTP, refill mOrderStatus or
 * mOrderFrom, and post a message whose what is the tapped view's id; mHandler then shows a chooser
 * that stores the picked id in mOrderStatusID or mStemID. A search runs only after both have been
 * picked, and a non-empty result is handed to Order_Frm_ShowNoses under the MORDERS key.
 */
package siia.cy_orders;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_orders.adapters.Change2Order;
import siia.cy_orders.adapters.OrderFrom;
import siia.cy_orders.adapters.OrderStatus;
import siia.cy_orders.adapters.Orders;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Order_P_Search extends BasicFragment {
    private TextView tb_start_day, tb_end_day, tb_status, tb_order_from;
    private EditText tb_phone, tb_order_nb;
    private Button bt_search;//查询
    private RelativeLayout bt_start_day, bt_end_day;
    private ArrayList<OrderFrom> mOrderFrom;
    private ArrayList<OrderStatus> mOrderStatus;
    /**
     * Empty string means no order source has been picked; GetOrderurl refuses to search while it
     * stays empty.
     */
    private String mStemID;
    /**
     * -1 means no order status has been picked; GetOrderurl checks this before anything else.
     */
    private int mOrderStatusID;
    BasicActivity mBasicActivity;
    /**
     * Replaced as a whole by each search response, not appended to.
     */
    private ArrayList<Orders> mOrders = new ArrayList<Orders>();
    /**
     * Bundle key under which the result list is passed to the results screen.
     */
    public static final String MORDERS = "MORDERS";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity supplies the request URLs through mApp, the toasts, and the context
        // for every dialog and request.
        mBasicActivity = (BasicActivity) getActivity();
        mOrderFrom = new ArrayList<OrderFrom>();
        mOrderStatus = new ArrayList<OrderStatus>();
        // Both selections start at their "nothing picked" values each time the fragment is
        // created.
        mStemID = "";
        mOrderStatusID = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.order_p_search, null);
        tb_start_day = (TextView) _view.findViewById(R.id.tb_start_day);//开始日期
        tb_end_day = (TextView) _view.findViewById(R.id.tb_end_day);//结束日期
        tb_status = (TextView) _view.findViewById(R.id.tb_status);
        tb_order_from = (TextView) _view.findViewById(R.id.tb_order_from);
        tb_phone = (EditText) _view.findViewById(R.id.tb_phone);//手机号码
        tb_order_nb = (EditText) _view.findViewById(R.id.tb_order_nb);//订单号

        bt_end_day = (RelativeLayout) _view.findViewById(R.id.bt_end_day);
        bt_start_day = (RelativeLayout) _view.findViewById(R.id.bt_start_day);
        bt_search = (Button) _view.findViewById(R.id.bt_search);
        // Each view gets its own listener instance, but they hold no state, so behaviour depends
        // only on the clicked view's id.
        bt_search.setOnClickListener(new myViewClick());
        bt_start_day.setOnClickListener(new myViewClick());
        bt_end_day.setOnClickListener(new myViewClick());
        tb_order_from.setOnClickListener(new myViewClick());
        tb_status.setOnClickListener(new myViewClick());
        return _view;
    }

    private class myViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both date rows call setCalenda with their own id, which is kept so the picked date
            // is written to the matching label.
            int _id = v.getId();
            if (_id == R.id.bt_search) {//查询
                GetOrderurl();
            } else if (_id == R.id.bt_start_day) {//开始日期
                setCalenda(_id);
            } else if (_id == R.id.bt_end_day) {//结束日期
                setCalenda(_id);
            } else if (_id == R.id.tb_status) {//订单状态
                GetOrderStatusurl();
            } else if (_id == R.id.tb_order_from) {//订单来源
                GetOrderStemurl();
            }
        }

        /**
         * Opens a date picker preset to today. The pick is written as year-month-day with no zero
         * padding, and GetOrderurl later parses that text back.
         */
        private void setCalenda(final int pID) {
            Calendar _calendar = Calendar.getInstance();

            DatePickerDialog _dialog = new DatePickerDialog(mBasicActivity, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // 这里year,monthOfYear和dayOfMonth分别是你选择的值，要做的是在这个方法里面获取后设置到对应的TextView上。
                    if (pID == R.id.bt_start_day) {
                        // monthOfYear counts from 0, so the picker's third month (index 2) is
                        // written as 3.
                        tb_start_day.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    } else if (pID == R.id.bt_end_day) {
                        tb_end_day.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }

                }
                // 后面三个参数是显示dialog时默认的日期，月份从0开始，0-11对应1-12个月
            }, _calendar.get(Calendar.YEAR), _calendar.get(Calendar.MONTH),
                    _calendar.get(Calendar.DAY_OF_MONTH));
            _dialog.show();
        }
    }


    /**
     * One handler serves both choosers. msg.what carries the id of the view that requested the
     * list, so R.id.tb_status shows the status list and R.id.tb_order_from shows the source list.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int _id = msg.what;
            if (_id == R.id.tb_status) {
                // An empty status list shows a toast instead of an empty dialog.
                final int _iCount = mOrderStatus.size();
                if (_iCount != 0) {
                    // Names are copied in list order, so the dialog's which index points back to
                    // the same element of mOrderStatus.
                    final String[] _temp = new String[_iCount];
                    for (int i = 0; i < _iCount; i++) {
                        _temp[i] = mOrderStatus.get(i).getOrderStatusName();
                    }
                    new AlertDialog.Builder(mBasicActivity)
                            .setTitle("订单状态选择")
                            .setItems(_temp,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            tb_status.setText(mOrderStatus.get(which).getOrderStatusName());
                                            // Setting a status id other than -1 is what lets
                                            // GetOrderurl pass its first check.
                                            mOrderStatusID = mOrderStatus.get(which).getOrderStatusID();
                                            dialog.dismiss();
                                        }
                                    }).show();
                } else {
                    mBasicActivity.showToastLong("没有找到订单状态信息");
                }
            } else if (_id == R.id.tb_order_from) {
                final int _iCount = mOrderFrom.size();
                if (_iCount != 0) {
                    // Built in the same order as mOrderFrom, so which maps straight back to a
                    // source entry.
                    final String[] _temp = new String[mOrderFrom.size()];
                    for (int i = 0; i < mOrderFrom.size(); i++) {
                        _temp[i] = mOrderFrom.get(i).getStemName();
                    }
                    new AlertDialog.Builder(mBasicActivity)
                            .setTitle("订单来源选择")
                            .setItems(_temp,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            tb_order_from.setText(mOrderFrom.get(which).getStemName());
                                            // Once this is non-empty, the source check in
                                            // GetOrderurl passes.
                                            mStemID = mOrderFrom.get(which).getStemID();
                                            dialog.dismiss();
                                        }
                                    }).show();
                } else {
                    mBasicActivity.showToastLong("没有找到订单来源信息");
                }
            }
        }
    };

    /**
     * 获取订单来源
     */
    private void GetOrderStemurl() {
        // Fetches the source list again on every tap. The response must be an object with a "Data"
        // array of StemID/StemName objects. If parsing fails, txt_14 is toasted and no chooser
        // opens, and the list keeps whatever was added before the failure.
        HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetOrderStem,
                new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {
                        try {
                            // Clearing first keeps repeated taps from stacking duplicate entries.
                            mOrderFrom.clear();
                            JSONArray _array = new JSONObject(pStr).getJSONArray("Data");
                            for (int i = 0; i < _array.length(); i++) {
                                JSONObject _obj = _array.getJSONObject(i);
                                OrderFrom _temp = new OrderFrom();
                                _temp.setStemID(_obj.getString("StemID"));
                                _temp.setStemName(_obj.getString("StemName"));
                                mOrderFrom.add(_temp);
                            }
                            mHandler.sendEmptyMessage(R.id.tb_order_from);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
                        }
                    }
                }));
    }

    /**
     * 获取订单状态
     */
    private void GetOrderStatusurl() {
        // Works like GetOrderStemurl, but reads OrderStatusID as an int, so a non-numeric id makes
        // the whole parse fail and no chooser is shown.
        HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetOrderStatus,
                new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {
                        try {
                            mOrderStatus.clear();
                            JSONArray _array = new JSONObject(pStr).getJSONArray("Data");
                            for (int i = 0; i < _array.length(); i++) {
                                JSONObject _obj = _array.getJSONObject(i);
                                OrderStatus _temp = new OrderStatus();
                                _temp.setOrderStatusID(_obj.getInt("OrderStatusID"));
                                _temp.setOrderStatusName(_obj.getString("OrderStatusName"));
                                mOrderStatus.add(_temp);
                            }
                            mHandler.sendEmptyMessage(R.id.tb_status);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
                        }
                    }
                }));
    }

    /**
     * 获取订单信息
     */
    private void GetOrderurl() {
        // Status is checked before source, so only the first missing choice is reported.
        if (mOrderStatusID == -1) {
            mBasicActivity.showToastLong("请选择订单状态");
        } else if (mStemID.equals("")) {
            mBasicActivity.showToastLong("请选择订单来源");
        } else {
            final String _startDay;
            // The label's placeholder text is compared literally. If it is untouched, no start
            // date was picked and an empty value is sent.
            if (tb_start_day.getText().toString().equals("选择开始日期"))
                _startDay = "";
            else
                _startDay = tb_start_day.getText().toString();
            final String _endDay;
            if (tb_end_day.getText().toString().equals("选择结束日期"))
                _endDay = "";
            else
                _endDay = tb_end_day.getText().toString();

            // If either date is empty, parse throws. The catch only logs it, so the order check is
            // skipped and a one-sided or open range is still searched.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dt1 = df.parse(_startDay);
                Date dt2 = df.parse(_endDay);
                // A start later than the end stops the search. Equal dates give equal times and
                // pass.
                if (dt1.getTime() > dt2.getTime()) {
                    mBasicActivity.showToastLong("您选择的开始时间大于结束时间");
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The phone number is optional and is validated only when something was typed.
            if (!tb_phone.getText().toString().equals("")) {
                if (!MyProUtils.getInstance().isMobileNum(tb_phone.getText().toString())) {
                    mBasicActivity.showToastLong("手机号码不正确");
                    return;
                }
            }
            // Every filter is sent even when empty. StoreID comes from shared preferences and
            // defaults to an empty string.
            RequestParams params = new RequestParams();
            params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity,
                    "StoreID", ""));
            params.put("Begindate", _startDay);
            params.put("Enddate", _endDay);
            params.put("CustomerPhone", tb_phone.getText().toString());
            params.put("OrderCode", tb_order_nb.getText().toString());
            params.put("StemFrom", mStemID);
            // Sent as the numeric status id picked in the chooser, never -1, because of the
            // earlier check.
            params.put("OrderStatus", mOrderStatusID);
            HttpUtil.get(mBasicActivity, mBasicActivity.mApp.GetOrders, params,
                    new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
                        @Override
                        public void operation(String pStr) {
                            // Change2Order turns the raw response into the order list used below.
                            Change2Order _operation = new Change2Order();
                            mOrders = _operation.operation(mBasicActivity, pStr);
                            // An empty result stays on this screen with a toast. Otherwise the
                            // list is passed as parcelables and Order_Frm_ShowNoses is opened
                            // through passNoFinish.
                            if (mOrders.size() == 0)
                                mBasicActivity.showToastLong("无数据");
                            else {
                                final Bundle _bundle = new Bundle();
                                _bundle.putParcelableArrayList(MORDERS, mOrders);
                                MyProUtils.getInstance().passNoFinish(mBasicActivity, Order_Frm_ShowNoses.class, _bundle);
                            }
                        }
                    }));
        }

    }
}
