/*
 * Lets a store operator exchange a consumer's points for a gift under a chosen brand. The operator
 * picks a brand from a server list for the store ID kept in shared preferences, then looks up the
 * member by phone to show their name and points. A gift is then set either by picking one on the
 * gift screen (ProductID plus an editable quantity) or by scanning a code (mCode, quantity locked
 * at 1). Submitting posts to one of two exchange endpoints, chosen by mScan. On success the form
 * is reset and the result screen opens. The fields mBrandCode, ProductID, mCode and mScan are
 * shared by the click handler, onActivityResult and the network callbacks, and search, gift, scan
 * and exchange each refuse to run until a brand is chosen.
 */
package siia.cy_prothree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_prothree.adapters.Three_Brand;
import siia.cy_prothree.adapters.Three_Gift;
import siia.cy_prothree.adapters.Three_exchange_result;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/**
 * Serves as the click listener for every tappable view registered in initionViewes, and dispatches
 * on the view id.
 */
public class Three_Frm_Integral_Exchange extends BasicActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_frm_integral_exchange);
		// Every later call goes through mBasicActivity, so it must be set before initionViewes
		// runs and before any network callback fires.
		mBasicActivity=this;
		initionViewes();	
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs after a successful exchange. It also clears the brand label and mBrandCode, so the
	 * operator must pick a brand again before the next exchange; the quantity goes back to 1 and
	 * is editable again.
	 */
	private void resetViews() {

		cb_Brand.setText("");
		tb_name.setText("");
		tb_PhoneNumber.setText("");
		tb_integral.setText("0");
		tb_gitf_integral.setText("0");
		tb_number.setEnabled(true);
		tb_number.setText("1");
		bt_gift_press.setText("");
		
		// -1 means no gift has been picked; the exchange branch checks for it.
		ProductID=-1;
		mCode="";
		mScan=false;
		
		mBrandCode="";
	}

	/**
	 * An empty string means no brand is chosen. It is sent as businessCode on every request except
	 * the brand list.
	 */
	private String mBrandCode="";
	private int ProductID=-1;
	/**
	 * Holds the scanned exchange code; it is read only while mScan is true.
	 */
	private String mCode="";
	/**
	 * Selects the submit path: true sends the scanned code to DoScanExchage, false sends ProductID
	 * and the quantity to DoExchange.
	 */
	private boolean mScan=false;
	@Override
	public void onClick(View v) {
		
		int _id=v.getId();
		
		if (_id==R.id.bt_left) { 
			
			mBasicActivity.finish();   
			    
		}else if(_id==R.id.cb_Brand){
			
			GetBrandListByStoreID();
			
		}else if(_id==R.id.bt_img_serache){
			
			String _phonenumber = tb_PhoneNumber.getText().toString().trim();
			// The member lookup needs a number that passes isMobileNum. The exchange branch below
			// only requires it to be non-empty.
			if(_phonenumber==null||_phonenumber.equals("")||!MyProUtils.getInstance().isMobileNum(_phonenumber)){
				mBasicActivity.showToastLong("手机号码不符合规则");
				return;
				}
			if(TextUtils.isEmpty(mBrandCode)){
				
				mBasicActivity.showToastLong("请选择品牌");
				return;
				
				}
			// Runs asynchronously; the name and points fields fill in when the response arrives.
			GetMemberInfo(_phonenumber);
			
		}else if(_id==R.id.bt_gift_press){
			
			if (mBrandCode.trim().equals("")) {
				
				mBasicActivity.showToastLong("请选择品牌");
				
				return;
				}
			
			if (mBrandCode.trim().equals("")) {
				
				mBasicActivity.showToastLong("请选择品牌");
				
				return;
				}
			
			// The brand code goes to the gift screen, whose choice comes back in onActivityResult
			// under MyProUtils.MFORRESULT.
			Bundle _bundle=new Bundle();
	         _bundle.putString("mBrandCode", mBrandCode);
	         
			MyProUtils.getInstance().passNoFinishForResult(mBasicActivity, Three_Frm_Gift_Show.class, _bundle);
			
		}
		else if (_id==R.id.bt_img_Scan) {
			
	          if (mBrandCode.trim().equals("")) {
					
	        	  mBasicActivity.showToastLong("请选择品牌");
					
					return;
					}
			
			// Scan mode and mCode stay as they were until a result arrives.
			scan2Integral();
			
		}else if(_id==R.id.bt_exchange){ 
			    //提交积分
			
			if(mBrandCode.equals("")){
				
				mBasicActivity.showToastLong("请选择品牌");
				
				return;
				
				}
			
			// Only emptiness is checked here, not the mobile-number pattern used for the member
			// search.
			String _phonenumber = tb_PhoneNumber.getText().toString().trim();
			if(_phonenumber==null||_phonenumber.equals("")){
				mBasicActivity.showToastLong("手机号码不符合规则");
				return;
				}
			//判读是否为扫描
			if (mScan) {
				//为扫描
				if (mCode.equals("")) {
					mBasicActivity.showToastLong("请扫描兑换码");
					return;
				}
				else {
					//扫描交换
					DoScanExchage(_phonenumber,mCode);
				}
			}
			else {
				// Gift path: a gift must have been chosen on the gift screen first.
				if(ProductID==-1){
					
					mBasicActivity.showToastLong("请选择需要兑换的礼品");
					return;
					}
				
				// The quantity is parsed from the text field. "3" gives 3, while "abc" or a number
				// beyond int range throws and shows a toast. Blank input is caught earlier with
				// its own message.
				int _num;
							
				try {
					
					String _temp=tb_number.getText().toString().trim();
					
					if(_temp.equals("")){
						
						mBasicActivity.showToastLong("请输入兑换数量");
						return;
					}
					
					_num=Integer.parseInt(_temp);
				} catch (Exception e1) {
					mBasicActivity.showToastLong("数量格式不正确");
					return;
				}
							
				// Sends the current ProductID and mBrandCode together with the parsed quantity.
				DoExchange(_phonenumber,_num);
				
			}
		}	
	}
	
	/**
	 * Opens the barcode scanner for a single scan with UTF-8 decoding; the result comes back under
	 * request code MSCANBARCODE.
	 */
	private void scan2Integral() {
		
		Intent intent = new Intent(mBasicActivity,
				CaptureActivity.class);
       
		intent.putExtra(CHARACTER_SET, "UTF-8");
		 //是否连续扫描
		intent.putExtra("MCONTINUSCAN", false);
		
		// MSCANBARCODE routes the scanner's reply to the scan branch of onActivityResult.
		mBasicActivity.startActivityForResult(intent,MSCANBARCODE);
	
		
	}
	
	/**
	 * Has the same value as the key the gift screen receives in the bundle built for
	 * bt_gift_press.
	 */
	public static final String BRANDCODE="mBrandCode";
	/**
	 * The intent extra key under which the scanner is given its decoding charset.
	 */
	private final String CHARACTER_SET ="CHARACTER_SET"; 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Picking a gift switches back to gift mode and unlocks the quantity. mCode keeps its old
		// value but is ignored while mScan is false.
		if (resultCode == RESULT_OK && requestCode == MyProUtils.MFORRESULT){
			
			Three_Gift _gift=data.getParcelableExtra("MGIFT");
			
			mScan=false;
			
			tb_number.setText("1");
			tb_number.setEnabled(true);
			
			// A null gift clears the selection, so ProductID returns to -1 and exchange is refused
			// until another gift is picked.
			if(_gift!=null){
				
				tb_gitf_integral.setText(_gift.getIntegral()+"");
				bt_gift_press.setText(_gift.getProductName());
				ProductID=_gift.getProductID();	
			}
			else {
				
				ProductID=-1;
				tb_gitf_integral.setText("0");
				bt_gift_press.setText("");
				
			}
			
		}
		// The gift lookup is asynchronous, but mCode and mScan are set right away, so exchange can
		// be pressed before the gift name appears. The quantity is locked at 1 because the scan
		// exchange request carries no quantity.
		if (resultCode == RESULT_OK && requestCode == MSCANBARCODE) { 
			//解析二维码内容
			String result = data.getStringExtra("scan_result");
			//获取礼品信息
			GetGiftNamebyCode(result);
			mCode=result;
			mScan=true;
			
			tb_number.setText("1");
			tb_number.setEnabled(false);
			
		} else if (resultCode == RESULT_CANCELED && requestCode == MSCANBARCODE) {
			// Shown when the operator leaves the scanner without a result.
			mBasicActivity.showToastLong("没有扫描出结果");
		}
	}
	
	/**
	 * Binds the views, sets the title bar, and hides the right title button. bt_left closes the
	 * screen.
	 */
	private void initionViewes() {	
		
		bt_right=(FrameLayout) findViewById(R.id.bt_right);
		bt_left=(LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		
		toptext=(TextView) findViewById(R.id.toptext);
		img_title=(ImageView) findViewById(R.id.img_title);
		
		toptext.setText("消费者积分兑换");
		bt_right.setVisibility(View.INVISIBLE);
		
		img_title.setImageResource(R.drawable.point_left);
		
		cb_Brand=(TextView) findViewById(R.id.cb_Brand);
		
		tb_PhoneNumber=(EditText) findViewById(R.id.tb_PhoneNumber);
		
		bt_img_serache=(ImageView) findViewById(R.id.bt_img_serache);
		
		tb_name=(TextView) findViewById(R.id.tb_name);
		
		tb_integral=(TextView) findViewById(R.id.tb_integral);
		
		bt_gift_press=(TextView) findViewById(R.id.bt_gift_press);
		
		tb_gitf_integral=(TextView) findViewById(R.id.tb_gitf_integral);
		
		bt_img_Scan=(ImageView) findViewById(R.id.bt_img_Scan);
		
		tb_number=(EditText) findViewById(R.id.tb_number);
		
		bt_exchange=(Button) findViewById(R.id.bt_exchange);
		
		cb_Brand.setOnClickListener(this);
		bt_img_serache.setOnClickListener(this);
		bt_gift_press.setOnClickListener(this);
		bt_img_Scan.setOnClickListener(this);
		bt_exchange.setOnClickListener(this);
			
	}
	
	/**
	 * Only fills the points and product-name labels for display. ProductID is not touched, since
	 * the scan path submits the code itself.
	 */
	private void GetGiftNamebyCode(String pCode){
		RequestParams params = new RequestParams();
		params.put("businessCode", mBrandCode);
		params.put("code",pCode);
		
		HttpUtil.post(mBasicActivity,
				mApp.urlGetGiftNamebyCode, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							
							// Expects a JSON body whose "Data" object holds Integral and
							// ProductName. Any parse failure falls to the catch and shows the
							// txt_14 message.
							JSONObject _obj=(new JSONObject(pStr)).getJSONObject("Data");
							tb_gitf_integral.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "Integral", ""));
							bt_gift_press.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "ProductName", ""));
							
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
						}
					}

				}));
		
	}
	
	/**
	 * Posts brand, phone, ProductID, quantity and the store ID from shared preferences under the
	 * key "StoreID".
	 */
	private void DoExchange(String phoneNum,int pNum){
		RequestParams params = new RequestParams();
		params.put("businessCode", mBrandCode);
		params.put("phoneNum",phoneNum);
		params.put("productId", ProductID);
		params.put("num", pNum);
		params.put("StoreID", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID",""));
		
		HttpUtil.post(mBasicActivity,
				mApp.urlDoExchange, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							
							JSONObject _obj=(new JSONObject(pStr)).getJSONObject("Data");
							
							Three_exchange_result _result=new Three_exchange_result();
							_result.setPhoneNum(""+MyProUtils.getInstance().getJsonItem(_obj, "PhoneNum", ""));
							_result.setProductName(""+MyProUtils.getInstance().getJsonItem(_obj, "ProductName", ""));
							_result.setIntegral(""+MyProUtils.getInstance().getJsonItem(_obj, "Integral", ""));
							_result.setUserName(""+MyProUtils.getInstance().getJsonItem(_obj, "UserName", ""));
							
							Bundle _bundle=new Bundle();
							_bundle.putParcelable("RESULT", _result);
							
							// The form is reset before the result screen opens. passNoFinish keeps
							// this activity alive, so returning shows a blank form.
							resetViews();
							
							MyProUtils.getInstance().passNoFinish(mBasicActivity, Three_Frm_Exchange_result.class, _bundle);
							
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
						}
					}

				}));
		
	}
	
	/**
	 * Posts the scanned code instead of productId and num, and sends the store ID as "storeId"
	 * rather than "StoreID".
	 */
	private void DoScanExchage(String phoneNum,String pCode){
		RequestParams params = new RequestParams();
		params.put("businessCode", mBrandCode);
		params.put("phoneNum",phoneNum);
		params.put("code", pCode);
		params.put("storeId", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID",""));
		
		HttpUtil.post(mBasicActivity,
				mApp.urlDoScanExchange, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							
							JSONObject _obj=(new JSONObject(pStr)).getJSONObject("Data");
							
							Three_exchange_result _result=new Three_exchange_result();
							_result.setPhoneNum(""+MyProUtils.getInstance().getJsonItem(_obj, "PhoneNum", ""));
							_result.setProductName(""+MyProUtils.getInstance().getJsonItem(_obj, "ProductName", ""));
							_result.setIntegral(""+MyProUtils.getInstance().getJsonItem(_obj, "Integral", ""));
							_result.setUserName(""+MyProUtils.getInstance().getJsonItem(_obj, "UserName", ""));
							
							Bundle _bundle=new Bundle();
							_bundle.putParcelable("RESULT", _result);
							//跳转到提交结果界面
							
							resetViews();
							MyProUtils.getInstance().passNoFinish(mBasicActivity, Three_Frm_Exchange_result.class, _bundle);
							
							
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
						}
					}

				}));
		
	}
	
	/**
	 * Uses GET, unlike the exchange calls, which use POST.
	 */
	private void GetMemberInfo(String phoneNum){
		RequestParams params = new RequestParams();
		params.put("businessCode", mBrandCode);
		params.put("phoneNum", phoneNum);
		
		HttpUtil.get(mBasicActivity,
				mApp.urlGetMemberInfo, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							
							JSONObject _obj=(new JSONObject(pStr)).getJSONObject("Data");
							tb_name.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "MemberName", ""));
							tb_integral.setText(""+MyProUtils.getInstance().getJsonItem(_obj, "Integral", ""));
							
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
							
							// On a bad response the name and points are cleared, so a previous
							// member's details are not left on screen.
							tb_name.setText("");
							tb_integral.setText("0");
						}
					}

				}));
		
	}
	
	/**
	 * Refetches the brand list on every tap of the brand field, then shows it as a pick list.
	 */
	private void GetBrandListByStoreID(){
		RequestParams params = new RequestParams();
		params.put("storeId", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreID",""));
		
		
		HttpUtil.get(mBasicActivity,
				mApp.urlGetBrandListByStoreID, params,
				new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
					@Override
					public void operation(String pStr) {
						try {
							JSONObject _obj=(new JSONObject(pStr));
							JSONArray _arry=_obj.getJSONArray("Data");
							
							// mBrands is rebuilt from scratch, so its order matches the names
							// array handed to the dialog, and the dialog's which index maps
							// straight back to a brand.
							mBrands=new ArrayList<Three_Brand>();	
							
							for (int i=0;i<_arry.length();i++) {
								
								JSONObject _jsObj=_arry.getJSONObject(i);
								
								Three_Brand _Brand =new Three_Brand();
								_Brand.setBrandCode(""+MyProUtils.getInstance().getJsonItem(_jsObj, "BrandCode", ""));
								_Brand.setBrandName(""+MyProUtils.getInstance().getJsonItem(_jsObj, "BrandName", ""));
								
								mBrands.add(_Brand);
								
							}
							
							// With an empty list no dialog opens and no brand stays selected.
							if(mBrands.size()>0){
								
								String[] _temp=new String[mBrands.size()];
								
								for (int i = 0; i < mBrands.size(); i++) {
									
									_temp[i]=mBrands.get(i).getBrandName();
									
								}
								
								new AlertDialog.Builder(mBasicActivity).setTitle("品牌选择").setItems(_temp,  
						                 new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,int which) {
												// Re-picking the current brand keeps the member,
												// gift and scan state.
												if(!mBrandCode.equals(mBrands.get(which).getBrandCode())){
													// The member's points, the gift and a scanned code belong to the old brand.
													tb_name.setText("");
													tb_integral.setText("0");
													tb_gitf_integral.setText("0");
													bt_gift_press.setText("");
													tb_number.setEnabled(true);
													ProductID=-1;
													mCode="";
													mScan=false;
												}
												cb_Brand.setText(mBrands.get(which).getBrandName());
												mBrandCode=mBrands.get(which).getBrandCode();
												dialog.dismiss();
											}
										}).show();
								
							}else {
								
								mBasicActivity.showToastLong("没有品牌可供选择");
								
								mBrandCode="";
							}
							
						} catch (Exception ex) {
							ex.printStackTrace();
							mBasicActivity.showToastLong(mBasicActivity
									.getResources().getString(R.string.txt_14));
						}
					}

				}));
		
	}
	
	ImageView img_title;
	
	FrameLayout bt_right;
	TextView  toptext;
	/**
	 * Set to this activity in onCreate; used as the context for requests, toasts and navigation.
	 */
	BasicActivity mBasicActivity;
	LinearLayout bt_left;
	
	private TextView cb_Brand;
	/**
	 * Replaced by each brand-list response and indexed by the dialog's click position.
	 */
	private ArrayList<Three_Brand> mBrands;
	private EditText tb_PhoneNumber;
	private ImageView bt_img_serache;
	private TextView tb_name;
	private TextView tb_integral;
	private TextView bt_gift_press;
	private TextView tb_gitf_integral;
	private ImageView bt_img_Scan;
	private EditText tb_number;
	private Button bt_exchange;
}
