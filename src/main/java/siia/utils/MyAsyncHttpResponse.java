/*
 * Adapts the async HTTP client's callbacks to a BasicActivity. A loading dialog is shown when a
 * request starts and dismissed when it finishes. A 200 response body becomes a string, has JSON
 * null values rewritten as empty strings, and is logged. When the activity's status check passes,
 * the string goes to the ReceiveFromServer callback. Failures and exceptions appear as long
 * toasts.
 */
package siia.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.LoadingDialog;

public class MyAsyncHttpResponse extends AsyncHttpResponseHandler{
	BasicActivity mBasicActivity;
	ReceiveFromServer mReceiveFromServer;
	LoadingDialog mLoading;
	public MyAsyncHttpResponse(BasicActivity pContext,ReceiveFromServer pRequest) {
		mBasicActivity=pContext;
		mReceiveFromServer=pRequest;
		mLoading=new LoadingDialog(pContext);
	}
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		String _strError="未知错误";
    	if(statusCode==200){
    	    try {
    	    	if(bytes!=null){
	    	        	String _Json=new String(bytes);
	    				
	    				//将值为null的项替换为空字符串，免得解析时出错
	    				_Json=_Json.replace("\":null,", "\":\"\",");
	    				_Json=_Json.replace("\":null}", "\":\"\"}");
	    				
	    				mBasicActivity.proLog(_Json);
	       	            if(mBasicActivity.getJsonStatus(_Json)){
	       	            	try {
	       	            		mReceiveFromServer.operation(_Json);
	       	            	} catch (Exception ex) {
	       	            		ex.printStackTrace();
	       	            		mBasicActivity.showToastLong("解析从服务器的返回数据失败");
	       	            		// Returning here keeps the generic error toast below from also
	       	            		// appearing after the parse-failure message.
	       	            		return;
	       	            	}
	       	            }
    	            // A handled body ends here, so the toast at the end is reached only for a null
    	            // body or a thrown exception; non-200 statuses show nothing.
    	            return;
    	        }
    	    } catch (Exception e) {
    	    	 e.printStackTrace();
    	    	 _strError="异常错误(100)";
    	    }
			mBasicActivity.showToastLong(_strError);
    	}
    }
    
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
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
    	// The error body is passed straight to the activity, which decides the message.
    	mBasicActivity.showToastFromByte(bytes);
    }
}
