/*
 * Lets a store link itself to a head store. On creation it reads the cached StoreType and adjusts
 * the form. Type 3, also the default when nothing is stored, leaves the bind and search buttons
 * active. Type 2 disables both and loads its current parent store into the text field, and every
 * other value disables both. Bind sends the typed head-store code to the server, and search opens
 * UC_Frm_Bind_Show while keeping this screen open.
 */
package siia.cy_usercenter.bindshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_usercenter.R;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class UC_Frm_Bind_main extends BasicActivity implements View.OnClickListener
{
	BasicActivity mBasicActivity;

	TextView toptext;
	FrameLayout bt_right;
	LinearLayout bt_left;
	ImageView img_title;

	private EditText tbParentName;
	private Button btBindShop,btSeekShopes,btToptext;
	private FrameLayout flFhui;
	/**
	 * Store type read from shared preferences; 1, 2 and 3 are the values handled specifically
	 * below.
	 */
	private int mStoreType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_frm_bind_main);
		mBasicActivity = this;
		initionViewes();

	}

	private void initionViewes()
	{
		bt_right =(FrameLayout)findViewById(R.id.bt_right);
		bt_left =(LinearLayout)findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext =(TextView)findViewById(R.id.toptext);
		img_title =(ImageView)findViewById(R.id.img_title);
		
		toptext.setText("店铺绑定");
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);

		tbParentName=(EditText)findViewById(R.id.tbParentName);
		btBindShop=(Button)findViewById(R.id.btBindShop);
		btSeekShopes=(Button)findViewById(R.id.btSeekShopes);
		
		btBindShop.setOnClickListener(this);
		btSeekShopes.setOnClickListener(this);
		
		// The preference value is concatenated to a string and parsed, so a stored number or
		// numeric string both work; a non-numeric value makes parseInt throw NumberFormatException
		// here.
		mStoreType=Integer.parseInt(""+MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreType", 3));
		if(mStoreType==1)
		{
			// For type 1 the field shows a fixed label instead of a code, and the bind button is
			// disabled, so that label cannot be submitted.
			tbParentName.setText("本店是总店");
			btBindShop.setEnabled(false);
			btBindShop.setBackgroundResource(R.color.default_press);
		}
		else if(mStoreType==2)
		{
			btBindShop.setEnabled(false);
			btBindShop.setBackgroundResource(R.color.default_press);
			//获取上级店铺信息
			GetParentStore();
		}
		
		//店铺类型不是3时，两个按钮都禁用
		if(mStoreType!=3)
		{
			// This block also covers types 1 and 2, so for every value except 3 both buttons end
			// up disabled and greyed with default_press.
			btBindShop.setEnabled(false);
			btSeekShopes.setEnabled(false);
			btBindShop.setBackgroundResource(R.color.default_press);
			btSeekShopes.setBackgroundResource(R.color.default_press);
		}
	}

	@Override
	public void onClick(View v)
	{
		int _id = v.getId();
		if(_id ==R.id.bt_left)
		{
			mBasicActivity.finish();
		}
		else if(_id ==R.id.btBindShop)
		{
			applyShope();
		}
		else if(_id ==R.id.btSeekShopes)
		{
			MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Bind_Show.class);
		}				
	}

	/**
	 * 申请店铺
	 */
	private void applyShope()
	{
		// Trimmed, so input of only spaces counts as empty and shows the toast instead of sending
		// a request.
		String strParentCode=tbParentName.getText().toString().trim();
		if(strParentCode.equals(""))
		{
			mBasicActivity.showToastLong("总店编号不能为空");
		}
		else
		{
			JoinMainStore(strParentCode);
		}
	}

	private void JoinMainStore(String pStoreCode)
	{
		RequestParams paramts=new RequestParams();
		// The store's own StoreID comes from the cached preference, with an empty string passed as
		// the default.
		paramts.put("StoreID",MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		paramts.put("StoreCode",pStoreCode);
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.mServerAdd+"/Api/Stores/JoinMainStore", 
				paramts, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer(){

			@Override
			public void operation(String pStr)
			{
				// The confirmation is shown without reading pStr.
				mBasicActivity.showToastLong("完成申请，请等待");
			}

		}));
	}
	
	private void GetParentStore()
	{
		RequestParams paramts=new RequestParams();
		paramts.put("StoreID",MyProUtils.getInstance().getSharePreference(mBasicActivity, "StoreID", ""));
		HttpUtil.get(mBasicActivity, mBasicActivity.mApp.mServerAdd+"/Api/Stores/GetParentStore", 
				paramts, new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer(){

			@Override
			public void operation(String pStr)
			{
				try
				{
					// Expects a Data object; for example StoreID 12 and StoreName East put
					// "12-East" in the field.
					JSONObject _obj=new JSONObject(pStr).getJSONObject("Data");
					tbParentName.setText(MyProUtils.getInstance().getJsonItem(_obj, "StoreID", "")+"-"+
							MyProUtils.getInstance().getJsonItem(_obj, "StoreName", ""));
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					// A body without a Data object lands here, leaving the field unchanged and
					// showing the txt_14 string.
					mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
				}
			}

		}));		
	}
}
