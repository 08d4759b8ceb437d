/*
 * Shared helper singleton for one private preference file, JSON lookups, screen navigation, money
 * formatting and phone checks. Preference reads and writes pick the typed accessor from the
 * runtime type of the default or the value, and treat anything other than Boolean or Integer as a
 * string. Navigation intents carry an optional Bundle under MBUNDLE, and result launches use
 * MFORRESULT as the request code.
 */
package siia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 公共工具：偏好设置、JSON取值、页面跳转
 */
public class MyProUtils {

	public static final String MBUNDLE = "MBUNDLE";

	private static final String PREFERENCES = "SIIA";

	public static final int MFORRESULT = 9001;

	private static MyProUtils mInstance = new MyProUtils();

	public static MyProUtils getInstance() {
		return mInstance;
	}

	private SharedPreferences getPreferences(Context pContext) {
		return pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * 按默认值的类型读取偏好设置
	 */
	@SuppressWarnings("unchecked")
	public <T> T getSharePreference(Context pContext, String pKey, T pDefault) {
		SharedPreferences _preferences = getPreferences(pContext);
		// A missing key returns the default itself, so the cast below only runs on stored values.
		if (!_preferences.contains(pKey)) {
			return pDefault;
		}
		Object _value;
		if (pDefault instanceof Boolean) {
			_value = _preferences.getBoolean(pKey, (Boolean) pDefault);
		} else if (pDefault instanceof Integer) {
			_value = _preferences.getInt(pKey, (Integer) pDefault);
		} else {
			// A default that is neither Boolean nor Integer goes through getString with its text
			// form, which matches how setSharePreference stores such values.
			_value = _preferences.getString(pKey, String.valueOf(pDefault));
		}
		return (T) _value;
	}

	public void setSharePreference(Context pContext, String pKey, Object pValue) {
		SharedPreferences.Editor _editor = getPreferences(pContext).edit();
		if (pValue instanceof Boolean) {
			_editor.putBoolean(pKey, (Boolean) pValue);
		} else if (pValue instanceof Integer) {
			_editor.putInt(pKey, (Integer) pValue);
		} else {
			_editor.putString(pKey, String.valueOf(pValue));
		}
		_editor.commit();
	}

	/**
	 * 取JSON项，缺失或为null时返回默认值
	 */
	public Object getJsonItem(JSONObject pObj, String pKey, Object pDefault) {
		Object _value = pObj.opt(pKey);
		// opt returns null for a missing key and JSONObject.NULL for an explicit JSON null; both
		// fall back to the default.
		if (_value == null || _value == JSONObject.NULL) {
			return pDefault;
		}
		return _value;
	}

	public void pass(final Activity pActivity, final Class<?> pClass) {
		pass(pActivity, pClass, null);
	}

	/**
	 * 跳转并关闭当前页面
	 */
	public void pass(final Activity pActivity, final Class<?> pClass, final Bundle pBundle) {
		// Posting to the UI thread lets background callers navigate, and finish runs right after
		// startActivity so the current screen leaves the back stack.
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pActivity.startActivity(getIntent(pActivity, pClass, pBundle));
				pActivity.finish();
			}
		});
	}

	public void passNoFinish(Activity pActivity, Class<?> pClass) {
		pActivity.startActivity(new Intent(pActivity, pClass));
	}

	public void passNoFinish(Activity pActivity, Class<?> pClass, Bundle pBundle) {
		pActivity.startActivity(getIntent(pActivity, pClass, pBundle));
	}

	public void passNoFinishForResult(Activity pActivity, Class<?> pClass, Bundle pBundle) {
		pActivity.startActivityForResult(getIntent(pActivity, pClass, pBundle), MFORRESULT);
	}

	private Intent getIntent(Activity pActivity, Class<?> pClass, Bundle pBundle) {
		Intent _intent = new Intent(pActivity, pClass);
		if (pBundle != null) {
			_intent.putExtra(MBUNDLE, pBundle);
		}
		return _intent;
	}

	/**
	 * 金额保留两位小数
	 */
	public String getMoneyString(String pMoney) {
		// Trims, then rounds half-up to two places: " 12.345 " becomes "12.35" and "7" becomes
		// "7.00". A non-numeric string throws NumberFormatException.
		return new BigDecimal(pMoney.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public String getVersionName(Context pContext) throws Exception {
		return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
	}

	/**
	 * 是否为手机号码
	 */
	public boolean isMobileNum(String pPhone) {
		// Accepts exactly eleven digits starting with 1 whose second digit is 3 to 9: 13800000000
		// passes and 12800000000 fails.
		return pPhone != null && pPhone.matches("^1[3-9]\\d{9}$");
	}
}
