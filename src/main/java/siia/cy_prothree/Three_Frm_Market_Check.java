/*
 * Validates an activity receive code for the current store. The code comes from the text field,
 * which may be prefilled from the checkNumber entry of an MBUNDLE bundle or filled by a scan, and
 * the exchange button posts it to the server. A reply with Status 1 shows the server's failure
 * message; any other status shows a dialog naming the activity and goods, whose confirm button
 * empties the field for the next code.
 */
package siia.cy_prothree;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.dialogs.MyShowDialog;
import siia.cy_prothree.adapters.Three_Brand;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

/***
 * 活动验证；
 * **/
public class Three_Frm_Market_Check extends BasicActivity implements View.OnClickListener 
{
	// ----topLayout--
	FrameLayout bt_right;
	LinearLayout bt_left;
	
	TextView toptext;
	ImageView img_title;
	//---------EdiTextTable-----
	private EditText tb_checkNumber;
	private ImageView bt_img_Scan;
	private Button bt_exchange;
	BasicActivity mBasicActivity;
	private ArrayList<Three_Brand> mBrands;
	private Bundle mbundle;
	/**
	 * Same extra key string as in Three_Frm_Market, telling the scanner which character set to
	 * decode with.
	 */
	private final String CHARACTER_SET="CHARACTER_SET";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_frm_market_check);
		
		mBasicActivity=this;
		initionViewes();
		Intent _intent=getIntent();
		// Without an MBUNDLE extra the bundle is null and the field stays empty for typing or
		// scanning.
		mbundle=_intent.getBundleExtra("MBUNDLE");
		if(mbundle!=null)
		{
			String _temp=mbundle.getString("checkNumber");
			tb_checkNumber.setText(_temp);
		}
	}
	
	private void initionViewes() 
	{
		bt_right=(FrameLayout)findViewById(R.id.bt_right);
		bt_left=(LinearLayout)findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
	
		toptext=(TextView)findViewById(R.id.toptext);
		img_title=(ImageView)findViewById(R.id.img_title);

		toptext.setText("活动验证");
		// The right-hand header button is hidden but still takes its layout space, since INVISIBLE
		// keeps the view's size while GONE would not.
		bt_right.setVisibility(View.INVISIBLE);

		img_title.setImageResource(R.drawable.point_left);
		tb_checkNumber=(EditText)findViewById(R.id.tb_checkNumber);
		bt_img_Scan=(ImageView)findViewById(R.id.bt_img_Scan);
		bt_img_Scan.setOnClickListener(this);
		
		bt_exchange=(Button)findViewById(R.id.bt_exchange);
		bt_exchange.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		int _id = v.getId();
		if(_id==R.id.bt_left)
		{
			finish();
		}else if(_id==R.id.cb_Brand)
		{
			// 品牌按钮在此页面无操作
		}else if(_id==R.id.bt_img_Scan)
		{
			scan2Integral();
		}else if(_id==R.id.bt_exchange)
		{
			// Trimmed first, so a code of only spaces counts as empty and is not sent.
			String _checkNumber=tb_checkNumber.getText().toString().trim();
			if(_checkNumber == null || _checkNumber.equals(""))
			{
				mBasicActivity.showToastLong("请输入输入活动验证码");
			}else
			{
				ValidReceiveCode(_checkNumber);
			}
		}
	}
	
	/**
	 * 扫描活动验证码
	 */
	private void scan2Integral()
	{
		Intent intent=new Intent(mBasicActivity,CaptureActivity.class);
		intent.putExtra(CHARACTER_SET, "UTF-8");
		intent.putExtra("MCONTINUSCAN", false);
		mBasicActivity.startActivityForResult(intent,MSCANBARCODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==RESULT_OK&&requestCode==MSCANBARCODE)
		{
			String result=data.getStringExtra("scan_result");
			// The scanned text only fills the field; nothing is sent until the exchange button is
			// pressed, so the user can check or edit it first.
			tb_checkNumber.setText(result);
		}else if (resultCode==RESULT_CANCELED) 
        {  
            //handle cancel
			mBasicActivity.showToastLong("没有扫描出结果");
        }
	}

	/**验证活动码；
	 * 
	 * @param pCheckNumber
	 */
	private void ValidReceiveCode(String pCheckNumber) 
	{
		RequestParams params=new RequestParams();
		// Both the code and the saved store code go in a POST body, unlike the GET requests of the
		// activity list screen.
		params.put("receiveCode", pCheckNumber);
		params.put("storeCode", MyProUtils.getInstance().getSharePreference(mBasicActivity,"StoreCode",""));
		HttpUtil.post(mBasicActivity,mApp.urlValidReceiveCode, params, 
				new MyAsyncHttpResponse(mBasicActivity,new ReceiveFromServer() 
		{
			
			@Override
			public void operation(String pStr) 
			{
				try 
				{
					mBasicActivity.proLog(pStr);
					JSONObject _jobj=new JSONObject(pStr);
					JSONObject _obj=_jobj.getJSONObject("Data");
					// Status 1 is the only failure value checked; for example 0 or 2 both lead to
					// the success dialog.
					int _Status=Integer.parseInt(""+MyProUtils.getInstance().getJsonItem(_obj, "Status",1));
					if(_Status==1)
					{
						mBasicActivity.showToastLong(""+MyProUtils.getInstance().getJsonItem(_obj, "FailureMessage",""));
					}else
					{
						MyShowDialog.Builder	builder=new MyShowDialog.Builder(mBasicActivity);
						builder.setMessage("活动名称:"+MyProUtils.getInstance().getJsonItem(_obj, "ActivityName","")+"\r\n"
								+"商品名称:"+MyProUtils.getInstance().getJsonItem(_obj, "GoodsName",""));
						builder.setTitle("活动内容");
						builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clearing the field on confirm keeps a second press of the
								// exchange button from resubmitting the same code.
								tb_checkNumber.setText("");
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				} catch (Exception ex) 
				{
					// A reply without a Data object or with a non-numeric Status lands here with
					// the generic txt_14 message.
					ex.printStackTrace();
					mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
				}
			}
		}));
	}
	
}
