/*
 * Parcelable carrier for the tab titles and page fragments that Tabspace reads from its arguments.
 * Callers fill it through the two setters and Tabspace reads it through the getters. When
 * parcelled, the titles are written as a string list and read back with createStringArrayList.
 */
package siia.tabspaceview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Tabspace_parameters implements Parcelable
{
	private String[] Titles;
	
	private Fragment[] ListFragments;

	private ArrayList<String> mTitles;
	private ArrayList<Fragment>mListFragment;
	
	public ArrayList<String> getmTitles() {
		return mTitles;
	}

	public void setmTitles(ArrayList<String> mTitles) {
		this.mTitles = mTitles;
	}

	public List<Fragment> getmListFragment() {
		return mListFragment;
	}

	public void setmListFragment(ArrayList<Fragment> mListFragment) {
		this.mListFragment = mListFragment;
	}
	
	public Tabspace_parameters(){}
	
	/**
	 * Static creator that Android calls to rebuild instances from a parcel through the private
	 * constructor.
	 */
	public static final Parcelable.Creator<Tabspace_parameters> CREATOR = new Creator<Tabspace_parameters>()
	{
		@Override
		public Tabspace_parameters[] newArray(int size)
		{
			return new Tabspace_parameters[size];
		}
		@Override
		public Tabspace_parameters createFromParcel(Parcel source)
		{
			return new Tabspace_parameters(source);
		}
	};

	/**
	 * Reads the parcel in the same order writeToParcel writes it: string list first, then the
	 * array. Changing one order without the other misreads the parcel.
	 */
	private Tabspace_parameters(Parcel in)
	{
		mTitles = in.createStringArrayList();
		mListFragment = in.readArrayList(Fragment.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeStringList(mTitles);
		// Fragments cannot be parcelled, so no list is written for them (null); the pages
		// themselves come back through the fragment manager.
		dest.writeArray(ListFragments);
	}

}
