/*
 * Loading indicator: a dialog with a text line and a frame-by-frame animation that starts once the
 * window gets focus.
 */
package siia.cy_basic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

	private ImageView wLoading;
	private TextView text_update;
	private LinearLayout diog;

	String name = "正在加载,请稍候…";

	/**
	 * Views are looked up right after setContentView, so the layout must contain these ids.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.loading_layout);
		diog = (LinearLayout) findViewById(R.id.diog);
		wLoading = (ImageView) findViewById(R.id.welcomeLoading);
		text_update = (TextView) findViewById(R.id.loadErrText);
	}

	public LoadingDialog(Context context) {
		this(context, R.style.dialogNeed);
	}

	/**
	 * The custom text replaces the default one and appears at the next focus change.
	 */
	public LoadingDialog(Context context, int theme, String name) {
		this(context, theme);
		this.name = name;
	}

	/**
	 * Runs on both focus gain and focus loss, each time resetting the text and background and
	 * restarting the animation.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		text_update.setText(name);
		wLoading.setBackgroundResource(R.anim.state_loading_l);
		final AnimationDrawable ad = (AnimationDrawable) wLoading
				.getBackground();
		ad.start();
		super.onWindowFocusChanged(hasFocus);
	}

}
