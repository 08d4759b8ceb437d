/*
 * Fragment for the personal center page: on every resume it asks the server for the logged-in
 * clerk's store profile and fills in the store name, store code, clerk name, store grade, points,
 * new-customer count and brand-collection count. onCreate keeps the host activity, and
 * onCreateView looks up every view once and wires it to a myViewClick listener. The fetch callback
 * and the click handler both go through that activity for requests, preferences, toasts and
 * navigation. Taps open other screens, with some gated by the IsDirector preference; others dial a
 * number, start an update check, or finish the host activity.
 */
package siia.cy_usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_basic.BasicFragment;
import siia.cy_update.Update_CheckVersionTask;
import siia.cy_update.Update_Tools;
import siia.cy_usercenter.bindshop.UC_Frm_Bind_main;
import siia.cy_usercenter.brand.UC_Frm_Brand_Join;
import siia.cy_usercenter.salers.UC_Frm_Salers_Show;
import siia.utils.HttpUtil;
import siia.utils.MyAsyncHttpResponse;
import siia.utils.MyProUtils;
import siia.utils.ReceiveFromServer;

public class UC_Frm_Home extends BasicFragment
{
    FrameLayout bt_right ;
    LinearLayout bt_left ;
    TextView toptext ;
    ImageView img_title;
    /**
     * Host activity, cast in onCreate and used as the context for every request, preference read
     * and screen change; the fragment must be hosted by a BasicActivity or the cast throws
     * ClassCastException.
     */
    BasicActivity mBasicActivity;
    private TextView tb_StoreName,tb_ClerkName,tb_StoreGradeName,tb_userdj,tb_storeCode;
    private TextView tb_BusinessNum,tb_CumulativePoints,tb_Member,tb_AvailablePoints,tb_banbengengx;
    private RelativeLayout bt_CumulativePoints,bt_Member,bt_AvailablePoints;
    private ImageView bt_brand;
    private RelativeLayout bt_user_xt, bt_user_psw, bt_user_name, bt_user_PhoneNumber, bt_user_saler, bt_bindShop,bt_user_ft, bt_user_beta, bt_user_we, bt_user_phone;
    private Button bt_cutlogin;
    private TextView phone;
    private LinearLayout bt_usertx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicActivity = (BasicActivity) getActivity();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.uc_frm_home, null);
        initionViewes(_view);
        return _view;
    }

    @Override
    public void onResume() {
        // The profile is re-fetched on every resume, not only the first time, so values refresh
        // after returning from screens such as name change or store binding.
        super.onResume();
        //取个人中心个人信息
        getGetcenHomeurl();
    }

    //初始化界面
    private void initionViewes(View pView)
    {
        bt_right = (FrameLayout)pView.findViewById(R.id.bt_right);
        bt_left = (LinearLayout) pView.findViewById(R.id.bt_left);
        bt_left.setOnClickListener(new myViewClick());
        toptext = (TextView) pView.findViewById(R.id.toptext);
        img_title = (ImageView) pView.findViewById(R.id.img_title);
        toptext.setText("个人中心");
        bt_right.setVisibility(View.INVISIBLE);
        // Both header side controls are hidden on this page, so the bt_left branch in myViewClick
        // only runs if this visibility is changed.
        bt_left.setVisibility(View.INVISIBLE);
        img_title.setImageResource(R.drawable.point_left);

        bt_usertx = (LinearLayout) pView.findViewById(R.id.bt_usertx);
        // Each view gets its own myViewClick instance; the class holds no state, so one shared
        // instance would behave the same.
        bt_usertx.setOnClickListener(new myViewClick());
        //用户详细资料
        tb_StoreName = (TextView) pView.findViewById(R.id.tb_StoreName);
        tb_ClerkName = (TextView) pView.findViewById(R.id.tb_ClerkName);
        tb_StoreGradeName = (TextView) pView.findViewById(R.id.tb_StoreGradeName);
        tb_userdj = (TextView) pView.findViewById(R.id.tb_userdj);
        tb_storeCode = (TextView) pView.findViewById(R.id.tb_storeCode);
        //品牌征集与积分查询详情
        tb_BusinessNum = (TextView) pView.findViewById(R.id.tb_BusinessNum);
        tb_CumulativePoints = (TextView) pView.findViewById(R.id.tb_CumulativePoints);
        tb_Member = (TextView) pView.findViewById(R.id.tb_Member);
        tb_AvailablePoints = (TextView) pView.findViewById(R.id.tb_AvailablePoints);
        bt_brand = (ImageView) pView.findViewById(R.id.bt_brand);
        bt_brand.setOnClickListener(new myViewClick());

        bt_CumulativePoints = (RelativeLayout) pView.findViewById(R.id.bt_CumulativePoints);
        bt_CumulativePoints.setOnClickListener(new myViewClick());
        bt_Member = (RelativeLayout) pView.findViewById(R.id.bt_Member);
        bt_Member.setOnClickListener(new myViewClick());
        bt_AvailablePoints = (RelativeLayout) pView.findViewById(R.id.bt_AvailablePoints);
        bt_AvailablePoints.setOnClickListener(new myViewClick());

        //列表项框中点击控件
        bt_user_xt = (RelativeLayout) pView.findViewById(R.id.bt_user_xt);
        bt_user_psw = (RelativeLayout) pView.findViewById(R.id.bt_user_psw);
        bt_user_name = (RelativeLayout) pView.findViewById(R.id.bt_user_name);
        bt_user_PhoneNumber = (RelativeLayout) pView.findViewById(R.id.bt_user_PhoneNumber);
        bt_user_saler = (RelativeLayout) pView.findViewById(R.id.bt_user_saler);
        bt_bindShop = (RelativeLayout) pView.findViewById(R.id.bt_bindShop);
        bt_user_ft = (RelativeLayout) pView.findViewById(R.id.bt_user_ft);
        bt_user_beta = (RelativeLayout) pView.findViewById(R.id.bt_user_beta);
        bt_user_we = (RelativeLayout) pView.findViewById(R.id.bt_user_we);
        bt_user_phone = (RelativeLayout) pView.findViewById(R.id.bt_user_phone);
        bt_cutlogin = (Button) pView.findViewById(R.id.bt_cutlogin);
        phone = (TextView) pView.findViewById(R.id.phone);
        tb_banbengengx = (TextView) pView.findViewById(R.id.tb_banbengengx);
        bt_user_xt.setOnClickListener(new myViewClick());
        bt_user_psw.setOnClickListener(new myViewClick());
        bt_user_name.setOnClickListener(new myViewClick());
        bt_user_PhoneNumber.setOnClickListener(new myViewClick());
        bt_user_saler.setOnClickListener(new myViewClick());
        bt_bindShop.setOnClickListener(new myViewClick());
        bt_user_ft.setOnClickListener(new myViewClick());
        bt_user_beta.setOnClickListener(new myViewClick());
        bt_user_we.setOnClickListener(new myViewClick());
        bt_user_phone.setOnClickListener(new myViewClick());
        bt_cutlogin.setOnClickListener(new myViewClick());
        // If the version lookup throws, the label keeps whatever text the layout gives it, and
        // view setup still completes.
        try {
            tb_banbengengx.setText("当前版本:beta "+MyProUtils.getInstance().getVersionName(mBasicActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ClerkUserID preference as "id", or an empty id if it was never stored, and fills
     * the views from the reply's Data object inside the operation callback.
     */
    private void getGetcenHomeurl() {
        RequestParams params = new RequestParams();
        params.put("id", MyProUtils.getInstance().getSharePreference(this.mBasicActivity,"ClerkUserID",""));
        HttpUtil.get(mBasicActivity,mBasicActivity.mApp.GetStoreCenterInterface,params , new MyAsyncHttpResponse(mBasicActivity, new ReceiveFromServer() {
            @Override
            public void operation(String pStr) {
                try {
                    // The reply must be an object with a "Data" object; invalid JSON or a missing
                    // Data throws and falls into the catch below, leaving the previously shown
                    // values untouched.
                    JSONObject _obj = new JSONObject(pStr).getJSONObject("Data");
                    //门店等级名称
                    String _StoreGradeName = ""+MyProUtils.getInstance().getJsonItem(_obj,"StoreGradeName","");
                    // A blank or whitespace-only grade hides both the grade text and its tb_userdj
                    // label. Both branches set visibility explicitly because the same views are
                    // reused across resumes.
                    if (_StoreGradeName.trim().equals("")) {
                        tb_StoreGradeName.setVisibility(View.GONE);
                        tb_userdj.setVisibility(View.GONE);
                    } else {
                        tb_StoreGradeName.setVisibility(View.VISIBLE);
                        tb_userdj.setVisibility(View.VISIBLE);
                        tb_StoreGradeName.setText(_StoreGradeName);
                    }
                    //门店店名称
                    String _StoreName = ""+MyProUtils.getInstance().getJsonItem(_obj,"StoreName","");
                    tb_StoreName.setText(_StoreName);
                    //门店编码
                    String _StoreCode = ""+MyProUtils.getInstance().getJsonItem(_obj,"StoreCode","");
                    tb_storeCode.setText(_StoreCode);
                    //店员名称
                    String _ClerkName = ""+MyProUtils.getInstance().getJsonItem(_obj,"ClerkName","");
                    tb_ClerkName.setText(_ClerkName);

                    //累计积分
                    String _CumulativePoints = ""+MyProUtils.getInstance().getJsonItem(_obj,"CumulativePoints","");
                    tb_CumulativePoints.setText(_CumulativePoints);
                    //可用积分
                    String _AvailablePoints = ""+MyProUtils.getInstance().getJsonItem(_obj,"AvailablePoints","");
                    tb_AvailablePoints.setText(_AvailablePoints);
                    //新客数
                    String _Member = ""+MyProUtils.getInstance().getJsonItem(_obj,"Member","");
                    tb_Member.setText(_Member);
                    //品牌征集
                    String _BusinessNum = ""+MyProUtils.getInstance().getJsonItem(_obj,"BusinessNum","");

                    // Only a value that trims to exactly "0" hides the badge: "3" shows 3, " 0 "
                    // hides it, and an empty or missing value leaves the badge visible with empty
                    // text.
                    if (_BusinessNum.trim().equals("0")) {
                        tb_BusinessNum.setVisibility(View.GONE);
                    } else {
                        tb_BusinessNum.setVisibility(View.VISIBLE);
                        tb_BusinessNum.setText(_BusinessNum);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                    // Any parse or view error ends here with the txt_14 string resource shown as a
                    // long toast.
                    mBasicActivity.showToastLong(getResources().getString(R.string.txt_14));
                }
            }
        }));
    }
    //监听每一项的点击事件
    private class myViewClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // A fresh bundle is made per click; only the three points branches and the name-change
            // branch put anything in it.
            Bundle _bundle = new Bundle();
            int _id = v.getId();
            if(_id==R.id.bt_left)//左键退出
            {
                mBasicActivity.finish();
            }else if(_id==R.id.bt_usertx){//修改头像
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Update_User_Info.class);//跟换页面
            }else if(_id==R.id.bt_brand){//品牌征集
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Brand_Join.class);
            }else if (_id == R.id.bt_CumulativePoints) {//累计积分
                // The three points tiles all open UC_Frm_Integral. Type 1, 2 or 3 selects which
                // list request that screen sends, and username/points become its two column header
                // labels.
                _bundle.putString("username", "品牌名称");
                _bundle.putString("points","积分");
                _bundle.putInt("Type",1);
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Integral.class,_bundle);
            }else if (_id == R.id.bt_Member){//新客数
                _bundle.putString("username", "品牌名称");
                _bundle.putString("points","新客数");
                _bundle.putInt("Type",2);
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Integral.class,_bundle);
            }else if (_id == R.id.bt_AvailablePoints) {//可用积分
                _bundle.putString("username", "品牌名称");
                _bundle.putString("points","积分");
                _bundle.putInt("Type",3);
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Integral.class,_bundle);

            }else if (_id == R.id.bt_user_xt){//系统设置
                // The preference defaults to false, so a clerk with no stored IsDirector flag is
                // refused and only sees the permission toast.
                if(MyProUtils.getInstance().getSharePreference(mBasicActivity, "IsDirector", false))
                {
                    MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Setting.class);
                }else {
                    mBasicActivity.showToastLong("权限不够");
                }
            }else if (_id == R.id.bt_user_psw){//密码管理
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_ForgetPSW.class);
            }else if(_id==R.id.bt_user_name) {//修改用户名字
                // Passes the name currently on screen, so before the profile reply arrives this is
                // whatever text the layout gave tb_ClerkName.
                _bundle.putString("ClerkName", tb_ClerkName.getText().toString());
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_ChangeName.class,_bundle);
            }else if (_id == R.id.bt_user_PhoneNumber) {//修改手机号码
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Alert_Phonenumber.class);
            }else if (_id == R.id.bt_user_saler){//店员管理
                if(MyProUtils.getInstance().getSharePreference(mBasicActivity, "IsDirector", false))
                {
                    MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Salers_Show.class);
                }else {
                    mBasicActivity.showToastLong("权限不够");
                }

            }else if (_id == R.id.bt_bindShop){//绑定门店
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Bind_main.class);
            }else if (_id == R.id.bt_user_ft) {//意见反馈
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_Report_Error.class);
            }else if (_id == R.id.bt_user_beta){//检查更新
                Update_Tools _update = Update_Tools.getInstance(mBasicActivity);
                // The check runs on a new plain Thread on each tap, built from the activity and
                // handler held by the Update_Tools instance for this activity; repeated taps start
                // separate checks.
                new Thread(new Update_CheckVersionTask(_update.getmBasicActivity(),_update.getHandler())).start();
            }else if (_id == R.id.bt_user_we){//关于
                MyProUtils.getInstance().passNoFinish(mBasicActivity, UC_Frm_About_Me.class);
            }else if (_id == R.id.bt_user_phone){//联系我们
                // The number comes from the phone TextView as set by the layout. ACTION_CALL
                // places the call directly rather than opening the dialer, which requires the
                // CALL_PHONE permission to be granted.
                String number = phone.getText().toString();
                Intent _intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
                startActivity(_intent);
            }else if (_id==R.id.bt_cutlogin){//退出登录
                // Logging out here only finishes the host activity, the same action as the left
                // header button.
                mBasicActivity.finish();
            }
        }
    }
}
