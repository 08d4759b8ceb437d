/*
 * Holds one order's fields as strings, together with its list of goods. It implements Parcelable
 * so an order can be written to and rebuilt from a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same sequence: eleven strings and then
 * the typed goods list. Change2Order fills these objects from JSON, and MyOrdersAdapter displays
 * them.
 */
package siia.cy_orders.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Orders implements Parcelable {
	/**
	 * Prices, status and date are all kept as strings; nothing here parses them into numbers or
	 * dates.
	 */
	String OrderID, OrderCode, OrderStatusName, PaymentType, Prices, StemName,
			CustomerName, CustomerPhone, CustomerAddress, OrderStatus,
			CreateDateTime;
	/**
	 * Goods must itself be Parcelable, with a CREATOR that createFromParcel uses to read the list
	 * back.
	 */
	ArrayList<Goods> GoodsList;

	@Override
	public int describeContents() {
		// Zero means the parcelled contents include no file descriptors.
		return 0;
	}

	/**
	 * The write sequence is the format. A new field must be written and read at the same position,
	 * or every later value lands in the wrong field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(OrderID);
		dest.writeString(OrderCode);
		dest.writeString(OrderStatusName);
		dest.writeString(PaymentType);
		dest.writeString(Prices);
		dest.writeString(StemName);
		dest.writeString(CustomerName);
		dest.writeString(CustomerPhone);
		dest.writeString(CustomerAddress);
		dest.writeString(OrderStatus);
		dest.writeString(CreateDateTime);
		dest.writeTypedList(GoodsList);
	}

	public static final Parcelable.Creator<Orders> CREATOR = new Parcelable.Creator<Orders>() {
		// 实现从source中创建出类的实例的功能
		public Orders createFromParcel(Parcel source) {
			// Reads the values in exactly the sequence writeToParcel wrote them, from OrderID
			// through CreateDateTime.
			Orders _order = new Orders();
			_order.setOrderID(source.readString());
			_order.setOrderCode(source.readString());
			_order.setOrderStatusName(source.readString());
			_order.setPaymentType(source.readString());
			_order.setPrices(source.readString());
			_order.setStemName(source.readString());
			_order.setCustomerName(source.readString());
			_order.setCustomerPhone(source.readString());
			_order.setCustomerAddress(source.readString());
			_order.setOrderStatus(source.readString());
			_order.setCreateDateTime(source.readString());
			// A fresh list is filled through Goods.CREATOR, so the rebuilt order does not share
			// its list with the written one.
			ArrayList<Goods> _goosList = new ArrayList<Goods>();
			source.readTypedList(_goosList, Goods.CREATOR);
			_order.setGoodsList(_goosList);
			return _order;
		}

		// 创建一个类型为T，长度为size的数组
		public Orders[] newArray(int size) {
			return new Orders[size];
		}
	};

	/**
	 * Returns the live list, not a copy, so changes made by callers change this order.
	 */
	public ArrayList<Goods> getGoodsList() {
		return GoodsList;
	}

	public void setGoodsList(ArrayList<Goods> goodsList) {
		GoodsList = goodsList;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public String getOrderStatusName() {
		return OrderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		OrderStatusName = orderStatusName;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getPrices() {
		return Prices;
	}

	public void setPrices(String prices) {
		Prices = prices;
	}

	public String getStemName() {
		return StemName;
	}

	public void setStemName(String stemName) {
		StemName = stemName;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerPhone() {
		return CustomerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}

	public String getCustomerAddress() {
		return CustomerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		CustomerAddress = customerAddress;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getCreateDateTime() {
		return CreateDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		CreateDateTime = createDateTime;
	}
}
