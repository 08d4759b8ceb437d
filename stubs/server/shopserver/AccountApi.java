/*
 * Part of the replacement server (see ShopServer): token, clerk accounts and trades, server.md §3.1.
 */
package shopserver;

import org.json.JSONObject;

import shopserver.ShopServer.Fail;

class AccountApi {

	static void register(final ShopServer s) {
		s.rawRoute("/Token", r -> {
			if (!"password".equals(r.get("grant_type"))) {
				throw new Fail("{\"error\":\"unsupported_grant_type\"}");
			}
			return ShopServer.object("access_token", s.newToken(), "token_type", "bearer", "expires_in", 86399);
		});
		s.route("/Api/Clerks/Login", r -> {
			JSONObject _clerk = s.find("clerks", "PhoneNumber", r.get("PhoneNumber"));
			if (_clerk == null || !_clerk.getString("Password").equals(r.get("Password"))) {
				throw new Fail("手机号或密码错误");
			}
			s.login(r, _clerk.getInt("ClerkUserID"));
			return login(_clerk);
		});
		s.route("/Api/Stores/GetStoreType", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			return ShopServer.object("StoreType", storeType(s, r.getInt("StoreID")));
		});
		s.route("/Api/Clerks/GetVerificationCode", r -> {
			String _phone = r.get("phoneNumber");
			if (!isPhone(_phone)) {
				throw new Fail("手机号码格式不正确");
			}
			s.sendCode(_phone);
			return "";
		});
		s.route("/Api/Trade/Get", r -> s.table("trades"));
		s.route("/Api/Clerks/Register", r -> {
			String _phone = r.get("PhoneNumber");
			if (s.find("clerks", "PhoneNumber", _phone) != null) {
				throw new Fail("该手机号已注册");
			}
			s.useCode(_phone, r.get("VerificationCode"));
			int _storeID = s.nextId("stores", "StoreID");
			s.table("stores").put(ShopServer.object("StoreID", _storeID, "StoreCode", String.format("%04d", _storeID),
					"StoreName", r.get("StoreName"), "StoreDirector", r.get("StoreDirector"),
					"StoreAddress", r.get("StoreAddress"), "RegionID", 0, "Latitude", 0, "Longitude", 0,
					"BusinessLicense", r.get("BusinessLicense"), "IdentityCard", r.get("IdentityCard"),
					"TradeID", r.get("TradeID"), "StoreGradeName", "", "PushMessage", true, "NewOrderMessage", true,
					"MessageDistance", 3, "PickeBySelf", false, "StoreDelivery", false));
			JSONObject _clerk = newClerk(s, _phone, r.get("Password"), "", _storeID, true);
			s.login(r, _clerk.getInt("ClerkUserID"));
			return login(_clerk);
		});
		s.route("/Api/Clerks/ResetPassword", r -> {
			JSONObject _clerk = s.need("该手机号未注册", "clerks", "PhoneNumber", r.get("PhoneNumber"));
			s.useCode(r.get("PhoneNumber"), r.get("VerificationCode"));
			if (r.get("Password").length() == 0) {
				throw new Fail("密码不能为空");
			}
			_clerk.put("Password", r.get("Password"));
			return "";
		});
	}

	static JSONObject newClerk(ShopServer s, String pPhone, String pPassword, String pName, int pStoreID,
			boolean pDirector) throws Exception {
		JSONObject _clerk = ShopServer.object("ClerkUserID", s.nextId("clerks", "ClerkUserID"), "PhoneNumber", pPhone,
				"Password", pPassword, "ClerkName", pName, "StoreID", pStoreID, "IsDirector", pDirector);
		s.table("clerks").put(_clerk);
		return _clerk;
	}

	private static JSONObject login(JSONObject pClerk) throws Exception {
		return ShopServer.object("ClerkUserID", pClerk.getInt("ClerkUserID"), "PhoneNumber",
				pClerk.getString("PhoneNumber"), "StoreID", pClerk.getInt("StoreID"), "IsDirector",
				pClerk.getBoolean("IsDirector"));
	}

	/** 2 while bound as a branch; otherwise the store's own type: 1 head office (set in the seed), 3 any other. */
	static int storeType(ShopServer s, int pStoreID) {
		if (s.find("bindings", "ChildStoreID", pStoreID, "Status", 1) != null) {
			return 2;
		}
		return s.find("stores", "StoreID", pStoreID).optInt("StoreType", 3);
	}

	static boolean isPhone(String pPhone) {
		return pPhone.matches("1[3-9]\\d{9}");
	}
}
