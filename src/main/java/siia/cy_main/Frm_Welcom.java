/*
 * Shows a four-page swipeable welcome guide. initionView inflates one page per index, gives it its
 * own background drawable and keeps the start button only on the last page, where it opens the
 * login screen. setValues then passes the page views to a PageWithdots fragment through a
 * parcelable parameters object and puts it in the viewPager container.
 */
package siia.cy_main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.melrevio.R;

import java.util.ArrayList;

import siia.PageWithdotsView.PageWithdots;
import siia.PageWithdotsView.PageWithdots_parameters;
import siia.cy_basic.BasicActivity;
import siia.utils.MyProUtils;

public class Frm_Welcom extends BasicActivity {

	// 1.页码===============================
	final int _iPages = 4;
	/**
	 * Page views in display order; initionView fills it before setValues reads its size.
	 */
	ArrayList<View> _List = new ArrayList<View>();
	
	private Button btStart;
	BasicActivity mBasicActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_welcom);
		mBasicActivity=this;
		initionView();
	}
	
	private void initionView(){
		try {
		    //加载项
			for (int i = 0; i < _iPages; i++) {
				View _view=mBasicActivity.getLayoutInflater().inflate(R.layout.welcom_p_button,null);
				ImageView img_show = (ImageView)_view.findViewById(R.id.img_show);
				Button btStart = (Button)_view.findViewById(R.id.btStart);
				String xlUri = "assets://images/w0" + i + ".jpg";
				
				if(i==0){
					img_show.setBackgroundResource(R.drawable.w01);
				}else if(i==1){
					img_show.setBackgroundResource(R.drawable.w02);
				}else if(i==2){
					img_show.setBackgroundResource(R.drawable.w03);
				}else if(i==3){
					img_show.setBackgroundResource(R.drawable.w04);
				}
				
				// Index 3 is the last of the four pages, so only the final page keeps a working
				// start button; on the others it is GONE and takes no space.
				if(i==3){
					//构建点击跳转=======================================
					btStart.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MyProUtils.getInstance().pass(mBasicActivity,Frm_Login.class);
						}
					});
				}else{
					btStart.setVisibility(View.GONE);
				}
				
				_List.add(_view);
			}
			setValues();
		} catch (Exception ex) {
			// A failure while building pages is only printed, and setValues is then skipped,
			// leaving no pager.
			ex.printStackTrace();
		}
	}

	private void setValues() {
		//构建Fragment--配合使用	  
		PageWithdots _ImagePages = new PageWithdots();			
		Bundle bundle= new Bundle();
		PageWithdots_parameters parameters= new PageWithdots_parameters();
		
		//通过Bundle传递相应的参数值，此参数为列表项
		parameters.set_iPages(_List.size());
		parameters.setmList(_List);
		parameters.setmClick(null);
		parameters.setmAutoCross(false);
		// Arguments are set before the transaction commits, so the bundle is in place when the
		// fragment is attached.
		bundle.putParcelable("PARAMETERS", parameters);
		//传递参数完毕
		_ImagePages.setArguments(bundle);
		//配合fragment--导入自定fragment 使用
		FragmentManager fm=mBasicActivity.getSupportFragmentManager();
		FragmentTransaction  tran=fm.beginTransaction();
	    tran.replace(R.id.viewPager, _ImagePages);
	    tran.commit();
	    //fragment配合结束
	}

}
