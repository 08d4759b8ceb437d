/*
 * Shows a full-screen web page for a tapped home-page advert, with the address taken from the
 * "IMGHRF" string inside the launching intent's "MBUNDLE" bundle extra. onCreate reads that
 * address and hands it to initionViewes, which sets up the title bar, configures the WebView for
 * scripts, zoom, wide pages and DOM storage, and loads the page. The only active control is the
 * left title button, which closes the screen.
 */
package siia.cy_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import siia.cy_basic.BasicActivity;

public class Home_Frm_Brown extends BasicActivity implements View.OnClickListener {
	private WebView mWebView;
	BasicActivity mBasicActivity;
	LinearLayout bt_left;
	TextView toptext;
	FrameLayout bt_right;
	ImageView img_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_frm_brown);
		mBasicActivity = Home_Frm_Brown.this;
		Intent _intent = getIntent();
		String _Url = _intent.getBundleExtra("MBUNDLE")
				.getString("IMGHRF");
		initionViewes(_Url);
	}

	private void initionViewes(String pURL) {
		bt_right = (FrameLayout) findViewById(R.id.bt_right);
		bt_left = (LinearLayout) findViewById(R.id.bt_left);
		bt_left.setOnClickListener(this);
		toptext = (TextView) findViewById(R.id.toptext);
		img_title = (ImageView) findViewById(R.id.img_title);
		toptext.setText("广告展示");
		// The right title button stays invisible but keeps its space in the layout, so the title
		// remains where the layout puts it.
		bt_right.setVisibility(View.INVISIBLE);
		img_title.setImageResource(R.drawable.point_left);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.requestFocus();
		WebSettings set = mWebView.getSettings();
		// 设置支持JavaScript脚本
		set.setJavaScriptEnabled(true);
		// 设置在js中调用window.open
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置是否支持缩放
		set.setSupportZoom(true);
		// 设置是否支持缩放按钮，必需开启支持缩放开关
		set.setBuiltInZoomControls(true);
		// The wide viewport together with overview mode below lets a page built for desktop width
		// open zoomed out to fit the screen.
		set.setUseWideViewPort(true);
		// 使用默认缓存策略
		set.setCacheMode(WebSettings.LOAD_DEFAULT);
		set.setLoadWithOverviewMode(true);
		set.setAppCacheEnabled(true);
		// 设置是否支持DomStorage
		set.setDomStorageEnabled(true);
		mWebView.loadUrl(pURL);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the new address here and returning true keeps every link and redirect
				// inside this WebView instead of passing it to another app.
				view.loadUrl(url); // 使用当前webview处理跳转
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		// The left title button is the only view given this listener, and tapping it finishes the
		// activity to return to the previous screen.
		if (_id == R.id.bt_left) {
			this.finish();
		}
	}
}
