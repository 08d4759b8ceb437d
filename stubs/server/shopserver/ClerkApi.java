/*
 * Part of the replacement server (see ShopServer): clerk name and phone, feedback, clerks and store binding, server.md §3.1 and §3.9.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.Fail;

class ClerkApi {

	static void register(final ShopServer s) {
		s.route("/Api/Clerks/UpdateClerkName", r -> {
			s.need("店员不存在", "clerks", "ClerkUserID", r.get("ClerkUserID")).put("ClerkName", r.get("ClerkName"));
			return "";
		});
		s.route("/Api/Clerks/UpdatePhoneNumber", r -> {
			JSONObject _clerk = s.need("店员不存在", "clerks", "ClerkUserID", r.get("ClerkUserID"));
			String _phone = r.get("PhoneNumber");
			JSONObject _owner = s.find("clerks", "PhoneNumber", _phone);
			if (_owner != null && _owner != _clerk) {
				throw new Fail("该手机号已被使用");
			}
			s.useCode(_phone, r.get("VerificationCode"));
			_clerk.put("PhoneNumber", _phone);
			return "";
		});
		s.route("/Api/Feedback/AddFeedback", r -> {
			if (r.get("Title").length() == 0 && r.get("Content").length() == 0) {
				throw new Fail("反馈内容不能为空");
			}
			s.table("feedback").put(ShopServer.object("ClerkUserID", r.getInt("ClerkUserID"), "Title", r.get("Title"),
					"Content", r.get("Content"), "ContactInformation", r.get("ContactInformation"), "CreateTime",
					ShopServer.now()));
			return "";
		});
		s.route("/api/Clerks/GetStoreEmployeeList", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			JSONArray _clerks = new JSONArray();
			for (JSONObject _clerk : s.where("clerks", "StoreID", r.get("StoreID"), "IsDirector", false)) {
				_clerks.put(ShopServer.object("ClerkUserID", _clerk.getInt("ClerkUserID"), "ClerkName",
						_clerk.getString("ClerkName"), "PhoneNumber", _clerk.getString("PhoneNumber")));
			}
			return _clerks;
		});
		s.route("/Api/Clerks/AddStoreEmployee", r -> {
			String _phone = r.get("PhoneNumber");
			if (s.find("clerks", "PhoneNumber", _phone) != null) {
				throw new Fail("该手机号已注册");
			}
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			s.useCode(_phone, r.get("VerificationCode"));
			AccountApi.newClerk(s, _phone, r.get("Password"), r.get("ClerkName"), r.getInt("StoreID"), false);
			return "";
		});
		s.route("/Api/Clerks/DeleteEmployee", r -> {
			JSONObject _clerk = s.need("店员不存在", "clerks", "ClerkUserID", r.get("ClerkUserID"), "StoreID",
					r.get("StoreID"));
			if (_clerk.getBoolean("IsDirector")) {
				throw new Fail("不能删除店长");
			}
			s.remove("clerks", _clerk);
			return "";
		});
		s.route("/Api/Stores/JoinMainStore", r -> {
			JSONObject _store = s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			JSONObject _main = s.need("总店编号不存在", "stores", "StoreCode", r.get("StoreCode"));
			if (_main == _store) {
				throw new Fail("不能绑定本店");
			}
			JSONObject _request = s.find("bindings", "ChildStoreID", _store.getInt("StoreID"), "MainStoreID",
					_main.getInt("StoreID"));
			if (_request == null) {
				_request = ShopServer.object("ChildStoreID", _store.getInt("StoreID"), "MainStoreID",
						_main.getInt("StoreID"), "Status", 0);
				s.table("bindings").put(_request);
			}
			_request.put("Status", 0);
			return "";
		});
		s.route("/Api/Stores/GetParentStore", r -> {
			JSONObject _bound = s.need("未绑定总店", "bindings", "ChildStoreID", r.get("StoreID"), "Status", 1);
			JSONObject _main = s.find("stores", "StoreID", _bound.getInt("MainStoreID"));
			return ShopServer.object("StoreID", _main.getInt("StoreID"), "StoreName", _main.getString("StoreName"));
		});
		s.route("/api/Stores/GetChildStore", r -> {
			s.need("门店不存在", "stores", "StoreID", r.get("StoreID"));
			JSONArray _children = new JSONArray();
			for (JSONObject _request : s.where("bindings", "MainStoreID", r.get("StoreID"))) {
				JSONObject _child = s.find("stores", "StoreID", _request.getInt("ChildStoreID"));
				_children.put(ShopServer.object("StoreID", _child.getInt("StoreID"), "StoreName",
						_child.getString("StoreName"), "StoreAddress", _child.getString("StoreAddress"), "Status",
						_request.getInt("Status")));
			}
			return _children;
		});
		s.route("/api/Stores/AuditApply", r -> {
			JSONObject _request = s.need("该申请已处理", "bindings", "MainStoreID", r.get("StoreID"), "ChildStoreID",
					r.get("ChildStoreID"), "Status", 0);
			int _status = r.getInt("Status");
			if (_status != 1 && _status != 2) {
				throw new Fail("参数错误: Status");
			}
			_request.put("Status", _status);
			return "";
		});
		s.route("/api/Stores/CancelSonStore", r -> {
			s.remove("bindings", s.need("该店铺不是本店分店", "bindings", "MainStoreID", r.get("StoreID"),
					"ChildStoreID", r.get("ChildStoreID"), "Status", 1));
			return "";
		});
	}
}
