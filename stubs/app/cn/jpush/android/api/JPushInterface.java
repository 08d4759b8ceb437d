/*
 * Stand-in for the push service SDK, which is not served: no push server is reached. Each call
 * returns at once; an alias is answered with success (code 0) through its callback.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean pDebug) {
	}

	public static void init(Context pContext) {
	}

	public static void resumePush(Context pContext) {
	}

	public static void stopPush(Context pContext) {
	}

	public static void setAlias(Context pContext, String pAlias, TagAliasCallback pCallback) {
		// The callback runs before setAlias returns, on the caller's thread; JPush itself calls
		// back later, once its server replies.
		pCallback.gotResult(0, pAlias, null);
	}
}
