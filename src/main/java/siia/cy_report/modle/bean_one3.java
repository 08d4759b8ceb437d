/*
 * Report descriptor passed between screens as a Parcelable. writeToParcel sends five strings and
 * one int, and CREATOR builds an empty instance and then fills it through readFromParcel.
 * readFromParcel is package-private and overridable, so bean_one4 can read its extra field after
 * these and keep its layout a strict extension of this one.
 */
package siia.cy_report.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 3-column report: title, column headers, report type and address. Parcel fields are read in
 * the order writeToParcel writes them.
 */
public class bean_one3 implements Parcelable {

	public static final Parcelable.Creator<bean_one3> CREATOR = new Parcelable.Creator<bean_one3>() {

		@Override
		public bean_one3[] newArray(int size) {
			return new bean_one3[size];
		}

		@Override
		public bean_one3 createFromParcel(Parcel source) {
			bean_one3 _item = new bean_one3();
			_item.readFromParcel(source);
			return _item;
		}
	};

	/** Reads the fields in the order writeToParcel writes them. */
	void readFromParcel(Parcel source) {
		setTitle(source.readString());
		setColunm1(source.readString());
		setColunm2(source.readString());
		setColunm3(source.readString());
		// The int sits between the strings, so this read must stay in the same position as the
		// writeInt call; any shift would push the address into the wrong field.
		setiType(source.readInt());
		setURL(source.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Title);
		dest.writeString(Colunm1);
		dest.writeString(Colunm2);
		dest.writeString(Colunm3);
		dest.writeInt(iType);
		dest.writeString(URL);
	}

	String Title;
	String Colunm1;
	String Colunm2;
	String Colunm3;
	int iType;
	String URL;
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getColunm1() {
		return Colunm1;
	}
	public void setColunm1(String colunm1) {
		Colunm1 = colunm1;
	}
	public String getColunm2() {
		return Colunm2;
	}
	public void setColunm2(String colunm2) {
		Colunm2 = colunm2;
	}
	public String getColunm3() {
		return Colunm3;
	}
	public void setColunm3(String colunm3) {
		Colunm3 = colunm3;
	}
	public int getiType() {
		return iType;
	}
	public void setiType(int iType) {
		this.iType = iType;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}

}
