/*
 * Bundles the settings PageWithdots reads from its fragment arguments: whether to auto-advance,
 * the page count used for the dots, the page views and an optional click callback. Callers fill it
 * through setters and put it under PageWithdots.PARAMETERS, and the fragment reads it back with
 * getParcelable. The getters return the stored references as they were set.
 */
package siia.PageWithdotsView;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * 带首点的对向滑动参数
 */
public class PageWithdots_parameters implements Parcelable{
	/** 是否自动切换页面 */
	private boolean mAutoCross;
	
	/** 总页数 */
	private int _iPages;

	/** 所有图 */
	private ArrayList<View> mList;
	
	/** 点击事件 */
	private PageWithdots_ImagClick mClick;

	@Override
	public int describeContents() {
		// Returns 0 because the contents declare no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	
	public static final Parcelable.Creator<PageWithdots_parameters> CREATOR = new Creator<PageWithdots_parameters>() {

		@Override
		public PageWithdots_parameters[] newArray(int size) {
			return new PageWithdots_parameters[size];
		}

		@Override
		public PageWithdots_parameters createFromParcel(Parcel source) {
			PageWithdots_parameters _temp= new PageWithdots_parameters();
			
			return _temp;
		}

	};
	
	
	public boolean ismAutoCross() {
		return mAutoCross;
	}

	public void setmAutoCross(boolean mAutoCross) {
		this.mAutoCross = mAutoCross;
	}

	public int get_iPages() {
		return _iPages;
	}

	public void set_iPages(int _iPages) {
		this._iPages = _iPages;
	}

	public ArrayList<View> getmList() {
		return mList;
	}

	public void setmList(ArrayList<View> mList) {
		this.mList = mList;
	}

	public PageWithdots_ImagClick getmClick() {
		return mClick;
	}

	public void setmClick(PageWithdots_ImagClick mClick) {
		this.mClick = mClick;
	}
}
