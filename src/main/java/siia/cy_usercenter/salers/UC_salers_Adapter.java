/*
 * List adapter that shows each clerk's name and phone number with a delete button. Tapping delete
 * opens a confirmation AlertDialog; confirming requests deletion by ClerkUserID and StoreID. The
 * response callback then removes the row from mList and refreshes the view. mList is the same list
 * object the caller passed in, so removals show in the caller's reference too.
 */
package siia.cy_usercenter.salers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.List;

import siia.cy_basic.BasicActivity;
import siia.cy_usercenter.R;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class UC_salers_Adapter extends BaseAdapter {

    BasicActivity mBasicActivity;
    List<bean_Saler> mList;

    public UC_salers_Adapter(List<bean_Saler> pList, BasicActivity pBasicActivity) {
        this.mList = pList;
        mBasicActivity = pBasicActivity;
    }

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
        // Returns the row position, not the clerk's ID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder _Holder = null;
        // Holder pattern: the row is inflated and its views are looked up only once, then kept in
        // the tag and reused when Android recycles the row.
        if (convertView == null) {
            _Holder = new viewHolder();
            convertView = mBasicActivity.getLayoutInflater().inflate(R.layout.uc_p_salers_item, null);
            _Holder.tb_Username = (TextView) convertView.findViewById(R.id.tb_Username);
            _Holder.tb_Tel = (TextView) convertView.findViewById(R.id.tb_Tel);
            _Holder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
            convertView.setTag(_Holder);
        } else {
            _Holder = (viewHolder) convertView.getTag();
        }

        final bean_Saler _bSaler = mList.get(position);
        _Holder.tb_Username.setText(_bSaler.getUserName());
        _Holder.tb_Tel.setText(_bSaler.getTel());
        // The listener is replaced on every bind, so a recycled row always targets the clerk now
        // at this position.
        _Holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog message includes the clerk's name; cancelling only dismisses it and
                // nothing is sent.
                new AlertDialog.Builder(mBasicActivity).setTitle("请选择").setMessage("确定删除店员【" + _bSaler.getUserName() + "】吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSaler(_bSaler.getID(), position);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        });
        return convertView;
    }

    private void deleteSaler(int ClerkUserID, final int position) {
        RequestParams params = new RequestParams();
        // The clerk ID is sent as a number, alongside the StoreID from shared preferences, which
        // defaults to an empty string.
        params.put("ClerkUserID", ClerkUserID);
        params.put("StoreID", MyProUtils.getInstance().getSharePreference(this.mBasicActivity, "StoreID", ""));

        HttpUtil.get(mBasicActivity, mBasicActivity.mApp.urlDeleteSaler, params,
                new MyAsyncHttpResponse(this.mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {

                        mBasicActivity.showToastLong("成功删除");
                        // Removes by the position captured when the row was bound;
                        // notifyDataSetChanged then redraws the list from mList.
                        mList.remove(position);
                        notifyDataSetChanged();

                    }
                }));

    }

    private class viewHolder {
        public TextView tb_Username;
        public TextView tb_Tel;
        public Button bt_delete;

    }

}
