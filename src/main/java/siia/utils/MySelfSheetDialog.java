/*
 * Builds a dialog of text rows pinned to the bottom of the screen at full width. builder inflates
 * the layout, hides its title and wires the cancel view. addSheetItem queues text with a listener,
 * and show turns each queued item into a clickable row before displaying the dialog. builder must
 * run before show, because show uses the content layout and the dialog that builder creates.
 */
package siia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import siia.cy_basic.R;

/**
 * Bottom sheet of clickable items with a cancel row, from the my_self_actionsheet layout.
 */
public class MySelfSheetDialog {

	private Context mContext;
	private Dialog mDialog;
	private LinearLayout lLayout_content;
	/**
	 * Items collect in insertion order and only become rows when show runs.
	 */
	private ArrayList<SheetItem> mItems = new ArrayList<SheetItem>();

	public MySelfSheetDialog(Context pContext) {
		mContext = pContext;
	}

	public MySelfSheetDialog builder() {
		View _view = LayoutInflater.from(mContext).inflate(R.layout.my_self_actionsheet, null);
		lLayout_content = (LinearLayout) _view.findViewById(R.id.lLayout_content);
		_view.findViewById(R.id.my_self_dialog_title).setVisibility(View.GONE);
		_view.findViewById(R.id.my_self_dialog_off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
		mDialog.setContentView(_view);
		Window _window = mDialog.getWindow();
		// Bottom-left gravity with zero offsets and a MATCH_PARENT width stretch the sheet along
		// the whole bottom edge.
		_window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams _params = _window.getAttributes();
		_params.x = 0;
		_params.y = 0;
		_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		_window.setAttributes(_params);
		return this;
	}

	public MySelfSheetDialog addSheetItem(String pText, SheetItemColor pColor, OnSheetItemClickListener pListener) {
		mItems.add(new SheetItem(pText, pListener));
		return this;
	}

	public void show() {
		for (int i = 0; i < mItems.size(); i++) {
			// The index is copied into a final local so each row's listener reports its own
			// position, counted from 0 in add order.
			final int _index = i;
			final SheetItem _item = mItems.get(i);
			TextView _text = new TextView(mContext);
			_text.setText(_item.mText);
			_text.setTextSize(18);
			_text.setGravity(Gravity.CENTER);
			_text.setPadding(0, 30, 0, 30);
			_text.setBackgroundResource(R.drawable.my_self_image_selector);
			_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the listener runs, so a listener that opens another
					// dialog is not covered by this one.
					mDialog.dismiss();
					_item.mListener.onClick(_index);
				}
			});
			lLayout_content.addView(_text, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		mDialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
	}

	private static class SheetItem {
		String mText;
		OnSheetItemClickListener mListener;

		SheetItem(String pText, OnSheetItemClickListener pListener) {
			mText = pText;
			mListener = pListener;
		}
	}
}
