/*
 * Part of the replacement server (see ShopServer): orders, server.md §3.7. GetOrdersByTypeCount is
 * in HomeApi.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shopserver.ShopServer.Fail;

class OrderApi {

	static void register(final ShopServer s) {
		s.route("/Api/Orders/GetOrderStem", r -> s.table("stems"));
		s.route("/Api/Orders/GetOrderStatus", r -> s.table("orderStatuses"));
		s.route("/Api/Orders/Get", r -> {
			List<JSONObject> _orders;
			if (r.get("OrderStatus").equals("1")) {
				_orders = s.where("orders", "OrderStatus", 1, "StoreID", 0);
			} else if (r.get("OrderStatus").length() == 0) {
				_orders = s.where("orders", "StoreID", r.get("StoreID"));
			} else {
				_orders = s.where("orders", "StoreID", r.get("StoreID"), "OrderStatus", r.get("OrderStatus"));
			}
			return list(s, filter(r, _orders, true));
		});
		s.route("/Api/Orders/GetReturnGoods", r -> list(s,
				filter(r, s.where("orders", "StoreID", r.get("StoreID"), "OrderStatus", 6), false)));
		s.route("/Api/Orders/GetNewStoreOrders", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			return list(s, s.where("orders", "OrderStatus", 1, "StoreID", 0));
		});
		s.route("/Api/Orders/GetIntegralOrders", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			return list(s, s.where("orders", "StoreID", r.get("StoreID"), "OrderStatus", 4));
		});
		s.route("/Api/Orders/Obtain", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			JSONObject _order = s.need("订单不存在", "orders", "OrderID", r.get("OrderID"));
			if (_order.getInt("OrderStatus") != 1 || _order.getInt("StoreID") != 0) {
				throw new Fail("订单已被其他门店抢走");
			}
			_order.put("StoreID", r.getInt("StoreID")).put("OrderStatus", 2);
			return "";
		});
		s.route("/Api/Orders/OrderSend", r -> {
			JSONObject _order = storeOrder(s, r.get("StoreID"), r.get("OrderID"), 2);
			_order.put("CogisticsCodes", codes(r.get("CogisticsCodes"))).put("OrderStatus", 3);
			return "";
		});
		s.route("/Api/Orders/OrderConfirm", r -> {
			storeOrder(s, r.get("StoreID"), r.get("OrderID"), 3).put("OrderStatus", 4);
			return "";
		});
		s.route("/Api/Orders/RefuseOrder", r -> {
			storeOrder(s, r.get("StoreID"), r.get("OrderID"), 3).put("OrderStatus", 6)
					.put("ReturnReason", r.get("ReturnReason"));
			return "";
		});
		s.route("/Api/Member/RackUpPointsOnline", r -> {
			JSONObject _clerk = s.need("店员不存在", "clerks", "ClerkUserID", r.get("ClerkUser"));
			int _storeID = _clerk.getInt("StoreID");
			JSONObject _order = storeOrder(s, _storeID, r.get("OrderID"), 4);
			String _phone = _order.getString("CustomerPhone");
			MemberApi.credit(s, _phone, codes(r.get("PointsCodes")), _storeID, _clerk.getInt("ClerkUserID"), "online");
			_order.put("OrderStatus", 5);
			return "";
		});
	}

	/** The store's order in the status the call needs, or a Fail. */
	private static JSONObject storeOrder(ShopServer s, Object pStoreID, String pOrderID, int pStatus) throws Fail {
		JSONObject _order = s.need("订单不存在", "orders", "OrderID", pOrderID);
		if (!String.valueOf(pStoreID).equals(_order.optString("StoreID")) || _order.optInt("OrderStatus") != pStatus) {
			throw new Fail("订单状态不正确");
		}
		return _order;
	}

	/** A JSON-array string of codes, as the app sends it; blank codes left out. */
	private static JSONArray codes(String pJson) throws Exception {
		JSONArray _codes = new JSONArray();
		JSONArray _sent = new JSONArray(pJson.length() == 0 ? "[]" : pJson);
		for (int i = 0; i < _sent.length(); i++) {
			String _code = _sent.optString(i).trim();
			if (_code.length() > 0) {
				_codes.put(_code);
			}
		}
		return _codes;
	}

	/** Keeps the orders that match the search fields the request carries; "" matches all. */
	private static List<JSONObject> filter(ShopServer.Request r, List<JSONObject> pOrders, boolean pStem)
			throws Exception {
		Date _begin = day(r.get("Begindate"));
		Date _end = day(r.get("Enddate"));
		List<JSONObject> _kept = new ArrayList<JSONObject>();
		for (JSONObject _order : pOrders) {
			Date _day = day(_order.getString("CreateDateTime").substring(0, 10));
			if ((_begin == null || !_day.before(_begin)) && (_end == null || !_day.after(_end))
					&& matches(r.get("CustomerPhone"), _order.getString("CustomerPhone"))
					&& matches(r.get("OrderCode"), _order.getString("OrderCode"))
					&& (!pStem || matches(r.get("StemFrom"), _order.getString("StemID")))) {
				_kept.add(_order);
			}
		}
		return _kept;
	}

	private static boolean matches(String pWanted, String pValue) {
		return pWanted.trim().length() == 0 || pWanted.trim().equals(pValue);
	}

	/** A day as the app sends it (yyyy-M-d, unpadded) or as stored; null for "". */
	private static Date day(String pText) throws Fail {
		if (pText.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat _format = new SimpleDateFormat("yyyy-M-d");
		_format.setLenient(false);
		try {
			return _format.parse(pText.trim());
		} catch (ParseException e) {
			throw new Fail("日期格式不正确");
		}
	}

	/** The ORDER LIST of server.md §3.7: every key present, values as text. */
	private static JSONArray list(ShopServer s, List<JSONObject> pOrders) throws Exception {
		JSONArray _list = new JSONArray();
		for (JSONObject _order : pOrders) {
			JSONObject _status = s.find("orderStatuses", "OrderStatusID", _order.getInt("OrderStatus"));
			JSONObject _stem = s.find("stems", "StemID", _order.getString("StemID"));
			_list.put(ShopServer.object("OrderID", _order.getString("OrderID"), "OrderCode",
					_order.getString("OrderCode"), "OrderStatusName",
					_status == null ? "" : _status.getString("OrderStatusName"), "PaymentType",
					_order.getString("PaymentType"), "StemName", _stem == null ? "" : _stem.getString("StemName"),
					"CustomerName", _order.getString("CustomerName"), "CustomerPhone",
					_order.getString("CustomerPhone"), "CustomerAddress", _order.getString("CustomerAddress"),
					"OrderStatus", String.valueOf(_order.getInt("OrderStatus")), "Prices", _order.getString("Prices"),
					"CreateDateTime", _order.getString("CreateDateTime"), "Goods", _order.getJSONArray("Goods")));
		}
		return _list;
	}
}
