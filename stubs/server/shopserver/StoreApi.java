/*
 * Part of the replacement server (see ShopServer): store information, regions, brands and settings, server.md §3.2 and §3.9.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.Fail;

class StoreApi {

	static void register(final ShopServer s) {
		s.route("/Api/Provinces/Get", r -> regions(s, "0"));
		s.route("/Api/Cities/Get", r -> regions(s, s.need("区域不存在", "regions", "RegionID", r.get("id")).getString("RegionID")));
		s.route("/Api/Districts/Get", r -> regions(s, s.need("区域不存在", "regions", "RegionID", r.get("id")).getString("RegionID")));
		s.route("/Api/Cities/GetParent", r -> parent(s, r.get("id")));
		s.route("/Api/Provinces/GetParent", r -> parent(s, r.get("id")));
		s.route("/Api/Stores/GetStoreInfo", r -> {
			JSONObject _store = s.need("门店不存在", "stores", "StoreID", r.get("id"));
			JSONObject _district = s.find("regions", "RegionID", _store.getInt("RegionID"));
			return ShopServer.object("StoreID", _store.getInt("StoreID"), "StoreName", _store.getString("StoreName"),
					"StoreDirector", _store.getString("StoreDirector"), "StoreAddress", _store.getString("StoreAddress"),
					"BusinessLicense", _store.getString("BusinessLicense"), "IdentityCard", _store.getString("IdentityCard"),
					"RegionID", _store.getInt("RegionID"), "RegionName", _district == null ? "" : _district.getString("RegionName"));
		});
		s.route("/Api/Stores/GetStoreBusinessLicense",
				r -> s.need("门店不存在", "stores", "StoreID", r.get("id")).getString("BusinessLicense"));
		s.route("/Api/Stores/GetStoreIdentityCard",
				r -> s.need("门店不存在", "stores", "StoreID", r.get("id")).getString("IdentityCard"));
		s.route("/api/Baidu/Getbaidu", r -> {
			// the centre point of the district whose full name the address starts with
			String _address = r.get("Address");
			JSONArray _regions = s.table("regions");
			for (int i = 0; i < _regions.length(); i++) {
				JSONObject _district = _regions.getJSONObject(i);
				if (isDistrict(s, _district) && _address.startsWith(fullName(s, _district))) {
					return ShopServer.object("Result", ShopServer.object("Location",
							ShopServer.object("Lat", _district.getDouble("Lat"), "Lng", _district.getDouble("Lng"))));
				}
			}
			throw new Fail("地址无法解析");
		});
		s.route("/Api/Stores/SetStoreInfo", r -> {
			JSONObject _store = s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			JSONObject _district = s.find("regions", "RegionID", r.get("RegionID"));
			if (_district == null || !isDistrict(s, _district)) {
				throw new Fail("请选择县/区");
			}
			_store.put("StoreName", r.get("StoreName")).put("StoreDirector", r.get("StoreDirector"))
					.put("StoreAddress", r.get("StoreAddress")).put("RegionID", _district.getInt("RegionID"))
					.put("Latitude", Double.parseDouble(r.get("Latitude")))
					.put("Longitude", Double.parseDouble(r.get("Longitude")))
					.put("BusinessLicense", r.get("BusinessLicense")).put("IdentityCard", r.get("IdentityCard"));
			return "";
		});
		s.route("/Api/Business/GetBusinessByStore", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("id"));
			JSONArray _list = new JSONArray();
			JSONArray _brands = s.table("brands");
			for (int i = 0; i < _brands.length(); i++) {
				JSONObject _brand = _brands.getJSONObject(i);
				_list.put(ShopServer.object("BusinessCode", _brand.getString("BusinessCode"), "BusinessName",
						_brand.getString("BusinessName"), "BusinessBriefIntroduction",
						_brand.getString("BusinessBriefIntroduction"), "Status",
						status(s, r.get("id"), _brand.getString("BusinessCode"))));
			}
			return _list;
		});
		s.route("/Api/Business/ApplyJoinBusiness", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			s.need("品牌不存在", "brands", "BusinessCode", r.get("BusinessCode"));
			if (status(s, r.get("StoreID"), r.get("BusinessCode")) != 0) {
				throw new Fail("已申请过该品牌");
			}
			JSONObject _join = s.find("storeBrands", "StoreID", r.get("StoreID"), "BusinessCode", r.get("BusinessCode"));
			if (_join == null) {
				_join = ShopServer.object("StoreID", r.getInt("StoreID"), "BusinessCode", r.get("BusinessCode"));
				s.table("storeBrands").put(_join);
			}
			_join.put("Status", 1).put("Introducer", r.get("Introducer"));
			return "";
		});
		s.route("/Api/Composite/GetStoreCumulativePoints", r -> perBrand(s, r.get("id"), "Cumulative"));
		s.route("/Api/Composite/GetStoreAvailablePoints", r -> perBrand(s, r.get("id"), "Available"));
		s.route("/Api/Composite/GetStoreMember", r -> perBrand(s, r.get("id"), null));
		s.route("/Api/Composite/GetClerkStore", r -> {
			JSONObject _clerk = s.need("店员不存在", "clerks", "ClerkUserID", r.get("id"));
			JSONObject _store = s.find("stores", "StoreID", _clerk.getInt("StoreID"));
			return ShopServer.object("PhoneNumber", _clerk.getString("PhoneNumber"), "StoreCode",
					_store.getString("StoreCode"), "StoreName", _store.getString("StoreName"), "StoreAddress",
					_store.getString("StoreAddress"));
		});
		s.route("/Api/Stores/GetStoreConfig", r -> {
			JSONObject _store = s.need("门店不存在", "stores", "StoreID", r.get("id"));
			return ShopServer.object("PushMessage", _store.getBoolean("PushMessage"), "NewOrderMessage",
					_store.getBoolean("NewOrderMessage"), "MessageDistance", _store.getInt("MessageDistance"),
					"PickeBySelf", _store.getBoolean("PickeBySelf"), "StoreDelivery", _store.getBoolean("StoreDelivery"));
		});
		s.route("/Api/Stores/SetStoreConfig", r -> {
			JSONObject _store = s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			_store.put("PushMessage", Boolean.parseBoolean(r.get("PushMessage")))
					.put("NewOrderMessage", Boolean.parseBoolean(r.get("NewOrderMessage")))
					.put("MessageDistance", r.getInt("MessageDistance"))
					.put("PickeBySelf", Boolean.parseBoolean(r.get("PickeBySelf")))
					.put("StoreDelivery", Boolean.parseBoolean(r.get("StoreDelivery")));
			return "";
		});
	}

	/** The regions under the parent, as {RegionID, RegionName}. */
	private static JSONArray regions(ShopServer s, String pParentID) throws Exception {
		JSONArray _list = new JSONArray();
		for (JSONObject _region : s.where("regions", "ParentID", pParentID)) {
			_list.put(ShopServer.object("RegionID", _region.getString("RegionID"), "RegionName",
					_region.getString("RegionName")));
		}
		return _list;
	}

	/** The region above the one with this id: a district's city, a city's province. */
	private static JSONObject parent(ShopServer s, String pID) throws Exception {
		JSONObject _region = s.need("区域不存在", "regions", "RegionID", pID);
		JSONObject _parent = s.need("区域不存在", "regions", "RegionID", _region.getString("ParentID"));
		return ShopServer.object("RegionID", _parent.getString("RegionID"), "RegionName", _parent.getString("RegionName"));
	}

	/** A district is two levels below a province. */
	private static boolean isDistrict(ShopServer s, JSONObject pRegion) {
		JSONObject _city = s.find("regions", "RegionID", pRegion.optString("ParentID"));
		return _city != null && !_city.optString("ParentID").equals("0");
	}

	/** Province, city and district names run together, as the app prefixes the address. */
	private static String fullName(ShopServer s, JSONObject pDistrict) {
		JSONObject _city = s.find("regions", "RegionID", pDistrict.optString("ParentID"));
		JSONObject _province = s.find("regions", "RegionID", _city.optString("ParentID"));
		return _province.optString("RegionName") + _city.optString("RegionName") + pDistrict.optString("RegionName");
	}

	/** The store's status for the brand: 0 may apply, 1 pending, 2 joined. */
	static int status(ShopServer s, Object pStoreID, String pBusinessCode) {
		JSONObject _join = s.find("storeBrands", "StoreID", pStoreID, "BusinessCode", pBusinessCode);
		return _join == null ? 0 : _join.optInt("Status");
	}

	/**
	 * One row {BusinessName, Points} per brand the store joined or has figures for: the store's
	 * points of that key, or with no key the count of members the store registered for the brand.
	 */
	private static JSONArray perBrand(ShopServer s, String pStoreID, String pKey) throws Exception {
		s.need("门店不存在", "stores", "StoreID", pStoreID);
		JSONArray _list = new JSONArray();
		JSONArray _brands = s.table("brands");
		for (int i = 0; i < _brands.length(); i++) {
			JSONObject _brand = _brands.getJSONObject(i);
			String _code = _brand.getString("BusinessCode");
			int _value;
			if (pKey == null) {
				_value = s.where("accounts", "StoreID", pStoreID, "BusinessCode", _code).size();
			} else {
				JSONObject _points = s.find("storePoints", "StoreID", pStoreID, "BusinessCode", _code);
				_value = _points == null ? 0 : _points.getInt(pKey);
			}
			if (_value != 0 || status(s, pStoreID, _code) == 2) {
				_list.put(ShopServer.object("BusinessName", _brand.getString("BusinessName"), "Points", _value));
			}
		}
		return _list;
	}
}
