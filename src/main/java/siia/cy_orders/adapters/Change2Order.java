/*
 * Turns a JSON response whose "Data" array holds orders into a list of Orders, each carrying its
 * own list of Goods. Every field is copied as a string, as received. If anything fails while
 * parsing, the method prints the stack trace, shows the txt_14 string as a long toast on the given
 * activity and returns a new empty list, so the caller always gets a list.
 */
package siia.cy_orders.adapters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import siia.cy_basic.BasicActivity;
import siia.cy_orders.R;

public class Change2Order {

	/**
	 * All listed keys are required: getString throws when one is missing, so a single bad order or
	 * good discards the whole result rather than just that entry.
	 */
	public ArrayList<Orders> operation(BasicActivity mBasicActivity, String pStr)  {
		ArrayList<Orders> mOrders = new ArrayList<Orders>();
		try {
			JSONArray _array = new JSONObject(pStr).getJSONArray("Data");
			Orders _tempOrders;
			Goods _oneGood;
			JSONObject _obj, _objGood;
			ArrayList<Goods> _Goods;
			for (int i = 0; i < _array.length(); i++) {
				// A fresh goods list is made for each order, so orders never share a list.
				_Goods = new ArrayList<Goods>();
				_obj = _array.getJSONObject(i);
				_tempOrders = new Orders();
				_tempOrders.setOrderID(_obj.getString("OrderID"));
				_tempOrders.setOrderCode(_obj.getString("OrderCode"));
				_tempOrders.setOrderStatusName(_obj.getString("OrderStatusName"));
				_tempOrders.setPaymentType(_obj.getString("PaymentType"));
				_tempOrders.setStemName(_obj.getString("StemName"));
				_tempOrders.setCustomerName(_obj.getString("CustomerName"));
				_tempOrders.setCustomerPhone(_obj.getString("CustomerPhone"));
				_tempOrders.setCustomerAddress(_obj.getString("CustomerAddress"));
				_tempOrders.setOrderStatus(_obj.getString("OrderStatus"));
				_tempOrders.setPrices(_obj.getString("Prices"));
				_tempOrders.setCreateDateTime(_obj.getString("CreateDateTime"));
				// A "Goods" array with no elements still gives the order an empty, non-null list.
				JSONArray _tempArray = _obj.getJSONArray("Goods");
				for (int j = 0; j < _tempArray.length(); j++) {
					_objGood = _tempArray.getJSONObject(j);
					_oneGood = new Goods();
					_oneGood.setGoodId(_objGood.getString("GoodID"));
					_oneGood.setOrderID(_objGood.getString("OrderID"));
					_oneGood.setGoodName(_objGood.getString("GoodName"));
					_oneGood.setPrice(_objGood.getString("Price"));
					_oneGood.setImage(_objGood.getString("Image"));
					_oneGood.setQuantity(_objGood.getString("Quantity"));
					_Goods.add(_oneGood);
				}
				_tempOrders.setGoodsList(_Goods);
				mOrders.add(_tempOrders);
			}
			return mOrders;
		} catch (Exception ex) {
			ex.printStackTrace();
			mBasicActivity.showToastLong(mBasicActivity.getResources().getString(R.string.txt_14));
			return new ArrayList<Orders>();
		}
	}

}
