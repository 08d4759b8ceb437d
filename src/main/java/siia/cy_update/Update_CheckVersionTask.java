/*
 * Checks, meant to run off the main thread, whether the installed app's version name matches the
 * version in an XML document fetched from the app's update URL. run() reads the local version from
 * the package manager, opens an HTTP connection, parses the response with getUpdataInfo and
 * reports to the given Handler: 1003 when equal, 1000 with the parsed info as obj when different,
 * 1001 on any exception.
 */
package siia.cy_update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

import siia.cy_basic.BasicActivity;
import siia.cy_update.modle.Update_UpdataInfo;

public class Update_CheckVersionTask implements Runnable {

	Handler handler;
	BasicActivity mBasicActivity;

	/** 消息类型值 */
	private final int UPDATA_CLIENT = 1000;
	private final int GET_UNDATAINFO_ERROR = 1001;
	private final int DOWN_ERROR = 1002;
	private final int NO_UPDATE = 1003;

	public Update_CheckVersionTask(BasicActivity mBasicActivity, Handler handler) {
		super();
		this.mBasicActivity = mBasicActivity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// 检查当前版本的版本
			String versionname = getVersionName();
			// URL地址

			String path = mBasicActivity.mApp.urlUpdate;

			URL url = new URL(path);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Bounds only the connect phase to five seconds.
			conn.setConnectTimeout(5000);
			InputStream is = conn.getInputStream();

			Update_UpdataInfo info = getUpdataInfo(is);
			// Exact string comparison, so any difference, even a server version lower than the
			// installed one, leads to the update message.
			if (info.getVersion().equals(versionname)) {
				mBasicActivity.proLog("版本号相同无需升级");
				Message msg = new Message();
				msg.what = NO_UPDATE;
				handler.sendMessage(msg);
			} else {
				mBasicActivity.proLog("版本号不同 ,提示用户升级");
				Message msg = new Message();
				msg.what = UPDATA_CLIENT;
				msg.obj = info;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Malformed URLs, network failures and XML parse errors all end here and are reported
			// alike as 1001.
			Message msg = new Message();
			msg.what = GET_UNDATAINFO_ERROR;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * 获取版本名称
	 * 
	 * @return 当前版本的版本
	 * @throws Exception
	 */
	private String getVersionName() throws Exception {
		// 获取packageManager
		PackageManager packageManager = mBasicActivity.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(
				mBasicActivity.getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * 解析更新信息XML（version、url、description）
	 */
	public Update_UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int type = parser.getEventType();
		Update_UpdataInfo info = new Update_UpdataInfo();

		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// Tags are matched by name at any depth; if one repeats, the last occurrence's
				// text wins.
				if ("version".equals(parser.getName())) {
					info.setVersion(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				} else if ("description".equals(parser.getName())) {
					info.setDescription(parser.nextText());
				}
				break;
			}
			// Advances past each event, so the loop ends when the parser reaches END_DOCUMENT.
			type = parser.next();
		}
		return info;
	}

}
