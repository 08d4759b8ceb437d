/*
 * Displays the signed-in clerk's store, fetched by ClerkUserID from the GetClerkStore endpoint:
 * the phone, the store code and name, and the address. The request runs in onResume, not onCreate,
 * so the fields are fetched and filled again whenever the screen comes back to the foreground,
 * including after UC_Frm_ShopeInfo. Parse errors show a toast and leave the fields unchanged.
 */
package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class UC_Frm_Update_User_Info extends BasicActivity implements View.OnClickListener {
   
	private TextView tb_dataname,tb_dataohone,tb_dataadder;
	private RelativeLayout bt_userdate;
	
    BasicActivity mBasicActivity;
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_update_user_info);
        mBasicActivity = this;
        initionViewes();
    }

    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        toptext.setText("个人资料");
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
           
        tb_dataname=(TextView)findViewById(R.id.tb_dataname);
        tb_dataohone=(TextView)findViewById(R.id.tb_dataohone);
        tb_dataadder=(TextView)findViewById(R.id.tb_dataadder);
        // This row is the only view on this screen that opens UC_Frm_ShopeInfo.
        bt_userdate=(RelativeLayout)findViewById(R.id.bt_userdate);
        bt_userdate.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	getClerkStoreurl();
    }
    
    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            mBasicActivity.finish();
        } else if (_id == R.id.bt_userdate) {
            // Launches UC_Frm_ShopeInfo. When this screen shows again, onResume runs and the store
            // data is fetched again.
            MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_ShopeInfo.class);
        }
    }
    
    private void getClerkStoreurl() {
        RequestParams params = new RequestParams();
        // The clerk id comes from shared preferences, and an empty string is sent when it is
        // missing.
        params.put("id",MyProUtils.getInstance().getSharePreference(mBasicActivity, "ClerkUserID", ""));
        	       
        HttpUtil.get(mBasicActivity, mApp.GetClerkStore,
                params, new MyAsyncHttpResponse(
                mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {
                        try {
                            JSONObject _obj = new JSONObject(pStr)
                                    .getJSONObject("Data");
                          
                                // The leading "" turns whatever getJsonItem returns into text.
                                tb_dataohone.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "PhoneNumber", ""));
                                // Joins code and name with a hyphen. For example, StoreCode A01
                                // and StoreName Central show as A01-Central.
                                tb_dataname.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "StoreCode", "")+"-"+MyProUtils.getInstance().getJsonItem(_obj, "StoreName", ""));
                                tb_dataadder.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "StoreAddress", ""));
                                   	        		   
                        } catch (Exception ex) {
                                ex.printStackTrace();
                                mBasicActivity.showToastLong(mBasicActivity
                                                           .getResources().getString(
                                                                   R.string.txt_14));
                            }
                            
                    }
                }));
    }

    
    
}
