/*
 * Signs in through a two-step chain started from bt_msg. getToken posts a password grant and
 * stores the returned access_token under the token preference, then proLogin posts a phone number
 * and password. A good login reply saves the clerk fields to shared preferences, and a
 * Home_Frm_Home fragment replaces the frgmentContent container. mLoading is shown and dismissed
 * only around the token request.
 */
package siia.cy_home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
	BasicActivity mBasicActivity;
	LoadingDialog mLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mLoading = new LoadingDialog(this);
		mBasicActivity = this;

	}

	/**
	 * Takes a View so it can be wired as a click handler. It only starts the token request; the
	 * login follows from that request's reply.
	 */
	public void bt_msg(View v) {
		getToken();
	}
	
	// 登陆
	private void proLogin(String pUser, String pPassword) {
		RequestParams params = new RequestParams();
		params.put("PhoneNumber", pUser);
		params.put("Password", pPassword);

		HttpUtil.post(this, mApp.loginInterface, params,
				new MyAsyncHttpResponse(this, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							// getString and getBoolean throw when a key is missing, which skips
							// the remaining steps. Keys saved before the missing one stay saved,
							// and the home fragment is not added.
							JSONObject _data = new JSONObject(pStr).getJSONObject("Data");		
							MyProUtils.getInstance().setSharePreference(MainActivity.this,"ClerkUserID", _data.getString("ClerkUserID"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this,"PhoneNumber", _data.getString("PhoneNumber"));
							// The StoreID saved here is the value the message screens send with
							// their requests.
							MyProUtils.getInstance().setSharePreference(MainActivity.this,"StoreID", _data.getString("StoreID"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this,"IsDirector", _data.getBoolean("IsDirector"));
							
							// ///添加fragment........
							Home_Frm_Home frm_home = new Home_Frm_Home();
							FragmentTransaction tran = getSupportFragmentManager()
									.beginTransaction();
							tran.replace(R.id.frgmentContent, frm_home);
							tran.commit();
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
						}
					}
				}));
	}

	public void getToken() {
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("username", "demo_user");
		params.put("Password", "YOUR_PASSWORD");

		HttpUtil.post(this, mApp.logintokeInterface, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// onStart and onFinish bracket the request, so the dialog is dismissed on
						// success and on failure alike.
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
						String _strError = "";
						// Only a 200 reply with a body can go on to login. For any other status or
						// a null body, _strError stays empty, so a 204 reply, for example, shows
						// an empty toast.
						if (statusCode == 200) {
							if (bytes != null) {
								String _Json = new String(bytes);
								try {
									String _token = new JSONObject(_Json)
											.getString("access_token");
									MyProUtils.getInstance().setSharePreference(
											MainActivity.this, "token", _token);
									proLogin("13000000000", "YOUR_CLERK_PASSWORD");
									// Returning here skips the error toast once the login request
									// has been sent.
									return;
								} catch (Exception ex) {
									ex.printStackTrace();
									_strError = "异常错误(101)";
								}
							}
						}
						mBasicActivity.showToastLong(_strError);
					}
				});
	}
}
