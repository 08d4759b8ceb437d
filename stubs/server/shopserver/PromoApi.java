/*
 * Part of the replacement server (see ShopServer): activities and gift exchange, server.md §3.5 and §3.6.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

class PromoApi {

	static void register(final ShopServer s) {
		s.route("/api/Activity/GetBusinesses", r -> {
			JSONArray _brands = new JSONArray();
			for (JSONObject _brand : MemberApi.joinedBrands(s, store(s, r).getInt("StoreID"))) {
				_brands.put(ShopServer.object("BusinessCode", _brand.getString("BusinessCode"), "BusinessName",
						_brand.getString("BusinessName")));
			}
			return _brands;
		});
		s.route("/api/Activity/GetActivities", r -> {
			int _storeID = store(s, r).getInt("StoreID");
			String _today = ShopServer.now().substring(0, 10);
			JSONArray _list = new JSONArray();
			JSONArray _activities = s.table("activities");
			for (int i = 0; i < _activities.length(); i++) {
				JSONObject _activity = _activities.getJSONObject(i);
				String _brand = _activity.getString("BusinessCode");
				if (_activity.getString("EndTime").compareTo(_today) >= 0 && MemberApi.joined(s, _storeID, _brand)
						&& (r.get("businessCode").length() == 0 || r.get("businessCode").equals(_brand))) {
					_list.put(ShopServer.object("ActivityId", _activity.getInt("ActivityId"), "ActivityName",
							_activity.getString("ActivityName"), "StartTime", _activity.getString("StartTime"),
							"EndTime", _activity.getString("EndTime"), "BusinessCode", _brand, "logoPath",
							_activity.getString("logoPath")));
				}
			}
			return _list;
		});
		s.route("/api/Activity/GetActivityDetail", r -> detail(s.need("活动不存在", "activities", "ActivityId",
				r.get("activityId"), "BusinessCode", r.get("businessCode"))));
		s.route("/api/Activity/GetActivityDetailByActCode", r -> {
			JSONObject _code = s.need("活动码不存在", "receiveCodes", "Code", r.get("actCode"));
			return detail(s.find("activities", "ActivityId", _code.getInt("ActivityId")));
		});
		s.route("/api/Activity/ValidReceiveCode", r -> {
			int _storeID = store(s, r).getInt("StoreID");
			JSONObject _code = s.find("receiveCodes", "Code", r.get("receiveCode"));
			if (_code == null) {
				return invalid("活动码不存在");
			}
			if (_code.getString("RedeemTime").length() > 0) {
				return invalid("该活动码已使用");
			}
			JSONObject _activity = s.find("activities", "ActivityId", _code.getInt("ActivityId"));
			String _today = ShopServer.now().substring(0, 10);
			if (_activity.getString("StartTime").compareTo(_today) > 0
					|| _activity.getString("EndTime").compareTo(_today) < 0) {
				return invalid("该活动不在进行中");
			}
			if (!MemberApi.joined(s, _storeID, _activity.getString("BusinessCode"))) {
				return invalid("本店未加入该活动的品牌");
			}
			_code.put("StoreID", _storeID).put("RedeemTime", ShopServer.now());
			return ShopServer.object("Status", 0, "FailureMessage", "", "ActivityName",
					_activity.getString("ActivityName"), "GoodsName", _code.getString("GoodsName"));
		});

		s.route("/api/GuestExchange/GetBrandListByStoreID", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("storeId"));
			JSONArray _brands = new JSONArray();
			for (JSONObject _brand : MemberApi.joinedBrands(s, r.get("storeId"))) {
				_brands.put(ShopServer.object("BrandCode", _brand.getString("BusinessCode"), "BrandName",
						_brand.getString("BusinessName")));
			}
			return _brands;
		});
		s.route("/api/GuestExchange/GetMemberInfo", r -> {
			JSONObject _account = s.need("会员不存在", "accounts", "PhoneNumber", r.get("phoneNum"), "BusinessCode",
					r.get("businessCode"));
			return ShopServer.object("MemberName", memberName(s, r.get("phoneNum")), "Integral",
					_account.getInt("Points"));
		});
		s.route("/api/GuestExchange/GetProductListByBusinessCode", r -> {
			s.need("品牌不存在", "brands", "BusinessCode", r.get("businessCode"));
			JSONArray _gifts = new JSONArray();
			for (JSONObject _product : s.where("products", "BusinessCode", r.get("businessCode"))) {
				_gifts.put(ShopServer.object("ProductID", _product.getInt("ProductID"), "ProductName",
						_product.getString("ProductName"), "Integral", _product.getInt("Integral"), "ImageUrl",
						_product.getString("ImageUrl")));
			}
			return _gifts;
		});
		s.route("/api/GuestExchange/GetGiftNamebyCode", r -> {
			JSONObject _product = s.need("礼品不存在", "products", "BusinessCode", r.get("businessCode"), "Code",
					r.get("code"));
			return ShopServer.object("ProductName", _product.getString("ProductName"), "Integral",
					_product.getInt("Integral"));
		});
		s.route("/api/GuestExchange/DoExchange", r -> exchange(s, r, s.need("礼品不存在", "products", "ProductID",
				r.get("productId"), "BusinessCode", r.get("businessCode")), r.getInt("num"), r.getInt("StoreID")));
		s.route("/api/GuestExchange/DoScanExchage", r -> exchange(s, r, s.need("礼品不存在", "products", "Code",
				r.get("code"), "BusinessCode", r.get("businessCode")), 1, r.getInt("storeId")));
	}

	/** The store named by storeCode, or, when the app has not stored one yet, the clerk's store. */
	private static JSONObject store(ShopServer s, ShopServer.Request r) throws Exception {
		if (r.get("storeCode").length() > 0) {
			return s.need("门店不存在", "stores", "StoreCode", r.get("storeCode"));
		}
		JSONObject _clerk = s.clerkOf(r);
		return s.need("门店不存在", "stores", "StoreID", _clerk == null ? "" : _clerk.getInt("StoreID"));
	}

	private static JSONObject detail(JSONObject pActivity) throws Exception {
		return ShopServer.object("ActivityName", pActivity.getString("ActivityName"), "ActivityDescription",
				pActivity.getString("ActivityDescription"), "ImageUrl", pActivity.getString("ImageUrl"));
	}

	private static JSONObject invalid(String pMessage) throws Exception {
		return ShopServer.object("Status", 1, "FailureMessage", pMessage, "ActivityName", "", "GoodsName", "");
	}

	private static String memberName(ShopServer s, String pPhone) {
		JSONObject _member = s.find("members", "PhoneNumber", pPhone);
		return _member == null ? "" : _member.optString("MemberName");
	}

	/** Takes num × the gift's points from the member's account at the gift's brand. */
	private static JSONObject exchange(ShopServer s, ShopServer.Request r, JSONObject pProduct, int pNum,
			int pStoreID) throws Exception {
		if (pNum < 1) {
			throw new ShopServer.Fail("兑换数量必须大于0");
		}
		String _brand = pProduct.getString("BusinessCode");
		JSONObject _account = s.need("会员不存在", "accounts", "PhoneNumber", r.get("phoneNum"), "BusinessCode", _brand);
		int _points = pNum * pProduct.getInt("Integral");
		if (_account.getInt("Points") < _points) {
			throw new ShopServer.Fail("积分不足");
		}
		_account.put("Points", _account.getInt("Points") - _points);
		JSONObject _clerk = s.clerkOf(r);
		int _clerkID = _clerk == null ? 0 : _clerk.getInt("ClerkUserID");
		String _now = ShopServer.now();
		s.table("ledger").put(ShopServer.object("PhoneNumber", r.get("phoneNum"), "BusinessCode", _brand, "Points",
				-_points, "CreateTime", _now, "StoreID", pStoreID, "ClerkUserID", _clerkID, "Source", "exchange"));
		s.table("exchanges").put(ShopServer.object("ExchangeID", s.nextId("exchanges", "ExchangeID"), "PhoneNumber",
				r.get("phoneNum"), "BusinessCode", _brand, "ProductID", pProduct.getInt("ProductID"), "Num", pNum,
				"Points", _points, "StoreID", pStoreID, "ClerkUserID", _clerkID, "CreateTime", _now));
		return ShopServer.object("PhoneNum", r.get("phoneNum"), "ProductName", pProduct.getString("ProductName"),
				"Integral", _points, "UserName", memberName(s, r.get("phoneNum")));
	}
}
