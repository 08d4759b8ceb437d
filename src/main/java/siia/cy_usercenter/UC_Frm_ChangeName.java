/*
 * Edits the clerk's display name. The current name arrives in the launching intent and prefills
 * the field. Saving asks for confirmation before anything is sent. onClick handles the back and
 * save buttons by id, and only the dialog's positive button reaches saveName, which posts
 * ClerkUserID and the trimmed name to the server.
 */
package siia.cy_usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

//修改用户姓名
public class UC_Frm_ChangeName extends BasicActivity implements View.OnClickListener {

    ImageView img_title;
    FrameLayout bt_right;
    LinearLayout bt_left;

    TextView toptext;
    private Button bt_Save;
    private EditText tb_user_name;

    BasicActivity mBasicActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_changename);
        mBasicActivity = this;
        initionViewes();

        Intent intent = getIntent();
        // Expects the intent to carry a bundle under MBUNDLE. A null or empty ClerkName leaves the
        // field as the layout defines it.
        String _userName = intent.getBundleExtra("MBUNDLE").getString("ClerkName");
        if (_userName != null && !_userName.equals("")) {
            tb_user_name.setText(_userName);
        }

    }

    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);

        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);

        toptext.setText("修改姓名");
        bt_right.setVisibility(FrameLayout.INVISIBLE);

        img_title.setImageResource(R.drawable.point_left);
        tb_user_name = (EditText) findViewById(R.id.tb_user_name);

        bt_Save = (Button) findViewById(R.id.bt_Save);


        bt_Save.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {// 左上角返回
            mBasicActivity.finish();
        } else if (_id == R.id.bt_Save) {// 保存
            // Declared final so the anonymous dialog listener can capture it. It is trimmed before
            // both the empty check and the request, so "  abc  " is saved as "abc" and a blank
            // entry is rejected.
            final String _userName = tb_user_name.getText().toString().trim();
            if (_userName.equals("")) {
                mBasicActivity.showToastLong("请输入用户名");
            } else {
                // Nothing is sent until the user presses the positive button; the negative button
                // only dismisses the dialog.
                new AlertDialog.Builder(mBasicActivity).setTitle("提示")
                        .setMessage("确定修改用户名吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveName(_userName);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * ClerkUserID falls back to an empty string when none is stored. On success only a toast
     * appears; pStr is not read and the field and screen stay as they are.
     */
    private void saveName(String pStrName) {
        RequestParams paramts = new RequestParams();
        paramts.put("ClerkUserID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "ClerkUserID", ""));
        paramts.put("ClerkName", pStrName);

        HttpUtil.post(mBasicActivity, mApp.urlUpdateClerkName, paramts,
                new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {

                    @Override
                    public void operation(String pStr) {
                        mBasicActivity.showToastLong("成功修改");
                    }
                }));
    }
}
