/*
 * Offers two actions: one requests an access token with grant_type password and then logs in, the
 * other opens a barcode scanner and lists what it returns. getToken saves the token in shared
 * preferences on success and then calls proLogin, which saves the returned account fields and
 * swaps Member_Frm_Home into the frgmentContent container. bt_Click2 starts CaptureActivity with
 * request code 123, and onActivityResult prints each returned code on its own line in tvSHow.
 */
package siia.cy_member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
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

	public static final String CHARACTER_SET = "CHARACTER_SET";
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
	 * Takes a View so its signature fits a layout onClick handler.
	 */
	public void bt_Click(View v){
		getToken();
	}
	
	public void bt_Click2(View v){
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra(CHARACTER_SET, "UTF-8");
		// The results come back as a string array read under scan_result, one entry per scanned
		// code.
		intent.putExtra("MCONTINUSCAN", true);
		startActivityForResult(intent, 123);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TextView scanResult = (TextView) findViewById(R.id.tvSHow);
		// On OK, results {a, b} become "a\r\nb\r\n"; a cancel shows a fixed message instead.
		if (resultCode == RESULT_OK) {
			String[] result = data
					.getStringArrayExtra("scan_result");
			String _temp="";
			for(int i=0;i<result.length;i++){
				_temp+=result[i]+"\r\n";
			}
			scanResult.setText(_temp);
		} else if (resultCode == RESULT_CANCELED) {
			scanResult.setText("没有扫描出结果");
		}
	}
	
	
	
	private void proLogin(String pUser, String pPassword){
		RequestParams params1 = new RequestParams();
		params1.put("PhoneNumber", pUser);
		params1.put("Password", pPassword);
		
		HttpUtil.post(this,mApp.loginInterface, params1
		,new MyAsyncHttpResponse(this, new  ReceiveFromServer() {

				@Override
				public void operation(String pStr) {
					try {
						JSONObject obj = new JSONObject(pStr);   //解析obj对象,并赋值
						JSONObject _data=obj.getJSONObject("Data");
						MyProUtils.getInstance().setSharePreference(MainActivity.this, "ClerkUserID", _data.getString("ClerkUserID"));
						MyProUtils.getInstance().setSharePreference(MainActivity.this, "PhoneNumber", _data.getString("PhoneNumber"));
						MyProUtils.getInstance().setSharePreference(MainActivity.this, "StoreID", _data.getString("StoreID"));
						MyProUtils.getInstance().setSharePreference(MainActivity.this, "IsDirector", _data.getBoolean("IsDirector"));
						
						// The home fragment replaces the container only after all four values are
						// saved; a missing key jumps to the catch, which shows the txt_14 string
						// instead.
						getSupportFragmentManager().beginTransaction().replace(R.id.frgmentContent, new Member_Frm_Home()).commit();
					} catch (Exception e) {
						e.printStackTrace();
						mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
					}
				}
			})
		);
	}
	
	public void getToken(){
		RequestParams params = new RequestParams();
		
		params.put("grant_type", "password");
		params.put("username", "<USERNAME>");
		params.put("Password", "<PASSWORD>");
		
		// The loading dialog is shown in onStart and dismissed in onFinish, which the library
		// calls after success and after failure alike.
		HttpUtil.post(this,mApp.logintokeInterface,params,new AsyncHttpResponseHandler() {
			//此方法意为已经开始请求
			@Override public void onStart(){ super.onStart(); mLoading.show(); }
			//此方法意为请求结束退出
			@Override public void onFinish(){ super.onFinish(); mLoading.dismiss(); }
			//此方法意为请求获取失败要做的事情
			@Override public void onFailure(int statusCode, Header[] arg1, byte[] bytes,Throwable arg3) {
				mBasicActivity.showToastFromByte(bytes);
			}
			//请求成功表示Token获取到了
			@Override public void onSuccess(int statusCode, Header[] arg1, byte[] bytes) {
				String _strError="";
				// Only a 200 with a body is parsed; otherwise, or if parsing throws, the toast
				// below shows _strError, which stays empty unless parsing threw.
				if (statusCode == 200 && bytes != null) {
					String _Json=new String(bytes);
					try {
						JSONObject _jsonObject=new JSONObject(_Json);
						String _token=_jsonObject.getString("access_token");
						MyProUtils.getInstance().setSharePreference(MainActivity.this,"token" ,_token);
						// The token is saved before proLogin runs; the return skips the error
						// toast below.
						proLogin("13800000000","<PASSWORD>");
						return;
					} catch (Exception e) {
						e.printStackTrace();
						_strError="异常错误(101)";
					}
				}
				mBasicActivity.showToastLong(_strError);
			}
		});
	}
}
