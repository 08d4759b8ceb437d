/*
 * Shows a row of tab titles above a ViewPager whose pages are child fragments, both taken from a
 * Tabspace_parameters object passed in the fragment arguments under PARAMETERS. onCreate unpacks
 * the titles and fragments, and onCreateView then builds one title view per title and attaches an
 * adapter over the fragment list to the pager. Tapping a title moves the pager, and a page change
 * recolours the titles. Both act only when the title count equals the page count.
 */
package siia.tabspaceview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import siia.cy_basic.R;

public class Tabspace extends Fragment
{
	/**
	 * Arguments key under which callers must store the Tabspace_parameters before the fragment is
	 * created.
	 */
	public static String PARAMETERS = "PARAMETERS";
	
	private LinearLayout tabTitle;
	//返回该控件包含的当前标题的集合对象
    private ArrayList<View>mTitleViews;
	//标题集合  
    private ArrayList<String> mTitles;
    //fragment集合
    private List<Fragment>mListFragment;
    //页面集合
	private ViewPager pager_mess;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = this.getArguments();
		// If the key holds nothing, both lists stay null, and onCreateView builds no titles and a
		// pager with zero pages.
		Tabspace_parameters parames = bundle.getParcelable(PARAMETERS);
		if(parames!=null)
		{	
			this.mTitles = parames.getmTitles();
			this.mListFragment = parames.getmListFragment();
		}
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, 
			@Nullable Bundle savedInstanceState) 
	{
		// Inflated without a parent because the view is returned and the fragment manager attaches
		// it.
		View view = inflater.inflate(R.layout.tabspace, null);
		
		tabTitle = (LinearLayout)view.findViewById(R.id.tabTitle);
		
		pager_mess = (ViewPager)view.findViewById(R.id.pager_mess);
		
		if(mListFragment!=null)
		{
			// A limit equal to the page count keeps every page alive beside the visible one, so
			// switching tabs does not rebuild page views; with 3 pages the limit is 3.
			pager_mess.setOffscreenPageLimit(mListFragment.size());
		}
        
	    //装载fragment
		pager_mess.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
		// Keeps the highlighted title in step with swipes as well as with title taps.
		pager_mess.setOnPageChangeListener(new PageChange());
		 
		// Clears any title views from an earlier onCreateView before new ones are added, so titles
		// are not doubled.
		tabTitle.removeAllViews();
		if(mTitles!=null)
		{
			mTitleViews = new ArrayList<View>();	         
	        for(int i=0;i<mTitles.size();i++)
	        {
	        	View _itemTitle = inflater.inflate(R.layout.tabspace_title, null);
	        	
	        	TextView text1 = (TextView)_itemTitle.findViewById(R.id.text1);
	        	LinearLayout linear1 = (LinearLayout)_itemTitle.findViewById(R.id.linear1);
	        	
	        	text1.setText(mTitles.get(i));
	        	text1.setBackgroundResource(R.color.frm_white);
	        	linear1.setBackgroundResource(R.color.frm_white);
	        	
	        	// The loop index is copied into a final local so that each click listener keeps
	        	// its own tab position.
	        	final int _currsen = i;
	        	_itemTitle.setOnClickListener(new View.OnClickListener() 
	     	    {
					@Override
					public void onClick(View v)
					{
						// Skips the move when titles and pages differ in number; with 3 titles and
						// 2 fragments, no tap changes the page.
						if(mTitles.size()==mListFragment.size())
						{
							pager_mess.setCurrentItem(_currsen);
						}
					} 	     
	     	    });
	        	
	        	mTitleViews.add(_itemTitle);
	        	// Zero width with the same weight for every title splits the row evenly, whatever
	        	// the number of titles.
	        	tabTitle.addView(_itemTitle,
	        			new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0.5f));
	        }
	        // Highlights the first title to match the pager's starting page 0.
	        if(mTitleViews.size()>0)
	        changeTitleColor(0);
		}		
		return view;
	}
	
	/**
	 * Resets every title to white, then paints the one at position with the selected colours;
	 * position must be a valid index into mTitleViews.
	 */
	private void changeTitleColor(int position) 
    {
		for(int i=0;i<mTitleViews.size();i++)
		{
			View _item = mTitleViews.get(i);
			TextView text1 = (TextView)_item.findViewById(R.id.text1);
        	LinearLayout linear1 = (LinearLayout)_item.findViewById(R.id.linear1);
			
        	text1.setBackgroundResource(R.color.frm_white);
        	linear1.setBackgroundResource(R.color.frm_white);
		}
		View _item = mTitleViews.get(position);
		TextView text1 = (TextView)_item.findViewById(R.id.text1);
    	LinearLayout linear1 = (LinearLayout)_item.findViewById(R.id.linear1);
		
    	text1.setBackgroundResource(R.color.page_change_titile);
    	linear1.setBackgroundResource(R.color.default_title);
	}
	
	@Override
    public void onDestroy() 
	{
		super.onDestroy();		
	}
		
	@Override
	public void onResume() 
	{
		super.onResume();		
	}
	
	
	/**
	 * Serves pages straight from mListFragment, so the pager shows the same fragment instances
	 * that the parameters carried.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter
    {  
        public MyFragmentAdapter(FragmentManager fm){
            super(fm);
        }  
        @Override  
        public Fragment getItem(int position) {
            return mListFragment!=null?mListFragment.get(position):null;
        }  
        @Override  
        public void destroyItem(View v, int position, Object arg2) {   
            // pages are kept alive, nothing is destroyed
        }  
        @Override  
        public int getCount() {
            // The page count is the fragment count, which also bounds the positions passed to
            // getItem; a null list gives 0 pages.
            return mListFragment!=null?mListFragment.size():0;
        }  
    }  
	
    private class PageChange implements ViewPager.OnPageChangeListener
    {  
        @Override  
        public void onPageScrollStateChanged(int arg0) {
        }  
    
        @Override  
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }  
     
        @Override  
        public void onPageSelected(int position) 
        {
        	// The size check makes sure position is also a valid title index before
        	// changeTitleColor uses it.
        	if(mListFragment.size()==mTitleViews.size()   //页卡数如果标题栏数相同
        			&& mTitleViews.size()>0)                //并且大于0
        	{
        		changeTitleColor(position);	
        		pager_mess.setCurrentItem(position);  	
        	}
        }  
    }

}
