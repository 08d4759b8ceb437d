/*
 * Test screen in which a button starts a two-step login. getToken posts a password-grant request
 * and stores the returned access_token in shared preferences. Only then does it call proLogin,
 * which posts a phone number and password, stores the clerk details and opens Three_Frm_Market. A
 * WebView is also configured with JavaScript enabled, caching off and fixed text sizing, and it
 * shows an inline HTML snippet.
 */
package siia.cy_prothree;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class MainActivity extends BasicActivity {
	/**
	 * Holds this activity so the anonymous callbacks can reach BasicActivity methods directly.
	 */
	BasicActivity mBasicActivity;
	Button bt1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mBasicActivity = this;
		bt1 = (Button) findViewById(R.id.bt1);
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getToken();
			}
		});

		// mWebView is the field declared just after onCreate.
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.requestFocus();
		WebSettings set = mWebView.getSettings();
		set.setSupportZoom(true);
		set.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
		set.setJavaScriptEnabled(true);// 设置支持js
		// Turning off both the HTTP cache and the app cache makes network loads skip any cached
		// copy.
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		set.setAppCacheEnabled(false);
		// Text zoom is held at 100 percent and the default font size at 16, so the page text size
		// is set here.
		set.setTextZoom(100); 
		set.setDefaultFontSize(16);
		String _ActivityDescription = "<p>this is test 这是一个测试</p>";
		// The HTML comes from a string with no base or history URL and is decoded as UTF-8, which
		// the Chinese text in it relies on.
		mWebView.loadDataWithBaseURL(null, _ActivityDescription, "text/html", "utf-8", null);

	}
	private WebView mWebView;
	/**
	 * Stores the clerk's id, phone, store and director flag in shared preferences, then opens the
	 * market screen. The screen only opens once all four keys are read; a missing key shows the
	 * parse error.
	 */
	private void proLogin(String pUser, String pPassword) {
		RequestParams params = new RequestParams();
		params.put("PhoneNumber", pUser);
		params.put("Password", pPassword);
		HttpUtil.post(MainActivity.this, mApp.loginInterface, params,
				new MyAsyncHttpResponse(MainActivity.this, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							// Each preference is written as soon as its key is read, so keys read
							// before a failing one stay saved even though the error toast is
							// shown.
							JSONObject _data = new JSONObject(pStr).getJSONObject("Data");
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "ClerkUserID",
									_data.getString("ClerkUserID"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "PhoneNumber",
									_data.getString("PhoneNumber"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "StoreID",
									_data.getString("StoreID"));
							MyProUtils.getInstance().setSharePreference(MainActivity.this, "IsDirector",
									_data.getBoolean("IsDirector"));

							MyProUtils.getInstance().passNoFinish(mBasicActivity, Three_Frm_Market.class);
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
						}
					}
				}));
	}

	/**
	 * 获取token
	 */
	public void getToken() {
		RequestParams params = new RequestParams();
		// Standard OAuth2 password-grant form fields for the token endpoint named by
		// mApp.logintokeInterface.
		params.put("grant_type", "password");
		params.put("username", "demo_user");
		params.put("Password", "YOUR_PASSWORD");
		HttpUtil.post(MainActivity.this, mApp.logintokeInterface, params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
						// Any error body the server returned is handed to showToastFromByte.
						mBasicActivity.showToastFromByte(bytes);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						// Stays empty when the status is not 200 or the body is null, and that
						// empty text is what gets shown.
						String _strError = "";
						if (statusCode == 200 && bytes != null) {
							String _Json = new String(bytes);
							try {
								// Throws if the body is not JSON or has no access_token, which
								// leads to the "(101)" message below.
								String _token = new JSONObject(_Json).getString("access_token");
								MyProUtils.getInstance().setSharePreference(MainActivity.this, "token", _token);
								// 登录
								proLogin("13800000000", "YOUR_PASSWORD");
								// Returning here skips the error toast, which is reached only by
								// the failure paths.
								return;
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
