/*
 * Base activity that gives subclasses shared JSON key names, message helpers and a request for a
 * phone verification code. onCreate hides the title bar and stores the application object in mApp,
 * which the request methods read for their endpoint addresses, so those methods work only after
 * onCreate. Server replies are JSON objects whose Success flag getJsonStatus checks, showing the
 * Message text in a dialog when the flag is false. HTTP failures show the response body in an
 * error dialog through showToastFromByte.
 */
package siia.cy_basic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import siia.utils.HttpUtil;
import siia.utils.MyApplication;

/**
 * Description: Activity基类
 */
public class BasicActivity extends FragmentActivity {
	/** 日志输出TAG */
	private static final String TAG = "SIIA";

	public static final String MESSAGE="Message";
	public static final String DATA="Data";
	public static final String SUCCESS="Success";

	public static final String PhoneNumber="PhoneNumber";

	public static final String StoreID="StoreID";
	public static final String StoreType="StoreType";
	public static final String StoreCode="StoreCode";
	public static final String ClerkUserID="ClerkUserID";
	public static final String IsDirector="IsDirector";
	public static final String TOKENKEY="token";

	public static final int MSCANBARCODE=1099;
	
	public MyApplication mApp;

	public final String LOGIN_ACTION="siia.cy_main.Frm_Login";
	
	/**
	 * 提示
	 * @param pStr
	 */
	public void showToastLong(String pStr) {
		Toast.makeText(this, pStr, Toast.LENGTH_LONG).show();
	}

	/**
	 * 提示信息
	 * @param bytes
	 */
	public void showToastFromByte(byte[] bytes)
	{
		// A null body falls back to a fixed unknown-error text; other bytes are decoded with the
		// platform default charset.
		String strError=bytes!=null?new String(bytes):"返回NULL值，未知错误";
		new AlertDialog.Builder(BasicActivity.this)
		.setTitle("提示")
		.setMessage("异常错误:"+strError)
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	/**
	 * 打log
	 * @param pStr
	 */
	public void proLog(String pStr) {
		Log.i(TAG, pStr);
	}

	/**
	 * 判断json状态，成功返回true,反之
	 * @param pstr
	 * @return boolean
	 */
	public boolean getJsonStatus(String pstr)
	{
		// Returns true only when the Success key holds true. A false flag shows a dialog and
		// returns false. Invalid JSON, a missing or non-boolean Success key, or a false flag with
		// no Message all throw JSONException, which is caught below with a toast. Example:
		// {"Success":false,"Message":"x"} shows x and returns false.
		boolean mBoolean=false;
		try {
			JSONObject _jsonObject = new JSONObject(pstr);
			if(!_jsonObject.getBoolean(SUCCESS))
			{
				new AlertDialog.Builder(BasicActivity.this)
				.setTitle("提示")
				.setMessage("接口返回:"+_jsonObject.getString(MESSAGE))
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
			}else
			{
				mBoolean=true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToastLong("解析json失败");
			mBoolean=false;
		}
		return mBoolean;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses that call this first get the no-title feature requested before their own
		// setContentView, which requestWindowFeature requires.
		super.onCreate(savedInstanceState);
		// 设置窗口无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/** 全局变量 */
		mApp=(MyApplication)getApplication();
	}
	
	/**
	 * 获取手机验证码
	 * @param phoneNumber
	 */
	public void getGetVerificationCode(final String phoneNumber)
	{
		RequestParams params=new RequestParams();
		params.put("phoneNumber", phoneNumber);
		// Sends phoneNumber as a parameter of a GET to the address in mApp.GetVerificationCode.
		HttpUtil.get(BasicActivity.this,mApp.GetVerificationCode , params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] bytes) {
				String _strError="未知错误";
				// Only status 200 is handled; any other success status shows nothing. With a body,
				// getJsonStatus reports a false Success itself, so the return skips the generic
				// toast. A null body or an exception leads to the error toast instead.
				if (statusCode==200) {
					if (bytes!=null) {
						try {
							String _Json=new String(bytes);
							if(getJsonStatus(_Json))
							{
								showToastLong("成功发送验证码");
							}
							return;
						} catch (Exception ex) {
							ex.printStackTrace();
							_strError="异常错误(100)";
						}
					}
					showToastLong(_strError);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable error) {
				showToastFromByte(bytes);
			}

		});
	}

	
	/**
	 * 获取手机验证码
	 * @param pBusinessID
	 * @param phoneNumber
	 */
	public void getGetVerificationCode(String pBusinessID,final String phoneNumber)
	{
		// Same flow as the one-argument version, but it adds businessID and calls
		// mApp.GetVerificationCodeInterface.
		RequestParams params=new RequestParams();
		params.put("phoneNumber", phoneNumber);
		params.put("businessID", pBusinessID);
		HttpUtil.get(BasicActivity.this,mApp.GetVerificationCodeInterface , params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] bytes) {
				String _strError="未知错误";
				if (statusCode==200) {
					if (bytes!=null) {
						try {
							String _Json=new String(bytes);
							if(getJsonStatus(_Json))
							{
								showToastLong("成功发送验证码");
							}
							return;
						} catch (Exception ex) {
							ex.printStackTrace();
							_strError="异常错误(100)";
						}
					}
					showToastLong(_strError);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable error) {
				showToastFromByte(bytes);
			}

		});
	}
}
