/*
 * Carries one ordered good between Android components as a Parcelable. writeToParcel writes the
 * six string fields in a fixed order, and CREATOR rebuilds a Goods by reading them back in that
 * same order through the setters. Every value, price and quantity included, stays a string, so no
 * number parsing or rounding happens here.
 */
package siia.cy_orders.adapters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ordered good. Parcelled as six strings in the order GoodID, OrderID, GoodName, Price,
 * Image, Quantity.
 */
public class Goods implements Parcelable {
	String GoodID, OrderID, GoodName, Price, Image, Quantity;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding or moving a field here needs the same change in createFromParcel. Parcel strings
	 * carry no names, so a mismatch quietly shifts every later value into the wrong field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(GoodID);
		dest.writeString(OrderID);
		dest.writeString(GoodName);
		dest.writeString(Price);
		dest.writeString(Image);
		dest.writeString(Quantity);
	}

	public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
		public Goods createFromParcel(Parcel source) {
			Goods _good = new Goods();
			_good.setGoodId(source.readString());
			_good.setOrderID(source.readString());
			_good.setGoodName(source.readString());
			_good.setPrice(source.readString());
			_good.setImage(source.readString());
			_good.setQuantity(source.readString());
			return _good;
		}

		public Goods[] newArray(int size) {
			return new Goods[size];
		}
	};

	public void setGoodId(String goodID) {
		GoodID = goodID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getGoodName() {
		return GoodName;
	}

	public void setGoodName(String goodName) {
		GoodName = goodName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
}
