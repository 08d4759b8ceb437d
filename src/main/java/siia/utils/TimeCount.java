/*
 * Countdown that drives a TextView: each tick disables it and shows the remaining seconds, and
 * finishing re-enables it with a retry label.
 */
package siia.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

	TextView bt_timer;

	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public TimeCount(long millisInFuture, long countDownInterval,TextView v) {
		super(millisInFuture, countDownInterval);
		bt_timer = v;
	}

	@Override
	public void onFinish() {
		bt_timer.setText("重新验证");
		bt_timer.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		bt_timer.setEnabled(false);
		// Integer division truncates, so 59,500 ms left shows 59.
		bt_timer.setText(millisUntilFinished / 1000 + "秒");
	}

}
