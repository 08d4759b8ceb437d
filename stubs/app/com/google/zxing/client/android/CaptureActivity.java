/*
 * Stand-in for the zxing barcode scanner (a camera device), not the scanner itself. The user types
 * the codes the camera would have read, one per line, and OK returns them: "scan_result" is a
 * String[] when the extra MCONTINUSCAN is true, the first code as a String otherwise. Cancel, back
 * or no code gives RESULT_CANCELED with no data.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CaptureActivity extends Activity {

	private EditText mCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout _layout = new LinearLayout(this);
		_layout.setOrientation(LinearLayout.VERTICAL);
		mCodes = new EditText(this);
		mCodes.setHint("扫描到的条码，每行一个");
		mCodes.setMinLines(4);
		_layout.addView(mCodes);
		Button _ok = new Button(this);
		_ok.setText("确定");
		_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithCodes();
			}
		});
		_layout.addView(_ok);
		Button _cancel = new Button(this);
		_cancel.setText("取消");
		_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		_layout.addView(_cancel);
		setContentView(_layout);
	}

	private void finishWithCodes() {
		ArrayList<String> _codes = new ArrayList<String>();
		for (String _line : mCodes.getText().toString().split("\n")) {
			if (_line.trim().length() > 0) {
				_codes.add(_line.trim());
			}
		}
		if (_codes.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent _data = new Intent();
			if (getIntent().getBooleanExtra("MCONTINUSCAN", false)) {
				_data.putExtra("scan_result", _codes.toArray(new String[0]));
			} else {
				_data.putExtra("scan_result", _codes.get(0));
			}
			setResult(RESULT_OK, _data);
		}
		finish();
	}
}
