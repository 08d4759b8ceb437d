/*
 * Working replacement of the shop-points server that the app talks to (api.shop-points.example):
 * an HTTP server on the JDK's com.sun.net.httpserver with in-memory state loaded from seed.json
 * beside this file. It issues tokens, keeps passwords, sends SMS codes into an outbox (printed, and
 * read by tests through lastCode) and does each call's work on its state, as server.md describes.
 * Tests and the start command run it in-process on 127.0.0.1:80.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

	/** One call of the app: takes the request, returns the envelope's Data or throws Fail. */
	public interface Api {
		Object call(Request pRequest) throws Exception;
	}

	/** A refusal the app shows as 接口返回:<Message>. */
	public static class Fail extends Exception {
		public Fail(String pMessage) {
			super(pMessage);
		}
	}

	/** The parameters of one request and the clerk its token belongs to. */
	public static class Request {
		public final Map<String, String> mParams = new HashMap<String, String>();
		public String mToken;

		public String get(String pName) {
			String _value = mParams.get(pName);
			return _value == null ? "" : _value;
		}

		public int getInt(String pName) throws Fail {
			try {
				return Integer.parseInt(get(pName).trim());
			} catch (NumberFormatException e) {
				throw new Fail("参数错误: " + pName);
			}
		}
	}

	private static ShopServer sInstance;

	private final SecureRandom mRandom = new SecureRandom();
	private final Map<String, Api> mRoutes = new HashMap<String, Api>();
	private final Map<String, Api> mRawRoutes = new HashMap<String, Api>();
	/** token → ClerkUserID of the clerk who logged in with it (0 before login) */
	private final Map<String, Integer> mTokens = new HashMap<String, Integer>();
	/** SMS codes waiting to be used: phone, or phone|brand for member codes → code */
	private final Map<String, String> mCodes = new HashMap<String, String>();
	private final List<String[]> mOutbox = new ArrayList<String[]>();
	private HttpServer mHttp;
	private JSONObject mDb;

	/** Starts the server once per process and restores the seed state. */
	public static synchronized ShopServer start() throws Exception {
		if (sInstance == null) {
			sInstance = new ShopServer();
			sInstance.listen();
		}
		sInstance.reset();
		return sInstance;
	}

	private ShopServer() {
		AccountApi.register(this);
		HomeApi.register(this);
		MemberApi.register(this);
		PromoApi.register(this);
		OrderApi.register(this);
		ReportApi.register(this);
		StoreApi.register(this);
		ClerkApi.register(this);
		rawRoute("/App/update.xml", r -> {
			JSONObject _release = mDb.getJSONObject("release");
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><version>" + _release.getString("version")
					+ "</version><url>http://api.shop-points.example/App/" + _release.getString("apk")
					+ "</url><description>" + _release.getString("description") + "</description></update>";
		});
	}

	/** Publishes a release as the current one: its version, description and APK file. */
	public synchronized void release(String pVersion, String pDescription, String pApk) throws Exception {
		mDb.put("release", object("version", pVersion, "apk", pApk, "description", pDescription));
	}

	private void listen() throws Exception {
		// listens where the app's server name points (127.0.0.1 in the build's hosts file)
		mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.shop-points.example"), 80), 0);
		mHttp.createContext("/", this::handle);
		mHttp.start();
	}

	/** Reloads the seed: every change made since is gone. */
	public synchronized void reset() throws Exception {
		mDb = new JSONObject(new String(read("seed.json"), StandardCharsets.UTF_8));
		mTokens.clear();
		mCodes.clear();
		mOutbox.clear();
	}

	/** Registers an enveloped call that needs a token. Paths match case-insensitively. */
	public void route(String pPath, Api pApi) {
		mRoutes.put(pPath.toLowerCase(), pApi);
	}

	/** Registers a call without envelope and without token; it returns the reply itself. */
	public void rawRoute(String pPath, Api pApi) {
		mRawRoutes.put(pPath.toLowerCase(), pApi);
	}

	// ---- state -------------------------------------------------------------------------------

	/** A table of the state, e.g. "clerks"; seed.json holds every table. */
	public JSONArray table(String pName) {
		return mDb.optJSONArray(pName);
	}

	/** Rows of a table whose fields equal the values, compared as text: key, value, key, value… */
	public List<JSONObject> where(String pTable, Object... pMatch) {
		List<JSONObject> _rows = new ArrayList<JSONObject>();
		JSONArray _table = table(pTable);
		for (int i = 0; i < _table.length(); i++) {
			JSONObject _row = _table.optJSONObject(i);
			boolean _ok = true;
			for (int k = 0; k < pMatch.length; k += 2) {
				_ok &= String.valueOf(pMatch[k + 1]).equals(_row.optString((String) pMatch[k]));
			}
			if (_ok) {
				_rows.add(_row);
			}
		}
		return _rows;
	}

	/** The first row that matches, or null. */
	public JSONObject find(String pTable, Object... pMatch) {
		List<JSONObject> _rows = where(pTable, pMatch);
		return _rows.isEmpty() ? null : _rows.get(0);
	}

	/** The first row that matches, or a Fail with the message. */
	public JSONObject need(String pMessage, String pTable, Object... pMatch) throws Fail {
		JSONObject _row = find(pTable, pMatch);
		if (_row == null) {
			throw new Fail(pMessage);
		}
		return _row;
	}

	public void remove(String pTable, JSONObject pRow) {
		JSONArray _table = table(pTable);
		for (int i = 0; i < _table.length(); i++) {
			if (_table.opt(i) == pRow) {
				_table.remove(i);
				return;
			}
		}
	}

	/** One more than the largest value of the integer key in the table. */
	public int nextId(String pTable, String pKey) {
		int _max = 0;
		JSONArray _table = table(pTable);
		for (int i = 0; i < _table.length(); i++) {
			_max = Math.max(_max, _table.optJSONObject(i).optInt(pKey));
		}
		return _max + 1;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public String randomDigits(int pLength) {
		StringBuilder _builder = new StringBuilder();
		for (int i = 0; i < pLength; i++) {
			_builder.append(mRandom.nextInt(10));
		}
		return _builder.toString();
	}

	/** The clerk who logged in with the request's token, or null. */
	public JSONObject clerkOf(Request pRequest) {
		Integer _clerk = mTokens.get(pRequest.mToken);
		return _clerk == null ? null : find("clerks", "ClerkUserID", _clerk);
	}

	void login(Request pRequest, int pClerkUserID) {
		mTokens.put(pRequest.mToken, pClerkUserID);
	}

	String newToken() {
		String _token = randomDigits(32);
		mTokens.put(_token, 0);
		return _token;
	}

	// ---- SMS ---------------------------------------------------------------------------------

	/** Sends a new random code for the key (a phone, or phone|brand), replacing an older one. */
	public void sendCode(String pKey) {
		String _code = randomDigits(6);
		mCodes.put(pKey, _code);
		mOutbox.add(new String[] {pKey, _code});
		System.out.println("[SMS] " + pKey + " 验证码 " + _code);
	}

	/** Uses up the code sent for the key; a wrong or used code fails. */
	public void useCode(String pKey, String pCode) throws Fail {
		if (pCode.length() == 0 || !pCode.equals(mCodes.get(pKey))) {
			throw new Fail("验证码错误");
		}
		mCodes.remove(pKey);
	}

	/** The last code sent for the key, as the phone would have received it; null if none. */
	public synchronized String lastCode(String pKey) {
		for (int i = mOutbox.size() - 1; i >= 0; i--) {
			if (mOutbox.get(i)[0].equals(pKey)) {
				return mOutbox.get(i)[1];
			}
		}
		return null;
	}

	// ---- HTTP --------------------------------------------------------------------------------

	private synchronized void handle(HttpExchange pExchange) {
		try {
			Request _request = parse(pExchange);
			String _path = pExchange.getRequestURI().getPath().toLowerCase();
			Api _raw = mRawRoutes.get(_path);
			if (_raw != null) {
				try {
					Object _body = _raw.call(_request);
					reply(pExchange, 200, _body instanceof JSONObject ? "application/json; charset=utf-8"
							: "text/xml; charset=utf-8", _body);
				} catch (Fail e) {
					reply(pExchange, 400, "application/json; charset=utf-8", e.getMessage());
				}
				return;
			}
			if (_path.startsWith("/app/") || _path.startsWith("/images/") || _path.startsWith("/pages/")) {
				serveFile(pExchange, pExchange.getRequestURI().getPath());
				return;
			}
			Api _api = mRoutes.get(_path);
			if (_api == null) {
				reply(pExchange, 404, "text/plain; charset=utf-8", "Not Found");
				return;
			}
			if (!mTokens.containsKey(_request.mToken)) {
				reply(pExchange, 401, "text/plain; charset=utf-8", "未授权");
				return;
			}
			JSONObject _envelope = new JSONObject();
			try {
				Object _data = _api.call(_request);
				_envelope.put("Success", true).put("Message", "").put("Data", _data == null ? "" : _data);
			} catch (Fail e) {
				_envelope.put("Success", false).put("Message", e.getMessage()).put("Data", "");
			}
			reply(pExchange, 200, "application/json; charset=utf-8", _envelope);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(pExchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	private Request parse(HttpExchange pExchange) throws Exception {
		Request _request = new Request();
		String _auth = pExchange.getRequestHeaders().getFirst("Authorization");
		_request.mToken = _auth != null && _auth.startsWith("Bearer ") ? _auth.substring(7).trim() : "";
		parseForm(_request.mParams, pExchange.getRequestURI().getRawQuery());
		parseForm(_request.mParams, new String(readAll(pExchange.getRequestBody()), StandardCharsets.UTF_8));
		return _request;
	}

	private static void parseForm(Map<String, String> pInto, String pForm) throws Exception {
		if (pForm == null || pForm.length() == 0) {
			return;
		}
		for (String _pair : pForm.split("&")) {
			int _eq = _pair.indexOf('=');
			String _key = URLDecoder.decode(_eq < 0 ? _pair : _pair.substring(0, _eq), "UTF-8");
			pInto.put(_key, _eq < 0 ? "" : URLDecoder.decode(_pair.substring(_eq + 1), "UTF-8"));
		}
	}

	private void serveFile(HttpExchange pExchange, String pPath) throws Exception {
		String _name = pPath.substring(pPath.lastIndexOf('/') + 1);
		byte[] _bytes = _name.length() == 0 ? null : read("files/" + _name);
		if (_bytes == null) {
			reply(pExchange, 404, "text/plain; charset=utf-8", "Not Found");
			return;
		}
		String _type = _name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: _name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
		reply(pExchange, 200, _type, _bytes);
	}

	private static void reply(HttpExchange pExchange, int pStatus, String pType, Object pBody) throws Exception {
		byte[] _bytes = pBody instanceof byte[] ? (byte[]) pBody : String.valueOf(pBody).getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", pType);
		pExchange.sendResponseHeaders(pStatus, _bytes.length);
		OutputStream _out = pExchange.getResponseBody();
		_out.write(_bytes);
		_out.close();
	}

	static byte[] read(String pName) throws Exception {
		InputStream _in = ShopServer.class.getResourceAsStream(pName);
		return _in == null ? null : readAll(_in);
	}

	private static byte[] readAll(InputStream pIn) throws Exception {
		ByteArrayOutputStream _out = new ByteArrayOutputStream();
		byte[] _buffer = new byte[8192];
		int _len;
		while ((_len = pIn.read(_buffer)) > 0) {
			_out.write(_buffer, 0, _len);
		}
		pIn.close();
		return _out.toByteArray();
	}

	/** Builds a JSON object from key, value pairs, keeping their order. */
	public static JSONObject object(Object... pPairs) throws Exception {
		Map<String, Object> _map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pPairs.length; i += 2) {
			_map.put((String) pPairs[i], pPairs[i + 1]);
		}
		return new JSONObject(_map);
	}
}
