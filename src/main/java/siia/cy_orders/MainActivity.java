/*
 * Drives sign-in in two chained requests and then opens the order home screen. bt1 calls getToken,
 * which posts a password grant and keeps the loading dialog up for the whole request. On success
 * it saves access_token to shared preferences and then calls proLogin. proLogin posts the phone
 * number and password, saves ClerkUserID, PhoneNumber, StoreID and IsDirector from the response's
 * Data object, and swaps Order_Frm_Home into frgmentContent.
 */
package siia.cy_orders;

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
    BasicActivity mBasicActivity;
    LoadingDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLoading=new LoadingDialog(this);
        mBasicActivity=this;
    }

    /**
     * Takes a View so it can serve as a click handler; it only starts getToken, and the rest of
     * the sequence runs in the callbacks.
     */
    public void bt1(View v){
        getToken();
    }

    /**
     * operation receives the response as a string and parses it; if Data or any of its four keys
     * is missing, the catch shows the error toast and the home fragment is never shown.
     */
    private void proLogin(String pUser,String pPassword){
        RequestParams params=new RequestParams();
        params.put("PhoneNumber",pUser);
        params.put("Password",pPassword);
        HttpUtil.post(this, mApp.loginInterface, params, new MyAsyncHttpResponse(this, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                try{
                    JSONObject _jo=new JSONObject(pStr);
                    // Replaces the outer object with its Data member, so every key below is read
                    // from Data.
                    _jo=_jo.getJSONObject("Data");
                    MyProUtils.getInstance().setSharePreference(MainActivity.this, "ClerkUserID", _jo.getString("ClerkUserID"));
                    MyProUtils.getInstance().setSharePreference(MainActivity.this, "PhoneNumber", _jo.getString("PhoneNumber"));
                    MyProUtils.getInstance().setSharePreference(MainActivity.this,"StoreID",_jo.getString("StoreID"));
                    // Stored as a boolean, unlike the three string values above.
                    MyProUtils.getInstance().setSharePreference(MainActivity.this,"IsDirector",_jo.getBoolean("IsDirector"));

                    // Runs only after all four preferences are written; the barcode and refuse
                    // screens later read StoreID and ClerkUserID back from them.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frgmentContent, new Order_Frm_Home()).commit();
                }catch (Exception ex){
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
        params.put("Password", "<PASSWORD>");
        HttpUtil.post(this, mApp.logintokeInterface, params, new AsyncHttpResponseHandler() {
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
                // Only a parse failure below assigns error text; a non-200 status or null body
                // reaches the final toast with this initial value.
                String _strError="";
                if (statusCode == 200&&bytes!=null) {
                    String _Json=new String(bytes);
                    mBasicActivity.proLog(_Json);
                    try {
                        JSONObject _jo=new JSONObject(_Json);
                        // getString throws if access_token is absent, which sends control to the
                        // catch.
                        String _token=_jo.getString("access_token");
                        // The token is saved before proLogin runs, so it is already in preferences
                        // when the login request starts.
                        MyProUtils.getInstance().setSharePreference(MainActivity.this,"token",_token);
                        proLogin("13800000000","<PASSWORD>");
                        // Returning here keeps the success path from reaching the error toast
                        // below.
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        _strError="异常错误(101)";
                    }
                }
                mBasicActivity.showToastLong(_strError);

            }
        });
    }
}
