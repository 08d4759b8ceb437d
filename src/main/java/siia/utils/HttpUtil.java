/*
 * Static helpers that send GET and POST requests through one shared AsyncHttpClient, with or
 * without request parameters. Each call logs the URL through the calling activity. It then sets an
 * Authorization bearer header from the token stored in shared preferences and sends the request
 * asynchronously, with the result going to the given handler.
 */
package siia.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import siia.cy_basic.BasicActivity;

public class HttpUtil
{
	
	private static final String TOKENKEY = "token";
	/**
	 * One client is shared by all callers, so a header set by any method here also applies to
	 * requests made through getClient().
	 */
	private static AsyncHttpClient client = new AsyncHttpClient(); 

	/**
	 * The context must be a BasicActivity because it is cast for logging; any other Context throws
	 * ClassCastException before a request is sent.
	 */
	public static void post(Context contex,String urlString,AsyncHttpResponseHandler res)   // 不带参数，获取json对象或者数组
	{  
		((BasicActivity)contex).proLog( "------------->>" +urlString);
		// The token is read again on every call rather than cached, so a token saved after login
		// is used by the next request.
		client.addHeader("Authorization", "Bearer "+MyProUtils.getInstance().getSharePreference(contex, TOKENKEY, ""));
		client.post(urlString, res); 
	}  

	public static void post(Context contex,String urlString, RequestParams params,AsyncHttpResponseHandler res)   // 带参数，获取json对象或者数组
	{  
		((BasicActivity)contex).proLog("------------->>" +urlString);
		client.addHeader("Authorization", "Bearer "+MyProUtils.getInstance().getSharePreference(contex, TOKENKEY, ""));
		client.post(urlString, params ,res);   
	}  

	public static void get(Context contex,String urlString, AsyncHttpResponseHandler res) // 不带参数，获取json对象或者数组
	{
		((BasicActivity)contex).proLog("------------->>" +urlString);
		client.addHeader("Authorization", "Bearer "+MyProUtils.getInstance().getSharePreference(contex, TOKENKEY, ""));
		client.get(urlString, res);
	}

	public static void get(Context contex,String urlString, RequestParams params, AsyncHttpResponseHandler res)  // 带参数，获取json对象或者数组 
	{ 
		((BasicActivity)contex).proLog("------------->>" +urlString);		
		client.addHeader("Authorization", "Bearer "+MyProUtils.getInstance().getSharePreference(contex, TOKENKEY, ""));		
		client.get(urlString, params ,res); 
	}

	public static AsyncHttpClient getClient()
	{
		return client;
	}

}
