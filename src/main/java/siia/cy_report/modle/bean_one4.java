package siia.cy_report.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 4-column report: title, column headers, report type and address. Parcel fields are read in
 * the order writeToParcel writes them.
 */
public class bean_one4 implements Parcelable {

	public static final Parcelable.Creator<bean_one4> CREATOR = new Parcelable.Creator<bean_one4>() {

		@Override
		public bean_one4[] newArray(int size) {
			return new bean_one4[size];
		}

		@Override
		public bean_one4 createFromParcel(Parcel source) {
			bean_one4 _item = new bean_one4();
			_item.setTitle(source.readString());
			_item.setColunm1(source.readString());
			_item.setColunm2(source.readString());
			_item.setColunm3(source.readString());
			_item.setColunm4(source.readString());
			_item.setiType(source.readInt());
			_item.setURL(source.readString());
			return _item;
		}
	};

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
		dest.writeString(Colunm4);
		dest.writeInt(iType);
		dest.writeString(URL);
	}

	String Title;
	String Colunm1;
	String Colunm2;
	String Colunm3;
	String Colunm4;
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
	public String getColunm4() {
		return Colunm4;
	}
	public void setColunm4(String colunm4) {
		Colunm4 = colunm4;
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
