/*
 * Shows a set of ready-made views in a ViewPager with a row of dot indicators, the current one
 * drawn red and the rest gray. Settings arrive as a parcelable argument and are read in onCreate,
 * and onCreateView then builds the pager and the dots. When auto-advance is on, a timer started in
 * onResume ticks every two seconds on a background thread. Each tick advances the shared
 * current-page index and hands it to a Handler, which redraws the dots and moves the pager;
 * onPause stops the timer. Swipes update the same index through the page-change listener.
 */
package siia.PageWithdotsView;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import siia.cy_basic.BasicFragment;
import siia.cy_basic.R;

/**
 * 带首点的对向滑动
 */
public class PageWithdots extends BasicFragment{

	
	public static final String PARAMETERS="PARAMETERS";
	
	/** 是否自动切换页面 */
	private boolean mAutoCross;
	
	/** 总页数 */
	private int _iPages;
	
	/** 所有图 */
	private ArrayList<View> mList;
	
	/** 点击事件 */
	private PageWithdots_ImagClick mClick;
	
	/** 当前页 */
	private int mCursenPage=0;
	/** 定时器 */
	private Timer mTimer=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, since getArguments() is used
		// without a null check. If the PARAMETERS entry is missing, the fields keep their
		// defaults: no pages, no dots and no auto-advance.
		PageWithdots_parameters parames=getArguments().getParcelable(PARAMETERS);
		if (parames!=null) {
			_iPages=parames.get_iPages();
			mList=parames.getmList();
			mClick=parames.getmClick();
			mAutoCross=parames.ismAutoCross();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.pagewithdots, null);
		initView(view);
		return view;
	}


	private ViewPager viewPager;
	private LinearLayout pointCOntainer;
	
	
	private void initView(View pView)
	{
		viewPager =(ViewPager)pView.findViewById(R.id.main_viewpager);
		pointCOntainer=(LinearLayout)pView.findViewById(R.id.points_container);
		
		// The pager's page count comes from the list's size, while the dot count comes from
		// _iPages, so the two match only if the caller keeps them equal.
		viewPager.setAdapter(new MyAdapter(mList,mClick));
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mCursenPage=position;
				initPoint(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// Draws the first dot row with the first dot highlighted, matching the pager's starting
		// page.
		initPoint(0);
	}



	/**
	 * Timer callbacks run off the UI thread, so each tick's page index travels here as msg.what
	 * and is applied on the thread that created the handler, the one that created the fragment.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initPoint(msg.what);
			viewPager.setCurrentItem(msg.what);
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		if (mAutoCross) {
			// A new daemon timer is made on every resume; onPause cancels and clears it so no
			// ticks arrive while paused.
			mTimer=new Timer(true);
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Example with 3 pages: the index goes 0, 1, 2, and then 3 is reset to 0.
					mCursenPage=mCursenPage+1;
					// 超过最后一页时回到第一页
					if(mCursenPage>=_iPages)
					{
						mCursenPage=0;
					}
					Message _Message=mHandler.obtainMessage();
					_Message.what=mCursenPage;
					mHandler.sendMessage(_Message);
				}
			}, 2000,2000);
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mTimer!=null) {
			mTimer.cancel();
			mTimer=null;
		}
	}
	
	
	private void initPoint(int positon)
	{
		// Every dot is rebuilt on each call rather than recolored, so position 2 of 4 pages yields
		// gray, gray, red, gray.
		pointCOntainer.removeAllViews();
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		for (int i = 0; i < _iPages; i++)
		{
			ImageView iv =new ImageView(getActivity());
			ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			String imageUrl;
			if (i==positon)
			{
				imageUrl="drawable://"+R.drawable.red_point;
			}else 
			{
				imageUrl="drawable://"+R.drawable.gray_point;
			}
			ImageLoader.getInstance().displayImage(imageUrl, iv,options);
			// A left padding of 20 pixels spaces the dots apart.
			iv.setPadding(20, 0, 0, 0);
			pointCOntainer.addView(iv);
		}
	}

	
	class MyAdapter extends PagerAdapter
	{
		private ArrayList<View> mList;
		private PageWithdots_ImagClick mClick;
		
		public MyAdapter(ArrayList<View> pList, PageWithdots_ImagClick pClick) {
			mList = pList;
			mClick = pClick;
		}
		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the view itself, so an identity comparison is enough.
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int pPosition) {
			// Adds the caller's own view instead of inflating a copy; the click listener reports
			// the page index, not the view.
			View _view = mList.get(pPosition);
			container.addView(_view);
			if (mClick != null) {
				_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mClick.onClick(pPosition);
					}
				});
			}
			return _view;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
