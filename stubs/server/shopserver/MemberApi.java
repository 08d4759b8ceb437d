/*
 * Part of the replacement server (see ShopServer): members and points, server.md §3.4.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Fail;

class MemberApi {

	static void register(final ShopServer s) {
		s.route("/Api/Business/GetBusinessByStoreJoined", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("id"));
			JSONArray _brands = new JSONArray();
			for (JSONObject _brand : joinedBrands(s, r.get("id"))) {
				_brands.put(ShopServer.object("BusinessCode", _brand.getString("BusinessCode"), "BusinessName",
						_brand.getString("BusinessName")));
			}
			return _brands;
		});
		s.route("/Api/Member/GetVerificationCode", r -> {
			String _phone = r.get("phoneNumber");
			if (!AccountApi.isPhone(_phone)) {
				throw new Fail("手机号码格式不正确");
			}
			if (s.find("accounts", "PhoneNumber", _phone, "BusinessCode", r.get("businessID")) != null) {
				throw new Fail("该会员已注册该品牌");
			}
			s.sendCode(_phone + "|" + r.get("businessID"));
			return "";
		});
		s.route("/api/Member/GetMemberNameByPhone", r -> {
			return s.need("会员不存在", "members", "PhoneNumber", r.get("phoneNum")).getString("MemberName");
		});
		s.route("/Api/Member/RegisterFromStore", r -> {
			String _phone = r.get("PhoneNumber");
			String _brand = r.get("BusinessID");
			if (s.find("accounts", "PhoneNumber", _phone, "BusinessCode", _brand) != null) {
				throw new Fail("该会员已注册该品牌");
			}
			s.need("门店未加盟该品牌", "storeBrands", "StoreID", r.get("StoreID"), "BusinessCode", _brand, "Status", 2);
			s.useCode(_phone + "|" + _brand, r.get("VerificationCode"));
			int _storeID = r.getInt("StoreID");
			int _clerkID = r.getInt("StoreClerkID");
			String _now = ShopServer.now();
			if (s.find("members", "PhoneNumber", _phone) == null) {
				s.table("members").put(ShopServer.object("PhoneNumber", _phone, "MemberName", r.get("MemberName"),
						"MemberSex", r.get("MemberSex"), "RecommenderPhone", r.get("RecommenderPhone"), "StoreID",
						_storeID, "ClerkUserID", _clerkID, "CreateTime", _now));
			}
			s.table("accounts").put(ShopServer.object("PhoneNumber", _phone, "BusinessCode", _brand, "Points", 0,
					"StoreID", _storeID, "ClerkUserID", _clerkID, "CreateTime", _now));
			return "";
		});
		s.route("/Api/Member/GetMemberPoints", r -> {
			JSONObject _member = s.find("members", "PhoneNumber", r.get("PhoneNumber"));
			if (_member == null) {
				return new JSONArray();
			}
			int _total = 0;
			JSONArray _list = new JSONArray();
			for (JSONObject _account : s.where("accounts", "PhoneNumber", r.get("PhoneNumber"))) {
				String _code = _account.getString("BusinessCode");
				if (!joined(s, r.get("StoreID"), _code)) {
					continue;
				}
				_total += _account.getInt("Points");
				_list.put(ShopServer.object("BusinessCode", _code, "BusinessName",
						s.find("brands", "BusinessCode", _code).getString("BusinessName"), "MemberName",
						_member.getString("MemberName"), "Points", _account.getInt("Points")));
			}
			return ShopServer.object("TotalPoints", _total, "PointsList", _list);
		});
		s.route("/Api/Member/GetMemberPointsByBusiness", r -> {
			s.need("会员不存在", "accounts", "PhoneNumber", r.get("PhoneNumber"), "BusinessCode", r.get("BusinessCode"));
			List<JSONObject> _rows = s.where("ledger", "PhoneNumber", r.get("PhoneNumber"), "BusinessCode",
					r.get("BusinessCode"));
			// newest first; of two rows at the same minute the later one first
			List<JSONObject> _sorted = new ArrayList<JSONObject>();
			for (int i = _rows.size() - 1; i >= 0; i--) {
				_sorted.add(_rows.get(i));
			}
			_sorted.sort((a, b) -> b.optString("CreateTime").compareTo(a.optString("CreateTime")));
			JSONArray _lines = new JSONArray();
			for (JSONObject _row : _sorted) {
				_lines.put(ShopServer.object("CreateTime", _row.getString("CreateTime"), "Integral", _row.getInt("Points")));
			}
			return _lines;
		});
		s.route("/Api/Member/RackUpPoints", r -> {
			JSONArray _codes;
			try {
				_codes = new JSONArray(r.get("PointsCodes"));
			} catch (Exception e) {
				throw new Fail("参数错误: PointsCodes");
			}
			credit(s, r.get("PhoneNumber"), _codes, r.getInt("StoreID"), r.getInt("ClerkUser"), "code");
			return "";
		});
	}

	/**
	 * Credits the points codes to the member's accounts at their brands, all or nothing: each code
	 * must exist unused, its brand must be joined by the store and the member must have an account
	 * there. Marks the codes used and adds a ledger row per brand and the store's points.
	 */
	static void credit(ShopServer s, String pPhone, JSONArray pCodes, int pStoreID, int pClerkID, String pSource)
			throws Exception {
		// all or nothing: every code is checked before any is used
		List<JSONObject> _used = new ArrayList<JSONObject>();
		Map<String, Integer> _byBrand = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < pCodes.length(); i++) {
			String _text = pCodes.optString(i).trim();
			JSONObject _code = s.find("pointsCodes", "Code", _text, "UsedBy", "");
			if (_code == null || _used.contains(_code)) {
				throw new Fail("积分码无效或已使用: " + _text);
			}
			String _brand = _code.getString("BusinessCode");
			if (!joined(s, pStoreID, _brand)) {
				throw new Fail("门店未加盟该品牌: " + _text);
			}
			if (s.find("accounts", "PhoneNumber", pPhone, "BusinessCode", _brand) == null) {
				throw new Fail("会员未注册该品牌: " + _text);
			}
			_used.add(_code);
			Integer _sum = _byBrand.get(_brand);
			_byBrand.put(_brand, (_sum == null ? 0 : _sum) + _code.getInt("Points"));
		}
		String _now = ShopServer.now();
		for (JSONObject _code : _used) {
			_code.put("UsedBy", pPhone).put("StoreID", pStoreID).put("ClerkUserID", pClerkID).put("UsedTime", _now);
		}
		for (Map.Entry<String, Integer> _entry : _byBrand.entrySet()) {
			JSONObject _account = s.find("accounts", "PhoneNumber", pPhone, "BusinessCode", _entry.getKey());
			_account.put("Points", _account.getInt("Points") + _entry.getValue());
			s.table("ledger").put(ShopServer.object("PhoneNumber", pPhone, "BusinessCode", _entry.getKey(), "Points",
					_entry.getValue(), "CreateTime", _now, "StoreID", pStoreID, "ClerkUserID", pClerkID, "Source",
					pSource));
			JSONObject _points = s.find("storePoints", "StoreID", pStoreID, "BusinessCode", _entry.getKey());
			if (_points == null) {
				_points = ShopServer.object("StoreID", pStoreID, "BusinessCode", _entry.getKey(), "Cumulative", 0,
						"Available", 0);
				s.table("storePoints").put(_points);
			}
			_points.put("Cumulative", _points.getInt("Cumulative") + _entry.getValue());
			_points.put("Available", _points.getInt("Available") + _entry.getValue());
		}
	}

	/** Whether the store has joined the brand (Status 2). */
	static boolean joined(ShopServer s, Object pStoreID, String pBusinessCode) {
		return s.find("storeBrands", "StoreID", pStoreID, "BusinessCode", pBusinessCode, "Status", 2) != null;
	}

	/** The brands the store has joined. */
	static List<JSONObject> joinedBrands(ShopServer s, Object pStoreID) throws Exception {
		List<JSONObject> _brands = new ArrayList<JSONObject>();
		for (JSONObject _join : s.where("storeBrands", "StoreID", pStoreID, "Status", 2)) {
			_brands.add(s.find("brands", "BusinessCode", _join.getString("BusinessCode")));
		}
		return _brands;
	}
}
