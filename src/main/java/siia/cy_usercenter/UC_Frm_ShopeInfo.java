/*
 * Collects a store's qualification details (name, director, address, a province/city/district
 * choice and two images held as encoded strings) and sends them to the server. On creation it
 * loads the province list, the saved store record and both saved images, filling the form. A saved
 * district starts a chain of look-ups up to its city and province and back down through the lists,
 * so all three pickers end on the saved place. Saving first geocodes the composed address, then
 * posts the store data with the coordinates, and when the screen was opened with an "MBUNDLE"
 * extra it follows with a join request. mRegionID and the two image strings are overwritten by
 * several response callbacks, so whichever callback runs last decides their value.
 */
package siia.cy_usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_usercenter.modle.City_Towns;
import siia.cy_usercenter.utils.ImageUtils;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.MySelfSheetDialog;
import siia.utils.ReceiveFromServer;
import siia.utils.Storage;

/**
 * Every tappable view is routed through the single onClick switch below, and both image pickers
 * report back through onActivityResult.
 */
public class  UC_Frm_ShopeInfo extends BasicActivity implements View.OnClickListener{
	TextView toptext;
	ImageView img_title;
	BasicActivity mBasicActivity;
	LinearLayout bt_left;
	FrameLayout bt_right;

	/**
	 * Backing lists for the three picker dialogs; each loader clears its list and refills it from
	 * the response, and a dialog's item index maps straight back into its list.
	 */
	private ArrayList<City_Towns> mProvince ;
	private ArrayList<City_Towns> mCityes;
	private ArrayList<City_Towns> mTowns;
	/**
	 * True only when the intent carried the "MBUNDLE" bundle; then a successful save is followed
	 * by getApplyJoinBusinessurl.
	 */
	private boolean  mApplyBrand = false;
	private TextView tb_CardPath;
	private TextView tb_licencePath;
	
