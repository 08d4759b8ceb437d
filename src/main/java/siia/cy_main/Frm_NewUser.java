/*
 * Registers a new user with a phone number, verification code, password and chosen trade. Each
 * resume downloads the trade list into two lists, names and IDs, kept at matching indices, and
 * creates a fresh 60-second countdown bound to the code button. All clicks go through one switch:
 * the code button starts the countdown and requests a code, the trade field opens a picker over
 * the downloaded names, and the register button checks every input before posting. A successful
 * registration saves the returned account fields to shared preferences and then opens the
 * shop-info screen.
 */
package siia.cy_main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrevio.R;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.LoadingDialog;
import siia.cy_usercenter.UC_Frm_ShopeInfo;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;
import siia.utils.TimeCount;

public class Frm_NewUser extends BasicActivity implements View.OnClickListener{

	ImageView img_title;
	TextView toptext;
	FrameLayout bt_right;
	LinearLayout bt_left;
	BasicActivity mBasicActivity;
	LoadingDialog mLoading;
	
	private EditText tb_Code;
	private EditText tb_PhoneNumber;
	private Button bt_register;
	private EditText tb_pwd;
	private EditText tb_rep_pwd;
	private TextView cb_business;
	private TextView bt_timer;
	private TimeCount timer;
	
    /**
     * Trade names shown in the picker; trades_ID holds the matching IDs at the same positions, so
     * one index chosen in the dialog selects both.
     */
    private ArrayList<String> trades;  
    private ArrayList<String> trades_ID; 
    /**
     * ID of the selected trade; it starts empty and register refuses to proceed while it stays
     * empty.
     */
    String mTradeID;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_newuser);
		mLoading=new LoadingDialog(this);
		mBasicActivity=this;
		mTradeID="";
		initionViewes();
	}
	
	private void initionViewes(){
		bt_right=(FrameLayout)findViewById(R.id.bt_right);
		bt_left=(LinearLayout)findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView)findViewById(R.id.toptext);
		img_title = (ImageView)findViewById(R.id.img_title);
		toptext.setText("新用户");     //设置文本文字内容
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		bt_timer=(TextView)findViewById(R.id.bt_timer);
		bt_timer.setOnClickListener(this);
		tb_Code=(EditText)findViewById(R.id.tb_Code);
		tb_PhoneNumber=(EditText)findViewById(R.id.tb_PhoneNumber);
		tb_pwd=(EditText)findViewById(R.id.tb_pwd);
		tb_rep_pwd=(EditText)findViewById(R.id.tb_rep_pwd);
		cb_business=(TextView)findViewById(R.id.cb_business);
		cb_business.setOnClickListener(this);
		trades = new ArrayList<String>();
		trades_ID= new ArrayList<String>();
		bt_register=(Button)findViewById(R.id.bt_register);
		bt_register.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getTrade();
		// Recreated on every resume because onPause cancels it and drops the reference; 60000 ms
		// total with a tick every 1000 ms gives a 60-second countdown shown on bt_timer.
		timer = new TimeCount(60000, 1000, bt_timer);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(timer!=null){
			timer.cancel();
			// onFinish is invoked directly so the timer's finish step still runs although the
			// countdown was cancelled early.
			timer.onFinish();
			timer=null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_timer:
			String _phoneNumber=tb_PhoneNumber.getText().toString();
			if(_phoneNumber==null||_phoneNumber.equals("")){
				super.showToastLong("手机号码不能为空");
				return;
			}
			// The countdown starts before the code request is sent, whatever that request returns;
			// an empty phone number returns above without starting it.
			timer.start();
			mBasicActivity.getGetVerificationCode(_phoneNumber);
			break;
		case R.id.cb_business:
			// The list stays empty until getTrade's response arrives and parses, so the picker is
			// refused before then.
			if(trades.size()<=0){
				mBasicActivity.showToastLong("没有行业可供选择");
				return;
			}
			String[] _temp=new String[trades.size()];
			trades.toArray(_temp);
			new AlertDialog.Builder(this)
			.setTitle("行业选择")
			.setItems(_temp, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// which indexes _temp, copied from trades in order, so the same index is valid
					// for both trades and trades_ID.
					cb_business.setText(trades.get(which)+"");
					mTradeID=trades_ID.get(which);
					dialog.dismiss();
				}
			})
			.show();
			break;
		case R.id.bt_register:
			String _phoneNumber2=tb_PhoneNumber.getText().toString();
			if(_phoneNumber2==null||_phoneNumber2.equals("")){
				super.showToastLong("手机号码不能为空");
				return;
			}
			String _Code=tb_Code.getText().toString();
			if(_Code==null||_Code.equals("")){
				super.showToastLong("验证码不能为空");
				return;
			}
			String _pwd=tb_pwd.getText().toString();
			if(_pwd==null||_pwd.equals("")){
				super.showToastLong("密码不能为空");
				return;
			}
			String _RepPwd=tb_rep_pwd.getText().toString();
			// Checks run in order, so with no trade picked the toast asks for a trade even if the
			// two passwords also differ.
			if(mTradeID==null||mTradeID.equals("")){
				super.showToastLong("请选择行业");
				return;
			}
			// An empty repeat password fails here, because _pwd is known to be non-empty by this
			// point.
			if(!_pwd.equals(_RepPwd)){
				mBasicActivity.showToastLong("两次输入的密码不一致");
				return;
			}
			regestUser(_phoneNumber2,_Code,_pwd,mTradeID);
			break;
		case R.id.bt_left:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	//注册
	private void regestUser(String phoneNumber,String pCode,String password,String ptradeID){
		// The store detail fields are sent as empty strings; only phone, code, password and trade
		// ID carry values at this step.
		RequestParams params1 = new RequestParams();
		params1.put("PhoneNumber", phoneNumber);
		params1.put("VerificationCode", pCode);
		params1.put("Password", password);
		params1.put("TradeID", ptradeID);
		params1.put("StoreName", "");
		params1.put("StoreDirector", "");
		params1.put("IdentityCard", "");
		params1.put("BusinessLicense", "");
		params1.put("RegionID", "");
		params1.put("StoreAddress", "");
		
		HttpUtil.post(this,mApp.GetRegisterInterface, params1
		,new MyAsyncHttpResponse(this, new  ReceiveFromServer() {

				@Override
				public void operation(String pStr) {
					try {
						// Expects a Data object holding ClerkUserID, PhoneNumber, StoreID and a
						// boolean IsDirector; a missing key throws, is only printed, and leaves
						// the user on this screen, with keys saved before it kept.
						JSONObject obj = new JSONObject(pStr);   //解析obj对象,并赋值
						JSONObject _data=obj.getJSONObject("Data");
						MyProUtils.getInstance().setSharePreference(Frm_NewUser.this, "ClerkUserID", _data.getString("ClerkUserID"));
						MyProUtils.getInstance().setSharePreference(Frm_NewUser.this, "PhoneNumber", _data.getString("PhoneNumber"));
						MyProUtils.getInstance().setSharePreference(Frm_NewUser.this, "StoreID", _data.getString("StoreID"));
						MyProUtils.getInstance().setSharePreference(Frm_NewUser.this, "IsDirector", _data.getBoolean("IsDirector"));
						// Reached only after all four values are stored.
						MyProUtils.getInstance().passNoFinish(Frm_NewUser.this, UC_Frm_ShopeInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			})
		);
	}
	
	//获取行业
	private void getTrade(){
		// Expects a Data array whose objects each give TradeName and TradeID.
		HttpUtil.get(this,mApp.mainInterface,new MyAsyncHttpResponse(this, new  ReceiveFromServer() {
			@Override
			public void operation(String pStr) {
				try {
					JSONObject obj = new JSONObject(pStr);   //解析obj对象,并赋值
					JSONArray _jsonArray=obj.getJSONArray("Data");
					//每次恢复界面都会重新获取，先清空旧数据
					trades.clear();
					trades_ID.clear();
					// Name and ID are appended in the same pass, keeping both lists equal in
					// length and aligned; a parse error midway keeps the items read so far.
					for(int i=0;i<_jsonArray.length();i++){
						JSONObject item=_jsonArray.getJSONObject(i);
						String _TradeName=item.getString("TradeName");
						String _TradeID=item.getString("TradeID");
						trades.add(_TradeName);
						trades_ID.add(_TradeID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		})
	);
	}
}
