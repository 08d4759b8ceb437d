/*
 * Signs a clerk in by first getting an access token and then acting on the button that was
 * pressed. Every button handler calls getToken with its own view id. On success the token is saved
 * to shared preferences and the id picks the next step. Login posts the typed phone number and
 * password through proLogin, which saves the clerk's data and then calls GetStoreType; that saves
 * the store type and opens the main screen. The new-user and forgot-password buttons open their
 * screens while keeping this one. The loading dialog covers only the token request.
 */
package siia.cy_main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melrevio.R;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.LoadingDialog;
import siia.cy_usercenter.UC_Frm_ForgetPSW;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class Frm_Login extends BasicActivity {

	LoadingDialog mLoading;
	BasicActivity mBasicActivity;
	private TextView tbUserID;
	private TextView tbPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_login);
		mLoading=new LoadingDialog(this);
		mBasicActivity=this;
		
		tbUserID=(TextView)findViewById(R.id.tbUserID);
		tbPwd=(TextView)findViewById(R.id.tbPwd);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both fields are cleared on every resume, so returning from the new-user or
		// forgot-password screen leaves no typed credentials behind.
		tbUserID.setText("");
		tbPwd.setText("");
	}

	public void bt_login_onclick(View v){
		this.getToken(R.id.bt_login);
	}
	
	public void onClick_forgetPWD(View v){
		this.getToken(R.id.bt_ForgetPwd);
	}
	
	public void onClick_newUser(View v){
		this.getToken(R.id.bt_NewUser);
	}
	
	/**
	 * Stores the clerk id, phone, store id and director flag, then fetches the store type; a parse
	 * failure shows the parse error and leaves the user on this screen.
	 */
	private void proLogin(String pUser,String pPassword){
		RequestParams params=new RequestParams();
		params.put("PhoneNumber",pUser);
		params.put("Password",pPassword);

		HttpUtil.post(this, mApp.ConstWebRoot+"Api/Clerks/Login" , params,new MyAsyncHttpResponse(this,new ReceiveFromServer() {
			
			@Override
			public void operation(String pStr) {
			
				try {
					JSONObject jsonObject=new	JSONObject(pStr);
					JSONObject _data=jsonObject.getJSONObject("Data");
					
					MyProUtils.getInstance().setSharePreference(Frm_Login.this, "ClerkUserID",_data.getString("ClerkUserID"));
					MyProUtils.getInstance().setSharePreference(Frm_Login.this, "PhoneNumber",_data.getString("PhoneNumber"));
					MyProUtils.getInstance().setSharePreference(Frm_Login.this, "StoreID",_data.getString("StoreID"));
					MyProUtils.getInstance().setSharePreference(Frm_Login.this, "IsDirector",_data.getBoolean("IsDirector"));
					GetStoreType();
				} catch (Exception ex) {
					ex.printStackTrace();
					// A missing field or a non-JSON body lands here. Any values already written to
					// preferences before the failure stay saved.
					mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
				}
				
				
			
			}
		}));
	
	}
	
	public void GetStoreType(){
		RequestParams paramts=new RequestParams();
		
		
		// Reads the StoreID that proLogin saved just before calling this, so this method depends
		// on that order. With nothing saved it sends an empty string.
		paramts.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.ConstWebRoot+"Api/Stores/GetStoreType", paramts,new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer() {
			
			@Override
			public void operation(String pStr) {
				try {
					JSONObject _jsonObject=new JSONObject(pStr).getJSONObject("Data");
					// The value is turned into a string and parsed, so a non-numeric StoreType
					// falls into the catch and the user stays on this screen.
					int _StoreType=Integer.parseInt( MyProUtils.getInstance().getJsonItem(_jsonObject, "StoreType", 3)+"");
					MyProUtils.getInstance().setSharePreference(Frm_Login.this, "StoreType", _StoreType);
					MyProUtils.getInstance().pass(Frm_Login.this, Frm_Main.class);
				} catch (Exception ex) {
					ex.printStackTrace();
					mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
				}
			}
		}
		));
		
	}
	public void getToken(final int pID){
		
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("username", "YOUR_CLIENT_USERNAME");
		params.put("Password", "YOUR_CLIENT_PASSWORD");

		HttpUtil.post(this, mApp.ConstWebRoot+"Token", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				mLoading.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mLoading.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes,
					Throwable error) {
				// Shows the bytes of the failed response as a toast through the shared activity
				// helper.
				mBasicActivity.showToastFromByte(bytes);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				String _strError = "";

				// Every path that reaches the switch returns, so the toast below runs only when
				// the status isn't 200, the body is null, or parsing threw. Only the last case
				// sets a message.
				if (statusCode == 200 && binaryData != null) {
					String _Json = new String(binaryData);
					try {
						JSONObject _object = new JSONObject(_Json);

						String _token = _object.getString("access_token");
						MyProUtils.getInstance().setSharePreference(Frm_Login.this, "token", _token);

						// pID is the resource id passed in by the button handler. An unknown id
						// saves the token and does nothing else.
						switch (pID) {
							case R.id.bt_login:
								String _userID = tbUserID.getText().toString();
								String _PWD = tbPwd.getText().toString();
								proLogin(_userID, _PWD);
								return;
							case R.id.bt_NewUser:
								MyProUtils.getInstance().passNoFinish(Frm_Login.this, Frm_NewUser.class);
								return;
							case R.id.bt_ForgetPwd:
								MyProUtils.getInstance().passNoFinish(Frm_Login.this, UC_Frm_ForgetPSW.class);
								return;
							default:
								return;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						_strError = "异常错误(101)";
					}

				}

				mBasicActivity.showToastLong(_strError);
			}
		});
		
	}

}
