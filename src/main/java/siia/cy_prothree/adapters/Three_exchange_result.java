/*
 * Carries one exchange result (phone number, product name, integral and user name, all kept as
 * strings) across Android components as a Parcelable. The CREATOR rebuilds an instance through the
 * setters. It reads four strings in the same order that writeToParcel writes them.
 */
package siia.cy_prothree.adapters;

import android.os.Parcel;
import android.os.Parcelable;

public class Three_exchange_result implements Parcelable{
	public static final Parcelable.Creator<Three_exchange_result> CREATOR=new Parcelable.Creator<Three_exchange_result>() {
		
		@Override
		public Three_exchange_result[] newArray(int size) {
			return new Three_exchange_result[size];
		}
		
		@Override
		public Three_exchange_result createFromParcel(Parcel source) {
			Three_exchange_result _item=new Three_exchange_result();
			_item.setPhoneNum(source.readString());
			_item.setProductName(source.readString());
			_item.setIntegral(source.readString());
			_item.setUserName(source.readString());
			return _item;
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PhoneNum);
		dest.writeString(ProductName);
		dest.writeString(Integral);
		dest.writeString(UserName);
	}
	
	@SuppressWarnings("unused")
	private String PhoneNum;	
	private String ProductName;	
	/**
	 * Integral is a String here, unlike the int in the gift record, so it goes through writeString
	 * and readString.
	 */
	private String Integral;	
	private String UserName;
	
	public String getPhoneNum() {
		return PhoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}

	
}
