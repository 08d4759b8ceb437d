/*
 * Extends the 3-column report with a fourth header. readFromParcel and writeToParcel both call the
 * parent first and then handle Colunm4, so a bean_one4 parcel is a bean_one3 parcel followed by
 * one string.
 */
package siia.cy_report.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 4-column report: a 3-column report with a fourth column header, parcelled after the
 * others.
 */
public class bean_one4 extends bean_one3 {

	public static final Parcelable.Creator<bean_one4> CREATOR = new Parcelable.Creator<bean_one4>() {

		@Override
		public bean_one4[] newArray(int size) {
			return new bean_one4[size];
		}

		@Override
		public bean_one4 createFromParcel(Parcel source) {
			bean_one4 _item = new bean_one4();
			_item.readFromParcel(source);
			return _item;
		}
	};

	@Override
	void readFromParcel(Parcel source) {
		// The super call must come first; reading Colunm4 before it would consume the title's
		// bytes.
		super.readFromParcel(source);
		setColunm4(source.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(Colunm4);
	}

	String Colunm4;
	public String getColunm4() {
		return Colunm4;
	}
	public void setColunm4(String colunm4) {
		Colunm4 = colunm4;
	}

}
