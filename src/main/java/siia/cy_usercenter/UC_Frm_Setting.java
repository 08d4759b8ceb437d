/*
 * Shows and edits a store's notification and delivery settings, holding the current choices in one
 * UC_M_Setting that both the views and the upload read. Each onResume fetches the store config and
 * copies it into the views and the model. Clicks then flip or set fields in the model and redraw
 * the matching views. Only the save button sends the model back with the StoreID. Because the
 * fetch runs on every resume, unsaved changes can be replaced by server values when the screen
 * returns to the foreground.
 */
package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_usercenter.modle.UC_M_Setting;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class UC_Frm_Setting extends BasicActivity implements View.OnClickListener{
	
	private ImageView img_xt_szhi,img_tx_off;
	private TextView tb_tuisonxiaoxi,tb_off_test;


	private Button bt_Save;

	

	/**
	 * select_sm and select_zt are independent flags; select_w, select_t and select_f act together
	 * as one choice of distance 3, 5 or 10.
	 */
	private CheckBox select_sm,select_zt,select_w,select_t,select_f;

    /**
     * getSetStoreConfig reads only this object, never the widgets, so any change shown in a view
     * must also be written here to be saved.
     */
    UC_M_Setting mSetting = new UC_M_Setting();

    BasicActivity mBasicActivity;
    LinearLayout bt_left;
    FrameLayout bt_right;
    TextView toptext;
    ImageView img_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_frm_setting);
        mBasicActivity = this;
        initionViewes();
    }

    /**
     * Every toggle image and checkbox routes its clicks to onClick, where the model is updated.
     */
    private void initionViewes() {
        bt_right = (FrameLayout) findViewById(R.id.bt_right);
        bt_left = (LinearLayout) findViewById(R.id.bt_left);
        bt_left.setOnClickListener(this);
        toptext = (TextView) findViewById(R.id.toptext);
        img_title = (ImageView) findViewById(R.id.img_title);
        toptext.setText("个人资料");
        bt_right.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);
		img_xt_szhi=(ImageView) findViewById(R.id.img_xt_szhi);
		tb_tuisonxiaoxi=(TextView) findViewById(R.id.tb_tuisonxiaoxi);
		img_tx_off=(ImageView)findViewById(R.id.img_tx_off);
		tb_off_test=(TextView)findViewById(R.id.tb_off_test);
		select_sm=(CheckBox)findViewById(R.id.select_sm);
		select_zt=(CheckBox)findViewById(R.id.select_zt);
		select_w=(CheckBox)findViewById(R.id.select_w);
		select_t=(CheckBox)findViewById(R.id.select_t);
		select_f=(CheckBox)findViewById(R.id.select_f);
		bt_Save=(Button)findViewById(R.id.bt_Save);
		bt_Save.setOnClickListener(this);
		img_xt_szhi.setOnClickListener(this);
		img_tx_off.setOnClickListener(this);
		select_sm.setOnClickListener(this);
		select_zt.setOnClickListener(this);
		select_w.setOnClickListener(this);
		select_t.setOnClickListener(this);
		select_f.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        if (_id == R.id.bt_left) {
            mBasicActivity.finish();
        } else if (_id == R.id.bt_Save) {
        	getSetStoreConfig();
        } else if (_id == R.id.img_xt_szhi) {
        	// Negates the model flag. For example, if the flag is true it becomes false, the off
        	// image and closed text are shown, and then the model stores false.
        	boolean _PushMessage = mSetting.isPushMessage()?false:true;
        	if(_PushMessage)
        	{
        		img_xt_szhi.setImageResource(R.drawable.uer_ts);
        		tb_tuisonxiaoxi.setText("您已开启推送消息提醒功能");
        	}else
        	{
        		img_xt_szhi.setImageResource(R.drawable.anniuoff);
        		tb_tuisonxiaoxi.setText("您已关闭推送消息提醒功能");
        	}
        	mSetting.setPushMessage(_PushMessage);
		}else if (_id == R.id.img_tx_off) {
        	// Same flip as for push messages, applied to the new-order flag and its image and
        	// text.
        	Boolean _NewOrderMessage = mSetting.isNewOrderMessage()?false:true;
        	if(_NewOrderMessage)
        	{
        		img_tx_off.setImageResource(R.drawable.uer_ts);
        	   tb_off_test.setText("您已开启新订单消息提醒功能");
        	}else
        	{
        		img_tx_off.setImageResource(R.drawable.anniuoff);
        		tb_off_test.setText("您已关闭新订单消息提醒功能");
        	}
        	mSetting.setNewOrderMessage(_NewOrderMessage);
		}else if (_id == R.id.select_sm) {
			// A CheckBox toggles itself before the listener runs. Setting it from the negated
			// model afterwards keeps the box equal to mSetting.
			boolean _PickeBySelf = mSetting.isPickeBySelf()?false:true;
			select_sm.setChecked(_PickeBySelf);
			mSetting.setPickeBySelf(_PickeBySelf);
		}else if (_id == R.id.select_zt) {
			boolean _StoreDelivery = mSetting.isStoreDelivery()?false:true;
        	select_zt.setChecked(_StoreDelivery);
			mSetting.setStoreDelivery(_StoreDelivery);
		}else if (_id == R.id.select_w) {
			// Picking a distance stores it and unchecks the other two, so exactly one box is
			// checked. Tapping the already checked box leaves it checked with the same value.
			mSetting.setMessageDistance(3);
        	select_w.setChecked(true);
        	select_t.setChecked(false);
        	select_f.setChecked(false);
		}else if (_id == R.id.select_t) {
			mSetting.setMessageDistance(5);
        	select_w.setChecked(false);
        	select_t.setChecked(true);
        	select_f.setChecked(false);
		}else if (_id == R.id.select_f) {
			mSetting.setMessageDistance(10);
        	select_w.setChecked(false);
        	select_t.setChecked(false);
        	select_f.setChecked(true);
		}
    }
    @Override
    protected void onResume() {
        // Fetching on each resume makes the screen show server state after returning from
        // elsewhere.
        super.onResume();
        getStoreConfig();
    }

    /**
     * Requests the config by the StoreID kept in shared preferences, sending an empty string if
     * none is stored, and reads the response's Data object.
     */
    private void getStoreConfig() {
        RequestParams params = new RequestParams();
        params.put("id",
                MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
        HttpUtil.get(mBasicActivity, mApp.GetStoreConfig,
                params, new MyAsyncHttpResponse(
                mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {
                        try {
                            JSONObject _obj = new JSONObject(pStr)
                                    .getJSONObject("Data");
                          // The item is turned into text and parsed, and Boolean.parseBoolean
                          // yields true only for "true" in any letter case. Any other value
                          // becomes false.
                          boolean _PushMessage=(Boolean.parseBoolean(""+MyProUtils.getInstance().getJsonItem(_obj, "PushMessage", false)));
                          if(_PushMessage)
                          {
                        	  img_xt_szhi.setImageResource(R.drawable.uer_ts);
                        	  tb_tuisonxiaoxi.setText("您已开启推送消息提醒功能");
                          }else
                          {
                        	  img_xt_szhi.setImageResource(R.drawable.anniuoff);
                        	  tb_tuisonxiaoxi.setText("您已关闭推送消息提醒功能");
                          }
                      mSetting.setPushMessage(_PushMessage);
                      
                       Boolean _NewOrderMessage=(Boolean.parseBoolean(""+MyProUtils.getInstance().getJsonItem(_obj, "NewOrderMessage","")));
                        if(_NewOrderMessage)
                        {
                        	img_tx_off.setImageResource(R.drawable.uer_ts);
                         tb_off_test.setText("您已开启新订单消息提醒功能");
                        }else
                        {
                        	img_tx_off.setImageResource(R.drawable.anniuoff);
                        	tb_off_test.setText("您已关闭新订单消息提醒功能");
                        }
                   	mSetting.setNewOrderMessage(_NewOrderMessage);
                       
                    // Integer.parseInt throws on text that is not a number, which jumps to the
                    // catch and leaves the pick-up and store-delivery fields unapplied.
                    int _MessageDistance=Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "MessageDistance", 0));
                     // A value other than 3, 5 or 10 leaves the boxes as they were but is still
                     // stored in the model. For example, with 0 no box changes, the model holds 0,
                     // and saving sends 0 back.
                     if(_MessageDistance==3)
                    {
                        select_w.setChecked(true);
                        select_t.setChecked(false);
                        select_f.setChecked(false);
                    }else if(_MessageDistance==5)
                    {
                    	  select_w.setChecked(false);
                          select_t.setChecked(true);
                          select_f.setChecked(false);
                    }else if(_MessageDistance==10)
                    {
                    	  select_w.setChecked(false);
                          select_t.setChecked(false);
                          select_f.setChecked(true); 
                    }
                    mSetting.setMessageDistance(_MessageDistance);
                              
                    boolean _PickeBySelf=(Boolean.parseBoolean(""+MyProUtils.getInstance().getJsonItem(_obj, "PickeBySelf","")));
                    select_sm.setChecked(_PickeBySelf);
                    mSetting.setPickeBySelf(_PickeBySelf);
                            
                    boolean _StoreDelivery=(Boolean.parseBoolean(""+MyProUtils.getInstance().getJsonItem(_obj, "StoreDelivery","")));
                    select_zt.setChecked(_StoreDelivery);
                    mSetting.setStoreDelivery(_StoreDelivery);
                        
        		    } catch (Exception ex) {
                                ex.printStackTrace();
                                mBasicActivity.showToastLong(mBasicActivity
                                                           .getResources().getString(
                                                                   R.string.txt_14));
                            }
                            
                    }
                }));
    }

    /**
     * Sends StoreID and all five model fields as a POST form, taking the values from mSetting, not
     * from the widgets.
     */
    private void getSetStoreConfig() {
        RequestParams params = new RequestParams();
        params.put("StoreID",
                MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
        params.put("PushMessage",mSetting.isPushMessage());
        params.put("NewOrderMessage",mSetting.isNewOrderMessage());
        params.put("MessageDistance",mSetting.getMessageDistance());
        params.put("PickeBySelf",mSetting.isPickeBySelf());
        params.put("StoreDelivery",mSetting.isStoreDelivery());
        HttpUtil.post(mBasicActivity, mApp.GetSetStoreConfig,
                params, new MyAsyncHttpResponse(
                mBasicActivity, new ReceiveFromServer() {
                    @Override
                    public void operation(String pStr) {
                    	mBasicActivity.showToastLong("设置成功");                            
                    }
                }));
    }
   
}
