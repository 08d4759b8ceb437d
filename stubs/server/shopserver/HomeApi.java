/*
 * Part of the replacement server (see ShopServer): the home tab, the order counts and the user
 * centre's figures, server.md §3.3, §3.7 and §3.9.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;


class HomeApi {

	static void register(final ShopServer s) {
		s.route("/Api/Composite/GetHome", r -> {
			JSONObject _clerk = s.need("店员不存在", "clerks", "ClerkUserID", r.get("id"));
			JSONObject _store = s.find("stores", "StoreID", _clerk.getInt("StoreID"));
			JSONArray _adverts = new JSONArray();
			for (JSONObject _advert : s.where("adverts", "Active", true)) {
				_adverts.put(ShopServer.object("AdvertID", _advert.getInt("AdvertID"), "AdvertName",
						_advert.getString("AdvertName"), "AdvertIMG", _advert.getString("AdvertIMG"), "AdvertHref",
						_advert.getString("AdvertHref")));
			}
			return ShopServer.object("UnreadMessageCount", unread(s, _store.getInt("StoreID")), "StoreCode",
					_store.getString("StoreCode"), "StoreName", _store.getString("StoreName"), "StoreGradeName",
					_store.getString("StoreGradeName"), "UntreatedOrderCount", openOrders(s), "ClerkName",
					_clerk.getString("ClerkName"), "Adverts", _adverts);
		});
		s.route("/Api/Orders/GetOrdersByTypeCount", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			JSONArray _counts = new JSONArray();
			_counts.put(ShopServer.object("Number", openOrders(s)));
			for (int _status = 2; _status <= 4; _status++) {
				_counts.put(ShopServer.object("Number",
						s.where("orders", "StoreID", r.get("StoreID"), "OrderStatus", _status).size()));
			}
			return _counts;
		});
		s.route("/Api/Composite/GetStoreCenter", r -> {
			JSONObject _clerk = s.need("店员不存在", "clerks", "ClerkUserID", r.get("id"));
			int _storeID = _clerk.getInt("StoreID");
			JSONObject _store = s.find("stores", "StoreID", _storeID);
			int _cumulative = 0;
			int _available = 0;
			for (JSONObject _points : s.where("storePoints", "StoreID", _storeID)) {
				_cumulative += _points.getInt("Cumulative");
				_available += _points.getInt("Available");
			}
			int _applicable = 0;
			JSONArray _brands = s.table("brands");
			for (int i = 0; i < _brands.length(); i++) {
				if (StoreApi.status(s, _storeID, _brands.getJSONObject(i).getString("BusinessCode")) == 0) {
					_applicable++;
				}
			}
			return ShopServer.object("StoreGradeName", _store.getString("StoreGradeName"), "StoreName",
					_store.getString("StoreName"), "StoreCode", _store.getString("StoreCode"), "ClerkName",
					_clerk.getString("ClerkName"), "CumulativePoints", _cumulative, "AvailablePoints", _available,
					"Member", s.where("accounts", "StoreID", _storeID).size(), "BusinessNum", _applicable);
		});
		s.route("/Api/Message/GetStoreMessageByStore", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("storeId"));
			return messages(s, r.getInt("storeId"), r.getInt("storeId"));
		});
		s.route("/Api/Message/GetSystemMessageByStore", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("storeId"));
			return messages(s, 0, r.getInt("storeId"));
		});
		s.route("/Api/Message/ReadMessage", r -> {
			int _storeID = r.getInt("StoreID");
			JSONObject _message = s.need("消息不存在", "messages", "MessageID", r.get("MessageID"));
			int _to = _message.getInt("StoreID");
			if (_to != 0 && _to != _storeID || s.find("stores", "StoreID", _storeID) == null) {
				throw new ShopServer.Fail("消息不存在");
			}
			if (s.find("reads", "StoreID", _storeID, "MessageID", _message.getInt("MessageID")) == null) {
				s.table("reads").put(ShopServer.object("StoreID", _storeID, "MessageID", _message.getInt("MessageID")));
			}
			return ShopServer.object("MessageID", _message.getString("MessageID"), "Sender",
					_message.getString("Sender"), "MessageTitle", _message.getString("MessageTitle"), "MessageURL",
					_message.getString("MessageURL"), "MessageContent", _message.getString("MessageContent"),
					"MessageTypeID", _message.getInt("MessageTypeID"), "IsReaded", true, "CreatDateTime",
					_message.getString("CreatDateTime"));
		});
	}

	/** The messages sent to pTo (0: the system messages), newest first, as read by the store. */
	static JSONArray messages(ShopServer s, int pTo, int pStoreID) throws Exception {
		List<JSONObject> _messages = s.where("messages", "StoreID", pTo);
		Collections.sort(_messages, (a, b) -> b.optString("CreatDateTime").compareTo(a.optString("CreatDateTime")));
		JSONArray _list = new JSONArray();
		for (JSONObject _message : _messages) {
			_list.put(ShopServer.object("MessageID", _message.getString("MessageID"), "Sender",
					_message.getString("Sender"), "MessageTitle", _message.getString("MessageTitle"), "MessageTypeID",
					_message.getInt("MessageTypeID"), "IsReaded",
					s.find("reads", "StoreID", pStoreID, "MessageID", _message.getInt("MessageID")) != null,
					"CreatDateTime", _message.getString("CreatDateTime")));
		}
		return _list;
	}

	/** Open orders: status 1, taken by no store. */
	static int openOrders(ShopServer s) {
		return s.where("orders", "OrderStatus", 1, "StoreID", 0).size();
	}

	/** Messages to the store and system messages that the store has not read. */
	static int unread(ShopServer s, int pStoreID) throws Exception {
		int _count = 0;
		JSONArray _messages = s.table("messages");
		for (int i = 0; i < _messages.length(); i++) {
			JSONObject _message = _messages.getJSONObject(i);
			int _to = _message.getInt("StoreID");
			if ((_to == 0 || _to == pStoreID)
					&& s.find("reads", "StoreID", pStoreID, "MessageID", _message.getInt("MessageID")) == null) {
				_count++;
			}
		}
		return _count;
	}
}
