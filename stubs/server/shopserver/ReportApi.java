/*
 * Part of the replacement server (see ShopServer): reports, server.md §3.8.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ReportApi {

	static void register(final ShopServer s) {
		s.route("/api/Report/GetClerkPoint", r -> {
			String _from = from(r);
			int _storeID = store(s, r);
			JSONArray _rows = new JSONArray();
			for (JSONObject _clerk : s.where("clerks", "StoreID", _storeID)) {
				for (JSONObject _brand : MemberApi.joinedBrands(s, _storeID)) {
					_rows.put(ShopServer.object("ClerkName", _clerk.getString("ClerkName"), "BusinessName",
							_brand.getString("BusinessName"), "MemberNumber",
							members(s, _storeID, _clerk.get("ClerkUserID"), _brand, _from), "Points",
							points(s, _storeID, _clerk.get("ClerkUserID"), _brand, _from)));
				}
			}
			return _rows;
		});
		s.route("/api/Report/GetStorePoint", r -> {
			String _from = from(r);
			int _storeID = store(s, r);
			JSONArray _rows = new JSONArray();
			for (JSONObject _brand : MemberApi.joinedBrands(s, _storeID)) {
				_rows.put(ShopServer.object("BusinessName", _brand.getString("BusinessName"), "MemberNumber",
						members(s, _storeID, null, _brand, _from), "Points", points(s, _storeID, null, _brand, _from)));
			}
			return _rows;
		});
		s.route("/api/Report/GetChildStorePoints", r -> {
			String _from = from(r);
			int _storeID = store(s, r);
			if (AccountApi.storeType(s, _storeID) != 1) {
				throw new ShopServer.Fail("非主店");
			}
			JSONArray _rows = new JSONArray();
			for (JSONObject _binding : s.where("bindings", "MainStoreID", _storeID, "Status", 1)) {
				int _childID = _binding.getInt("ChildStoreID");
				JSONObject _child = s.find("stores", "StoreID", _childID);
				for (JSONObject _brand : MemberApi.joinedBrands(s, _childID)) {
					_rows.put(ShopServer.object("StoreName", _child.getString("StoreName"), "BusinessName",
							_brand.getString("BusinessName"), "MemberNumber",
							members(s, _childID, null, _brand, _from), "Points",
							points(s, _childID, null, _brand, _from)));
				}
			}
			return _rows;
		});
		s.route("/api/Report/GetClerkMemberByStoreID", r -> {
			String _from = from(r);
			int _storeID = store(s, r);
			JSONArray _rows = new JSONArray();
			for (JSONObject _brand : MemberApi.joinedBrands(s, _storeID)) {
				for (JSONObject _clerk : s.where("clerks", "StoreID", _storeID)) {
					_rows.put(ShopServer.object("BusinessName", _brand.getString("BusinessName"), "ClerkName",
							_clerk.getString("ClerkName"), "MemberNumber",
							members(s, _storeID, _clerk.get("ClerkUserID"), _brand, _from)));
				}
			}
			return _rows;
		});
	}

	/** The start of the period that datetype names (1 = 7, 2 = 30, 3 = 90 days back), as "yyyy-MM-dd HH:mm". */
	private static String from(ShopServer.Request pRequest) throws Exception {
		int _days;
		switch (pRequest.get("datetype").trim()) {
			case "1":
				_days = 7;
				break;
			case "2":
				_days = 30;
				break;
			case "3":
				_days = 90;
				break;
			default:
				throw new ShopServer.Fail("datetype 参数错误");
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - _days * 86400000L));
	}

	private static int store(ShopServer s, ShopServer.Request pRequest) throws Exception {
		return s.need("门店不存在", "stores", "StoreID", pRequest.get("StoreID")).getInt("StoreID");
	}

	/** Brand accounts opened at the store (by the clerk, unless null) since pFrom. */
	private static int members(ShopServer s, int pStoreID, Object pClerkUserID, JSONObject pBrand, String pFrom)
			throws Exception {
		int _count = 0;
		for (JSONObject _account : s.where("accounts", "StoreID", pStoreID, "BusinessCode",
				pBrand.getString("BusinessCode"))) {
			if (inPeriod(_account, pClerkUserID, pFrom)) {
				_count++;
			}
		}
		return _count;
	}

	/** Points credited by code or online order at the store (by the clerk, unless null) since pFrom. */
	private static int points(ShopServer s, int pStoreID, Object pClerkUserID, JSONObject pBrand, String pFrom)
			throws Exception {
		int _sum = 0;
		for (JSONObject _entry : s.where("ledger", "StoreID", pStoreID, "BusinessCode",
				pBrand.getString("BusinessCode"))) {
			String _source = _entry.optString("Source");
			if ((_source.equals("code") || _source.equals("online")) && inPeriod(_entry, pClerkUserID, pFrom)) {
				_sum += _entry.getInt("Points");
			}
		}
		return _sum;
	}

	private static boolean inPeriod(JSONObject pRow, Object pClerkUserID, String pFrom) {
		return (pClerkUserID == null || String.valueOf(pClerkUserID).equals(pRow.optString("ClerkUserID")))
				&& pRow.optString("CreateTime").compareTo(pFrom) >= 0;
	}
}
