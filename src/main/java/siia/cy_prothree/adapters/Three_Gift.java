/*
 * Holds one gift record (product ID, name, integral and image URL) and passes it between Android
 * components as a Parcelable. writeToParcel and the CREATOR's createFromParcel must use the same
 * field order: int, String, int, String. toString joins the same four values with arrows.
 */
package siia.cy_prothree.adapters;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Three_Gift implements Parcelable{
	public static final Parcelable.Creator<Three_Gift> CREATOR=new Parcelable.Creator<Three_Gift>() {
		
		@Override
		public Three_Gift[] newArray(int size) {
			return new Three_Gift[size];
		}
		
		@Override
		public Three_Gift createFromParcel(Parcel source) {
			Three_Gift _item=new Three_Gift();
			_item.setProductID(source.readInt());
			_item.setProductName(source.readString());
			_item.setIntegral(source.readInt());
			_item.setImageUrl(source.readString());
			return  _item;
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ProductID);
		dest.writeString(ProductName);
		dest.writeInt(Integral);
		dest.writeString(ImageUrl);
	}
	
	/**
	 * For ProductID 5, name "Pen", Integral 100 and a null URL this returns
	 * "5---->Pen---->100---->null", because StringBuilder appends a null String as the text null.
	 */
	public String toString () {
		StringBuilder _builder=new StringBuilder();
		_builder.append(ProductID);
		_builder.append("---->");
		_builder.append(ProductName);
		_builder.append("---->");
		_builder.append(Integral);
		_builder.append("---->");
		_builder.append(ImageUrl);
		return _builder.toString();
	}
	
	int ProductID;
	String ProductName;
	int Integral;
	String ImageUrl;
	public int getProductID() {
		return ProductID;
	}
	public void setProductID(int productID) {
		ProductID = productID;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public int getIntegral() {
		return Integral;
	}
	public void setIntegral(int integral) {
		Integral = integral;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	
}
