/*
 * Signs a user in through a chain of three HTTP calls, then shows the report home screen. getToken
 * fetches an access token, stores it and calls proLogin. proLogin stores the clerk ID, phone
 * number, store ID and director flag in shared preferences, then calls GetStoreType. GetStoreType
 * sends the stored store ID, saves the returned store type and swaps Report_Frm_Home into the
 * fragment container. Each step starts only from the previous step's success callback, and a parse
 * failure stops the chain with a toast.
 */
package siia.cy_report;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.LoadingDialog;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class MainActivity extends BasicActivity {
	
	LoadingDialog mLoading;
	BasicActivity mBasicActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mLoading=new LoadingDialog(this);
		mBasicActivity=this;
	}

	/**
	 * Takes a View so it can act as a click handler. It only starts the sign-in chain.
	 */
	public void bt1(View v) {
		getToken();
	}
	
	private void proLogin(String pUser,String pPassword)
	{
		RequestParams _params=new RequestParams();
		_params.put("PhoneNumber", pUser);
		_params.put("Password", pPassword);
		HttpUtil.post(this, mApp.loginInterface, _params, 
				new MyAsyncHttpResponse(this, new ReceiveFromServer() {
					
					@Override
					public void operation(String pStr) {
						try {
							JSONObject _data=new JSONObject(pStr).getJSONObject("Data");
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "ClerkUserID", _data.getString("ClerkUserID"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "PhoneNumber", _data.getString("PhoneNumber"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "StoreID", _data.getString("StoreID"));
							// StoreID must be saved before GetStoreType runs, because that method
							// reads it back from preferences rather than taking it as an argument.
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "IsDirector", _data.getBoolean("IsDirector"));
							GetStoreType();
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
						}
						
					}

				}));
								
	}
	
	public void GetStoreType()
	{
		RequestParams _paramts=new RequestParams();
		_paramts.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));

		HttpUtil.get(mBasicActivity, mApp.urlGetStoreType, _paramts, 
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					
					@Override
					public void operation(String pStr) {
						try {
							JSONObject _jsonObject=new JSONObject(pStr).getJSONObject("Data");
							// The value from getJsonItem is turned into text and parsed as an int.
							// Anything non-numeric throws NumberFormatException and lands in the
							// catch that shows txt_14.
							int _StoreType = Integer.parseInt(MyProUtils.getInstance().getJsonItem(_jsonObject, "StoreType", 3)+"");
							MyProUtils.getInstance().setSharePreference(mBasicActivity, "StoreType", _StoreType);
							// The home fragment is shown only after every preference in the chain
							// has been written.
							getSupportFragmentManager().beginTransaction().replace(R.id.frgmentContent, new Report_Frm_Home()).commit();
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
						}

					}
				}));	
	}
		
	public void getToken () {
		RequestParams _params=new RequestParams();
		_params.put("grant_type", "password");
		_params.put("username", "demo_user");
		_params.put("Password", "YOUR_PASSWORD");
		HttpUtil.post(this, mApp.logintokeInterface, _params, 
				new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog is shown in onStart and dismissed in onFinish, which
						// runs after either success or failure.
						mLoading.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						mLoading.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] arg1,
							byte[] bytes, Throwable arg3) {
						mBasicActivity.showToastFromByte(bytes);
					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							byte[] bytes) {
						// _strError stays empty unless JSON parsing fails, so a non-200 status or
						// a null body ends in a toast with empty text.
						String _strError="";
						if (statusCode==200) {
							if (bytes!=null) {
								String _Json=new String(bytes);
								try {
									String _token=new JSONObject(_Json).getString("access_token");
									MyProUtils.getInstance().setSharePreference(MainActivity.this, "token", _token);
									proLogin("13800000000", "YOUR_PASSWORD");
									// Returning here skips the error toast below once the token is
									// saved and login has started.
									return;
								} catch (Exception ex) {
									ex.printStackTrace();
									_strError="异常错误(101)";
								}
							}
						}
						mBasicActivity.showToastLong(_strError);
					}
			
		});
	}
	
}
