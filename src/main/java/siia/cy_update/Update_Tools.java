/*
 * Process-wide singleton that handles update-check results posted to its main-looper handler. An
 * UPDATA_CLIENT message carrying an Update_UpdataInfo opens a confirm dialog, and the other three
 * codes show toasts. Confirming downloads the APK on a background thread into update.apk in the
 * Storage.getSDCardPath directory, with a progress dialog counting the bytes read, then posts back
 * to dismiss it and start the installer. Any exception dismisses the progress and sends
 * DOWN_ERROR. Every getInstance call swaps in the activity, and dialogs and toasts use whichever
 * one was set last.
 */
package siia.cy_update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import siia.cy_basic.BasicActivity;
import siia.cy_update.modle.Update_UpdataInfo;
import siia.utils.Storage;

/**
 * Shows the result of Update_CheckVersionTask and downloads and installs a new release.
 */
public class Update_Tools {

	/**
	 * Created on the first getInstance call and then kept in a static field for the life of the
	 * process, so all callers share the handler below.
	 */
	private static Update_Tools mInstance;

	BasicActivity mBasicActivity;

	/** 消息类型值 */
	private final int UPDATA_CLIENT = 1000;
	private final int GET_UNDATAINFO_ERROR = 1001;
	private final int DOWN_ERROR = 1002;
	private final int NO_UPDATE = 1003;

	public static Update_Tools getInstance(BasicActivity pActivity) {
		if (mInstance == null) {
			mInstance = new Update_Tools();
		}
		// 每次都替换页面，对话框不使用已销毁的页面
		mInstance.mBasicActivity = pActivity;
		return mInstance;
	}

	public BasicActivity getmBasicActivity() {
		return mBasicActivity;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread,
	 * where dialogs and toasts may be shown; a what value outside the four cases is ignored.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_CLIENT:
				showUpdataDialog((Update_UpdataInfo) msg.obj);
				break;
			case GET_UNDATAINFO_ERROR:
				mBasicActivity.showToastLong("获取服务器更新信息失败");
				break;
			case DOWN_ERROR:
				mBasicActivity.showToastLong("下载新版本失败");
				break;
			case NO_UPDATE:
				mBasicActivity.showToastLong("已是最新版本");
				break;
			}
		}
	};

	/**
	 * 提示升级
	 */
	private void showUpdataDialog(final Update_UpdataInfo pInfo) {
		new AlertDialog.Builder(mBasicActivity)
		.setTitle("发现新版本")
		.setMessage(pInfo.getDescription())
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downLoadApk(pInfo.getUrl());
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	/**
	 * 下载APK，完成后安装
	 */
	private void downLoadApk(final String pUrl) {
		final ProgressDialog _progress = new ProgressDialog(mBasicActivity);
		_progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		_progress.setMessage("正在下载更新");
		_progress.show();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(pUrl).openConnection();
					conn.setConnectTimeout(5000);
					_progress.setMax(conn.getContentLength());
					InputStream is = conn.getInputStream();
					final File file = new File(Storage.getSDCardPath(), "update.apk");
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					int total = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						total += len;
						_progress.setProgress(total);
					}
					fos.close();
					is.close();
					// Posting to the handler moves the dismissal and the installer launch back
					// onto the main thread, after the file has been fully written and closed.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							_progress.dismiss();
							installApk(file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					_progress.dismiss();
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		}.start();
	}

	/**
	 * 安装APK
	 */
	private void installApk(File pFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The APK MIME type makes the system route the file URI to the package installer.
		intent.setDataAndType(Uri.fromFile(pFile), "application/vnd.android.package-archive");
		mBasicActivity.startActivity(intent);
	}
}