	/**
	 * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
	 */
	private final int PHOTO_REQUEST_CAREMA = 100;
	private final int PHOTO_REQUEST_GALLERY = 200;
	/**
	 * Fixed file name in the external storage root; the camera writes there and onActivityResult
	 * reads it back, so each capture replaces the last.
	 */
	private String mPhotoName = "temp.jpg";
	/**
	 * View id of the path field tapped last; onActivityResult sends the image to the licence only
	 * when this equals tb_licencePath, and to the card for any other value, including the initial
	 * 0.
	 */
	private int mCursorChose = 0;
	private TextView text1,text2,text3;
	private Button bt_OK;
	private Button bt_jump;
	private EditText tb_StoreName;
	/**
	 * Encoded image strings, filled either from server responses or by ImageUtils after a pick; an
	 * empty string means no image yet.
	 */
	private String mStrImagCard = "";
	private String mStrImagLicenes = "";
	/**
	 * Selected district id; the province and city dialogs reset it to "0", which getTowns then
	 * replaces with the first district of the loaded list.
	 */
	private String mRegionID;
	private ImageView img_card,img_licence;
	private EditText tb_ownerName,tb_StoreAddress;
	private EditText tb_introducer;
	private String mbusinesscode;
	private RelativeLayout rel_tuijinren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_frm_shopinfo);
		mBasicActivity = this;
		// Views must be bound before anything else, because the loaders started inside
		// initionViewes write to them from their callbacks.
		initionViewes();
		getLicenceImag();
		getCardImag();

        // The presence of the bundle alone decides the mode; the business code inside it may still
        // be null.
        Intent intent = getIntent();
	    Bundle _bundle = intent.getBundleExtra("MBUNDLE");
	    if(_bundle != null){
	    	mbusinesscode = _bundle.getString("businesscode");
	    	mApplyBrand = true;
	    	rel_tuijinren.setVisibility(View.VISIBLE);
	    	tb_introducer.setVisibility(View.VISIBLE);
	    }else{
	    	mApplyBrand = false;
	    	rel_tuijinren.setVisibility(View.GONE);
	    	tb_introducer.setVisibility(View.GONE);
	    }
	   
	}
	/**
	 * Binds views and listeners, then starts the loaders; the lists are created before
	 * getProvinces because its callback adds to mProvince.
	 */
	private void initionViewes(){
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("完善资质");
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		
		tb_StoreName = (EditText) findViewById(R.id.tb_StoreName);
		tb_ownerName = (EditText) findViewById(R.id.tb_ownerName);
		tb_CardPath = (TextView) findViewById(R.id.tb_CardPath);
		tb_licencePath = (TextView) findViewById(R.id.tb_licencePath);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		tb_StoreAddress = (EditText) findViewById(R.id.tb_StoreAddress);
		
		bt_OK = (Button) findViewById(R.id.bt_OK);
		bt_jump = (Button) findViewById(R.id.bt_jump);
		
		tb_StoreName = (EditText) findViewById(R.id.tb_StoreName);	
		img_card = (ImageView) findViewById(R.id.img_card);
		img_licence = (ImageView) findViewById(R.id.img_licence);
		tb_introducer = (EditText) findViewById(R.id.tb_introducer);
		rel_tuijinren=(RelativeLayout) findViewById(R.id.rel_tuijinren);
		
		bt_jump.setOnClickListener(this);
		bt_OK.setOnClickListener(this);
		tb_CardPath.setOnClickListener(this);
		tb_licencePath.setOnClickListener(this);
		
		mProvince = new ArrayList<City_Towns>();
		mCityes = new ArrayList<City_Towns>();
		mTowns = new ArrayList<City_Towns>();
		
		// getProvinces cascades to the first province, city and district, while getStoreInfo may
		// restore a saved district; the text fields show whichever cascade responds last.
		getProvinces();
		getStoreInfo();
		getLicenceImag();
		getCardImag();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_jump:
			this.finish();
			break;
		case R.id.bt_left:
			this.finish();
			break;
		case R.id.bt_OK:
			// Saving starts with geocoding; completeShopInfo runs only from that request's success
			// callback.
			getGetGetbaiduurl();
			break;
		case R.id.tb_CardPath:
			// Remembers which field to fill once the picker returns a result.
			mCursorChose = v.getId();
			imgesChose();
			break;
		case R.id.tb_licencePath:
			mCursorChose = v.getId();
			imgesChose();
			break;
			
		case R.id.text1:
			// An empty list, such as while the request is still pending, shows a toast instead of
			// a dialog.
			if(mProvince.size() > 0){
				String[] _temp = new String[mProvince.size()];
				for (int i = 0; i < mProvince.size(); i++) {
					_temp[i] = mProvince.get(i).getRegionName();
				}
				new AlertDialog.Builder(this).setTitle("省份选择").setItems(_temp, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						text1.setText(mProvince.get(which).getRegionName());
						// Resetting to "0" makes getTowns pick a district: province chosen,
						// getCityes(id, "") shows the first city, getTowns finds no id equal to
						// "0" and stores the first district's id.
						mRegionID = "0";
						getCityes(mProvince.get(which).getRegionID(),"");
						dialog.dismiss();
					}
				}).show();
			}else{
				
				mBasicActivity.showToastLong("没有省份可供选择");
			}
			
			break;
		case R.id.text2:
			if(mCityes.size() > 0){
				String[] _temp = new String[mCityes.size()];
				for (int i = 0; i < mCityes.size(); i++) {
					_temp[i] = mCityes.get(i).getRegionName();
				}
				new AlertDialog.Builder(this).setTitle("城市选择").setItems(_temp, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						text2.setText(mCityes.get(which).getRegionName());
						// Same reset as for a province, so the new city's first district becomes
						// the selection.
						mRegionID = "0";
						getTowns(mCityes.get(which).getRegionID());
						dialog.dismiss();
					}
				}).show();
			}else{
				
				mBasicActivity.showToastLong("没有城市可供选择");
			}
			break;
		case R.id.text3:
			if(mTowns.size() > 0){
				String[] _temp = new String[mTowns.size()];
				for (int i = 0; i < mTowns.size(); i++) {
					_temp[i] = mTowns.get(i).getRegionName();
				}
				new AlertDialog.Builder(this).setTitle("县/区选择").setItems(_temp, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only this dialog sets a real district id directly.
						mRegionID = mTowns.get(which).getRegionID();
						text3.setText(mTowns.get(which).getRegionName());
						dialog.dismiss();
					}
				}).show();
			}else{
				
				mBasicActivity.showToastLong("没有县/区可供选择");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Shows a two-item sheet; both items start an activity for result, which comes back to
	 * onActivityResult with the matching request code.
	 */
	private void imgesChose(){
		new MySelfSheetDialog(UC_Frm_ShopeInfo.this).builder()
			.addSheetItem("拍摄", null, new MySelfSheetDialog.OnSheetItemClickListener() {
				
				@Override
				public void onClick(int which) {
					// 调用系统的拍照功能
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的储存路径
				    if (!Storage.isSdCardExist()) {
				    	// Without external storage no camera intent is launched.
				    	mBasicActivity.showToastLong("内存卡不存在");
				    } else {
				    	// With EXTRA_OUTPUT the camera writes the full image to the file, so the
				    	// result intent's data is not read for this request.
				    	intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment.getExternalStorageDirectory(), mPhotoName)));	
						mBasicActivity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
				    }				    
				}
			}).addSheetItem("从手机相册选取", null, new MySelfSheetDialog.OnSheetItemClickListener() {
			
				@Override
				public void onClick(int which) {
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
		            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
		            mBasicActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				}
			}).show();
	}
	/**拍照回调**/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		//来源于拍照回调
	    case PHOTO_REQUEST_CAREMA:
	    	// A cancelled capture leaves the earlier image and label untouched.
	    	if (resultCode != RESULT_OK)
	    		break;
	    	try {
	    		// Rebuilds the same path that was given to the camera as EXTRA_OUTPUT.
	    		String _path = Environment.getExternalStorageDirectory()+ "/" + mPhotoName;
	    		String _strImag =  ImageUtils.getPicFromTake(_path);
	    		// Routes the encoded image by the field remembered in mCursorChose.
	    		if(mCursorChose == R.id.tb_licencePath){
	    			tb_licencePath.setText("已获取");
	    			mStrImagLicenes = _strImag;
	    		}
	    		else {
	    			tb_CardPath.setText("已获取");
	    			mStrImagCard = _strImag;
	    		}
	    		
			} catch (Exception e) {
				
			}
	        break;
	      //来源于从手机相册选取
	    case PHOTO_REQUEST_GALLERY:
	        // A cancelled pick usually returns null data; resultCode itself is not checked here.
	        if (data != null) {
	        	  Uri _uri = data.getData();
                  try {
                	  // Converts the content URI into the same encoded-string form used for camera
                	  // images.
                	  String _strImag = ImageUtils.getPicFromStore(this,_uri);
                	  if(mCursorChose == R.id.tb_licencePath){
                		  tb_licencePath.setText("已获取");
              			  mStrImagLicenes = _strImag;
              		  }
              		  else {
              			 tb_CardPath.setText("已获取");
              			 mStrImagCard = _strImag;
              		  }
                  } catch (Exception e) {
                       e.printStackTrace();
                  }
	    	}
	  break;
	  default:
	       break;
	    }
	    return;
	}
	
	/**完善商铺信息**/
	private void completeShopInfo(String pLatitude,String pLongitude){
		/***完善商铺资料**/		
		
		String clerkUserId=MyProUtils.getInstance().getSharePreference(this, "ClerkUserID","")+"";
		// The store id is read from shared preferences with an empty default and identifies the
		// record to update.
		String phoneNumber=MyProUtils.getInstance().getSharePreference(this, "PhoneNumber","")+"";
		String _StoreID = MyProUtils.getInstance().getSharePreference(this, "StoreID","")+"";
		String _temp = MyProUtils.getInstance().getSharePreference(this, "IsDirector",false) + "";
		Boolean _IsDirector = Boolean.parseBoolean(_temp);
		
		
		// The checks run in order; the first that fails shows a toast and returns before any
		// request is built.
		String _StoreName = tb_StoreName.getText().toString();
		if(_StoreName == null || _StoreName.equals("")){
			mBasicActivity.showToastLong("门店名称不能为空");
			return ;
		}
		
		String _StoreDirector = tb_ownerName.getText().toString();
		if(_StoreDirector == null || _StoreDirector.equals("")){
			mBasicActivity.showToastLong("店长姓名不能为空");
			return ;
		}
		
		String _StoreAddress = tb_StoreAddress.getText().toString();
		if(_StoreAddress == null || _StoreAddress.equals("")){
			mBasicActivity.showToastLong("地址不能为空");
			return ;
		}
		else{
			// Prefixes the region texts unless the address already starts with them; for example
			// with texts "A", "B", "C", address "D" becomes "ABCD", while "ABCD" stays as it is.
			String _startAddress = text1.getText().toString() + text2.getText().toString() + text3.getText().toString();
			if(!_StoreAddress.startsWith(_startAddress)){
				_StoreAddress = _startAddress + _StoreAddress;
			}
		}
		
		// The licence image is required, while a missing card image falls back to a default below.
		if(mStrImagLicenes == null || mStrImagLicenes.equals("")){
			mBasicActivity.showToastLong("营业执照不能为空");
			return ;
		}
					
		if (mStrImagCard == null || mStrImagCard.equals("") || mStrImagCard.equals("[]")) {
			Bitmap _bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
			mStrImagCard =  ImageUtils.getPicFromTake(_bitmap);
		}
		
		RequestParams _params = new RequestParams();
		_params.put("StoreID", _StoreID);
		
		_params.put("StoreName", _StoreName);
		_params.put("StoreDirector", _StoreDirector);
		_params.put("IdentityCard", mStrImagCard);

		_params.put("BusinessLicense", mStrImagLicenes);
		_params.put("RegionID", mRegionID);
		// Latitude and longitude are the geocoder's strings, passed through unchanged.
		_params.put("Latitude", pLatitude);
		_params.put("Longitude", pLongitude);
		_params.put("StoreAddress", _StoreAddress);
		
		HttpUtil.post(this, mApp.SetStoreInfo, _params, new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer(){

			@Override
			public void operation(String pStr) {
				// Runs only after the store update succeeds, so the join request never goes out
				// for a store whose save failed.
				if(mApplyBrand){//如果是进入申请品牌，则是申请品牌
					String _introducer = tb_introducer.getText().toString().trim();
					getApplyJoinBusinessurl(mbusinesscode,_introducer);
				}else{
					mBasicActivity.showToastLong("完善资质成功");
				}
			}
		}));
	}
	/**根据地址获取经纬度**/
	private void getGetGetbaiduurl(){
		// Repeats the empty-address check so no geocode request is sent for an empty field.
		String _StoreAddress = tb_StoreAddress.getText().toString();
		if(_StoreAddress == null || _StoreAddress.equals("")){
			mBasicActivity.showToastLong("地址不能为空");
			return;
		}
		// The geocode query always prefixes the three region texts, even when the field already
		// begins with them.
		_StoreAddress = text1.getText().toString() + text2.getText().toString() + text3.getText().toString()
				+ tb_StoreAddress.getText().toString();
		
		RequestParams _params = new RequestParams();
		
		_params.put("Address", _StoreAddress);
		
		HttpUtil.get(mBasicActivity, mApp.GetbaiduCodeInterface, _params, new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer(){

			@Override
			public void operation(String pStr) {
				JSONObject _objResult;
				String _Latitude,_Longitude;
				try {
					// Expects Data.Result.Location with Lat and Lng; any missing key throws, which
					// shows a toast and ends the save there.
					JSONObject _Data = new JSONObject(pStr);
					 _objResult = 	_Data.getJSONObject("Data").getJSONObject("Result")
							.getJSONObject("Location");
					
					_Latitude = _objResult.getString("Lat");
					_Longitude = _objResult.getString("Lng");
				} catch (Exception e) {
					e.printStackTrace();
					mBasicActivity.showToastLong("获取经纬坐标不正确");
					return;
				}
				
				completeShopInfo(_Latitude,_Longitude);
				
			}
		}));
		
	}
	/**申请加入品牌**/
	private void getApplyJoinBusinessurl(final String businesscode ,final String introducertest){
			// Reads the store id again from preferences and sends it with the bundle's business
			// code and the trimmed, possibly empty, introducer text.
			RequestParams paramscomplete = new RequestParams();
		
			String _StoreID = MyProUtils.getInstance().getSharePreference(this, "StoreID","")+"";
			paramscomplete.put("StoreID", _StoreID);
			paramscomplete.put("BusinessCode", businesscode);
			paramscomplete.put("Introducer", introducertest);
			HttpUtil.post(mBasicActivity, mApp.SetApplyJoinBusinessInfo, paramscomplete, new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer(){
	
				@Override
				public void operation(String pStr) {
					mBasicActivity.showToastLong("申请加入成功");
				}
			}));
	}
	/**获取营业执照图片**/
	private void getLicenceImag(){
		// Fetches the saved licence image for this store id; the response's Data field is read as
		// Base64 image bytes.
		RequestParams params = new RequestParams();
		params.put("id",MyProUtils.getInstance().getSharePreference(this, "StoreID",""));
		HttpUtil.get(this, mApp.GetStoreBusinessLicense, params, new MyAsyncHttpResponse(this,new ReceiveFromServer(){

			@Override
			public void operation(String pStr) {
				try {
					JSONObject _Data = new JSONObject(pStr);
					String _strImag = MyProUtils.getInstance().getJsonItem(_Data, "Data", "") + "";
					// The string is stored before decoding, so a value that cannot be shown still
					// passes the licence check in completeShopInfo.
					mStrImagLicenes = _strImag;
					byte[] bitmapArray = Base64.decode(_strImag, Base64.DEFAULT);
					// decodeByteArray returns null for bytes that are not an image, which leaves
					// the view visible but blank; a malformed Base64 string throws and is caught
					// below.
					Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
					img_licence.setImageBitmap(bitmap);
					img_licence.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	/**获取身份证图片**/
	private void getCardImag(){
		
		// Same flow as getLicenceImag but for the identity-card image, which feeds mStrImagCard
		// and img_card.
		RequestParams params = new RequestParams();
		params.put("id",MyProUtils.getInstance().getSharePreference(this, "StoreID",""));
		
		HttpUtil.get(this, mApp.GetStoreIdentityCard, params, new MyAsyncHttpResponse(this,new ReceiveFromServer(){

			@Override
			public void operation(String pStr) {
				try {
					JSONObject _Data = new JSONObject(pStr);
					String _strImag = MyProUtils.getInstance().getJsonItem(_Data, "Data", "") + "";
					mStrImagCard = _strImag;
					byte[] bitmapArray = Base64.decode(_strImag, Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
					img_card.setImageBitmap(bitmap);
					img_card.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	/**获取商铺信息**/
	private void getStoreInfo(){
		
		RequestParams _params = new RequestParams();
		// Loads the saved store record; its callback fills the text fields and both images.
		_params.put("id", MyProUtils.getInstance().getSharePreference(this, "StoreID",""));
		
		HttpUtil.get(this, mApp.GetStoreInfoInterface, _params, new MyAsyncHttpResponse(this,new ReceiveFromServer(){

			@Override
			public void operation(String pStr) {
				try {
					JSONObject _Data = new JSONObject(pStr);
					JSONObject _objResult = _Data.getJSONObject("Data");
					if(_objResult != null){
						String storeId = MyProUtils.getInstance().getJsonItem(_objResult, "StoreID", "") +"";
						String _StoreName = MyProUtils.getInstance().getJsonItem(_objResult, "StoreName", "") +"";
						String _StoreDirector = MyProUtils.getInstance().getJsonItem(_objResult, "StoreDirector", "") +"";
						String _StoreAddress = MyProUtils.getInstance().getJsonItem(_objResult, "StoreAddress", "") +"";
						// Overwrites the image strings set by getLicenceImag and getCardImag,
						// whichever of these callbacks arrives later.
						mStrImagLicenes = MyProUtils.getInstance().getJsonItem(_objResult, "BusinessLicense", "") +"";
						mStrImagCard = MyProUtils.getInstance().getJsonItem(_objResult, "IdentityCard", "") +"";
						Bitmap bitmap;
						// Each image is previewed only when its string is non-empty.
						if(mStrImagCard != null && mStrImagCard.length() > 0){
							byte[] bitmapArray = Base64.decode(mStrImagCard, Base64.DEFAULT);
							bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
							img_card.setImageBitmap(bitmap);
							img_card.setVisibility(View.VISIBLE);
						}
						if(mStrImagLicenes != null && mStrImagLicenes.length() > 0){
							byte[] bitmapArray = Base64.decode(mStrImagLicenes, Base64.DEFAULT);
							bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
							img_licence.setImageBitmap(bitmap);
							img_licence.setVisibility(View.VISIBLE);
						}
						// Only the district name is set here; the city and province texts are
						// restored by the look-up chain below.
						mRegionID = MyProUtils.getInstance().getJsonItem(_objResult, "RegionID", "") +"";
						String _RegionName = MyProUtils.getInstance().getJsonItem(_objResult, "RegionName", "") +"";
						text3.setText(_RegionName);
						tb_StoreName.setText(_StoreName);
						tb_ownerName.setText(_StoreDirector);
						tb_StoreAddress.setText(_StoreAddress);
						
						// "0" marks no saved district; otherwise getCityesFromTown goes to the
						// city, getProvincesFromTown to the province, then getCityes(province,
						// cityName) and getTowns, which matches mRegionID back to the district.
						if(!mRegionID.equals("0"))
							getCityesFromTown(mRegionID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	/**根据城市获取所属省份**/
	private void getProvincesFromTown(String pID){
		// Asks for the parent region of the given city id and shows its name in the province
		// field.
		RequestParams _params = new RequestParams();
		_params.put("id", pID);
		HttpUtil.get(this,mApp.GetStoreProvinces, _params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			@Override
			public void operation(String pStr) {
				try {
					JSONObject _root = new JSONObject(pStr);
					JSONObject _data = _root.getJSONObject("Data");
					text1.setText(MyProUtils.getInstance().getJsonItem(_data, "RegionName", "") + "");
					String _regionID =  MyProUtils.getInstance().getJsonItem(_data, "RegionID", "") + "";
					// Passes the city name already shown by getCityesFromTown, so getCityes
					// selects that city instead of the first.
					String _regionName =  text2.getText().toString().trim();
					getCityes(_regionID,_regionName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	/**根据县/区获取所属城市**/
	private void getCityesFromTown(String pID){
		// Asks for the parent region of a district id; the result is its city, whose id continues
		// the chain upward.
		RequestParams _params = new RequestParams();
		_params.put("id", pID);
		HttpUtil.get(this,mApp.GetParent, _params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			@Override
			public void operation(String pStr) {
					try {
						JSONObject _root = new JSONObject(pStr);
						JSONObject _data = _root.getJSONObject("Data");
						text2.setText(MyProUtils.getInstance().getJsonItem(_data, "RegionName", "") + "");
						getProvincesFromTown(MyProUtils.getInstance().getJsonItem(_data, "RegionID", "") + "");
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}));
		}
	/**获取省份列表**/
	private void getProvinces(){
		// Cleared before the request, so the province dialog shows its empty-list toast until the
		// response arrives.
		mProvince.clear();
		HttpUtil.get(this,mApp.ProvincesInterface,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			@Override
			public void operation(String pStr) {
					try {
					JSONObject _root = new JSONObject(pStr);
					JSONArray _data = _root.getJSONArray("Data");
					JSONObject _item;
					for(int i =0;i <_data.length();i++){
						_item= _data.getJSONObject(i);
						City_Towns _temp = new City_Towns(
								MyProUtils.getInstance().getJsonItem(_item, "RegionID", "")+"",
								MyProUtils.getInstance().getJsonItem(_item, "RegionName", "")+"");
						mProvince.add(_temp);
					}
					// Picks the first province and cascades with an empty name, so the first city
					// and, through getTowns, a district are shown.
					if(mProvince.size() > 0){
						text1.setText(mProvince.get(0).getRegionName());
						getCityes(mProvince.get(0).getRegionID(),"");
					}
					
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	/**获取城市列表**/
	private void getCityes(String pID,final String pRegionName ){
		// The list is emptied at once, so picking a city in between reports an empty list.
		mCityes.clear();
		RequestParams _params = new RequestParams();
		_params.put("id", pID);
		HttpUtil.get(this,mApp.CitiesInterface, _params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			@Override
			public void operation(String pStr) {
					try {
						JSONObject _root = new JSONObject(pStr);
						JSONArray _data = _root.getJSONArray("Data");
						JSONObject _item;
						City_Towns _temp;
						for(int i =0;i <_data.length();i++){
							_item= _data.getJSONObject(i);
							 _temp = new City_Towns(
									MyProUtils.getInstance().getJsonItem(_item, "RegionID", "")+"",
									MyProUtils.getInstance().getJsonItem(_item, "RegionName", "")+"");
							mCityes.add(_temp);
						}
						
						// An empty name selects the first city; otherwise only an exact name match
						// is selected, and no match leaves text2 and mTowns as they were.
						if(pRegionName.equals("")){
							if(mCityes.size() > 0){
								text2.setText(mCityes.get(0).getRegionName());
								getTowns(mCityes.get(0).getRegionID());
							}
						}else{
							for(int i =0;i <mCityes.size();i++){
								_temp = mCityes.get(i);
								if(pRegionName.equals(_temp.getRegionName())){
									text2.setText(mCityes.get(i).getRegionName());
									getTowns(mCityes.get(i).getRegionID());
									break;
								}
							}
						}
						
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}));
		}
	/**获取县/区列表**/
	private void getTowns(String pID){
		// Fills the district list for a city id, then chooses which district to show.
		mTowns.clear();
		RequestParams _params = new RequestParams();
		_params.put("id", pID);
		HttpUtil.get(this,mApp.DistrictsInterface, _params,new MyAsyncHttpResponse(this,new ReceiveFromServer(){
			@Override
			public void operation(String pStr) {
				try {
					JSONObject _root = new JSONObject(pStr);
					JSONArray _data = _root.getJSONArray("Data");
					JSONObject _item;
					City_Towns _temp;
					for(int i =0;i <_data.length();i++){
						_item= _data.getJSONObject(i);
						_temp = new City_Towns(
								MyProUtils.getInstance().getJsonItem(_item, "RegionID", "")+"",
								MyProUtils.getInstance().getJsonItem(_item, "RegionName", "")+"");
						mTowns.add(_temp);
					}
					try {
						if(mTowns.size() > 0){
							boolean _ExistTown = false;
							for(int i =0;i <mTowns.size();i++){
								// Ids are compared after trimming both sides, so a saved district
								// is found even with padding from the server.
								if(mRegionID.trim().equals(mTowns.get(i).getRegionID().trim())){
									text3.setText(mTowns.get(i).getRegionName());
									_ExistTown = true;
									break;
								}
							}
							// With no match the first district is shown.
							if(!_ExistTown){
								text3.setText(mTowns.get(0).getRegionName());
								// A district not yet picked ("0") becomes the one shown; a saved one
								// stays for the look-up of its own city.
								if(mRegionID.equals("0"))
									mRegionID = mTowns.get(0).getRegionID();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

}
