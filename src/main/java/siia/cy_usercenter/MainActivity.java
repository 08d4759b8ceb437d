/*
 * When bt1 is invoked, getToken posts a password grant and saves the returned access_token in
 * shared preferences, then proLogin posts the clerk's phone number and password. A successful
 * login stores the clerk ID, phone number, store ID and director flag as preferences and puts
 * UC_Frm_Home into the fragment container. Both requests are asynchronous, so each step starts
 * only from the previous step's success callback. onCreate must set the loading dialog, the
 * activity reference and both text views before any callback runs.
 */
package siia.cy_usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class MainActivity extends BasicActivity{

		
	LoadingDialog mLoading;
	/**
	 * Set to this activity so the anonymous response handlers can reach BasicActivity's toast
	 * helpers.
	 */
	BasicActivity mBasicActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		
		mLoading = new LoadingDialog(this);
		mBasicActivity = this;
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
	}
	
	
	TextView text1,text2;
	
	/**
	 * Click handler that only starts the sign-in chain.
	 */
	public void bt1(View view) {
		
		getToken();
		
	}//end bt1()
 

	
	private  void getProvincesFromTown(String pID) {
		RequestParams params = new RequestParams();
			params.put("id",pID);
		HttpUtil.get(this,mApp.GetStoreProvinces,params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			public void operation(String pStr) {
					try{
					JSONObject _data = new JSONObject(pStr).getJSONObject("Data");
					text2.setText(""+ MyProUtils.getInstance().getJsonItem(_data, "RegionName", ""));
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}));
	}
 
	
	/**
	 * Shows the RegionName of pID's parent region in text1, then passes that parent's RegionID to
	 * getProvincesFromTown, which fills text2; a parse failure here ends the chain before text2 is
	 * set.
	 */
	private  void getCityesFromTown(String pID) {
		RequestParams params = new RequestParams();
			params.put("id",pID);
		HttpUtil.get(this,mApp.GetParent,params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			public void operation(String pStr) {
					try{
					JSONObject _data = new JSONObject(pStr).getJSONObject("Data");
					
					text1.setText(""+ MyProUtils.getInstance().getJsonItem(_data, "RegionName", ""));

					getProvincesFromTown(""+ MyProUtils.getInstance().getJsonItem(_data, "RegionID", ""));
					
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}));
	}
	
	
	private  void proLogin(String pUser,String pPassword) {
		RequestParams params = new RequestParams();
			params.put("PhoneNumber",pUser);
			params.put("Password",pPassword);
		HttpUtil.post(this,mApp.loginInterface,params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			public void operation(String pStr) {
					try{
					
						JSONObject _data = new JSONObject(pStr).getJSONObject("Data");
						
						MyProUtils.getInstance().setSharePreference(MainActivity.this,"ClerkUserID",_data.getString("ClerkUserID"));
						MyProUtils.getInstance().setSharePreference(MainActivity.this,"PhoneNumber",_data.getString("PhoneNumber"));
						MyProUtils.getInstance().setSharePreference(MainActivity.this,"StoreID",_data.getString("StoreID"));
						
						// If any of these four keys is missing, the lookup throws. Preferences
						// already written are kept, the fragment is not shown, and the toast below
						// appears instead.
						MyProUtils.getInstance().setSharePreference(MainActivity.this,"IsDirector",_data.getBoolean("IsDirector"));
					
						
						getSupportFragmentManager().beginTransaction().replace(R.id.frgmentContent, new UC_Frm_Home()).commit();
					}catch(Exception ex){
						ex.printStackTrace();
						mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
					}
				}
			}));
	}
	
	
	 
	
		
	
	// Fetches an access token, stores it, then logs in the clerk
	public void  getToken(){
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("username", "demouser");
        params.put("Password", "PASSWORD_PLACEHOLDER");

        HttpUtil.post(this,mApp.logintokeInterface,params,new AsyncHttpResponseHandler(){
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
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                mBasicActivity.showToastFromByte(bytes);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            	String _strError = "";
                // Only a status of exactly 200 with a body is parsed. A 204, for example, falls
                // through and shows a toast with the empty _strError.
                if (statusCode == 200 && bytes != null ) {
                     String _Json = new String(bytes);
                    try{
                    JSONObject _data = new JSONObject(_Json);
                    String _token = _data.getString("access_token");
                    // Saved before proLogin is called, so the token is already stored when the
                    // login request goes out.
                    MyProUtils.getInstance().setSharePreference(MainActivity.this, "token", _token);
                    proLogin("13800000000","PASSWORD_PLACEHOLDER");
                    // Returning skips the error toast; that toast is reached with the fixed error
                    // text only when access_token is missing or the body is not valid JSON.
                    return;
                    }catch(Exception ex){
                    ex.printStackTrace();
                    _strError = "异常错误(101)";
                    }
                    
                }
                mBasicActivity.showToastLong(_strError);
               
            }
        });
	}

}//end class
