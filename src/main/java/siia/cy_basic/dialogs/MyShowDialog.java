package siia.cy_basic.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import siia.cy_basic.R;

/**
 * Dialog whose title, message or custom body, and optional positive and negative buttons come from
 * the dialog_show layout. Instances are meant to be made through Builder.
 */
public class MyShowDialog extends Dialog {

	/**
	 * The theme is a style resource id. Builder.create() passes R.style.Dialog here.
	 */
	public MyShowDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyShowDialog(Context context) {
		super(context);
	}

	/**
	 * Collects the text, listeners and optional body view for a MyShowDialog. Each setter returns
	 * this so calls can be chained, and a later call to the same setter replaces the earlier
	 * value.
	 */
	public static class Builder {
            DialogInterface.OnClickListener positiveButtonClickListener;
            DialogInterface.OnClickListener negativeButtonClickListener;

            /**
             * Used to resolve resource ids into text and to obtain the layout inflater, so it must
             * be a Context that can show a dialog.
             */
            private Context context;
            private String title;
            private String message;
            private String positiveButtonText;
            private String negativeButtonText;
            private View contentView;

            public Builder(Context context) {
                this.context = context;
            }

            /**
             * Set the Dialog message from String
             *
             * @param message
             * @return
             */
            public Builder setMessage(String message) {
                    this.message = message;
                    return this;
            }

            /**
             * Set the Dialog message from resource
             *
             * @param message
             * @return
             */
            public Builder setMessage(int message) {
                    // The resource text is read once, when this is called, and stored as a String.
                    this.message = (String) context.getText(message);
                    return this;
            }

            /**
             * Set the Dialog title from resource
             *
             * @param title
             * @return
             */
            public Builder setTitle(int title) {
                    this.title = (String) context.getText(title);
                    return this;
            }

            /**
             * Set the Dialog title from String
             *
             * @param title
             * @return
             */
            public Builder setTitle(String title) {
                    this.title = title;
                    return this;
            }

            /**
             * Set a custom content view for the Dialog. If a message is set, the
             * contentView is not added to the Dialog...
             *
             * @param v
             * @return
             */
            public Builder setContentView(View v) {
                    // Ignored by create() whenever a message is set. The view fills the content
                    // area after its existing children are removed.
                    this.contentView = v;
                    return this;
            }

            /**
             * Set the positive button resource and it's listener
             *
             * @param positiveButtonText
             * @param listener
             * @return
             */
            public Builder setPositiveButton(int positiveButtonText,
                            DialogInterface.OnClickListener listener) {
                    // Passing a listener of null still shows the button with this text, but clicks
                    // do nothing.
                    this.positiveButtonText = (String) context
                                    .getText(positiveButtonText);
                    this.positiveButtonClickListener = listener;
                    return this;
            }

            /**
             * Set the positive button text and it's listener
             *
             * @param positiveButtonText
             * @param listener
             * @return
             */
            public Builder setPositiveButton(String positiveButtonText,
                            DialogInterface.OnClickListener listener) {
                    this.positiveButtonText = positiveButtonText;
                    this.positiveButtonClickListener = listener;
                    return this;
            }

            /**
             * Set the negative button resource and it's listener
             *
             * @param negativeButtonText
             * @param listener
             * @return
             */
            public Builder setNegativeButton(int negativeButtonText,
                            DialogInterface.OnClickListener listener) {
                    // Passing a listener of null still shows the button with this text, but clicks
                    // do nothing.
                    this.negativeButtonText = (String) context
                                    .getText(negativeButtonText);
                    this.negativeButtonClickListener = listener;
                    return this;
            }

            /**
             * Set the negative button text and it's listener
             *
             * @param negativeButtonText
             * @param listener
             * @return
             */
            public Builder setNegativeButton(String negativeButtonText,
                            DialogInterface.OnClickListener listener) {
                    this.negativeButtonText = negativeButtonText;
                    this.negativeButtonClickListener = listener;
                    return this;
            }

            /**
             * Builds a new dialog from the current builder state on each call, using the Dialog
             * style and the dialog_show layout. A null title sets empty text, and a null button
             * text hides that button. A message takes priority over a custom content view, so the
             * view is added only when no message is set. Configure the builder fully before
             * calling this.
             */
            public MyShowDialog create() {
                    LayoutInflater inflater = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // instantiate the dialog with the custom Theme
                    final MyShowDialog dialog = new MyShowDialog(context,
                                    R.style.Dialog);
                    View layout = inflater.inflate(R.layout.dialog_show, null);
                    // The layout is inflated with no parent, so its root layout params are
                    // supplied here: full width, height wrapped to the content.
                    dialog.addContentView(layout, new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // set the dialog title
                    ((TextView) layout.findViewById(R.id.title)).setText(title);
                    // set the confirm button
                    if (positiveButtonText != null) {
                            ((Button) layout.findViewById(R.id.positiveButton))
                                            .setText(positiveButtonText);
                            // A button with text but no listener stays visible and keeps no click
                            // handler, so tapping it does not close the dialog.
                            if (positiveButtonClickListener != null) {
                                    ((Button) layout.findViewById(R.id.positiveButton))
                                                    .setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {
                                                                    // The listener receives the dialog built here and
                                                                    // BUTTON_POSITIVE, so it can tell this button apart
                                                                    // and dismiss the dialog itself.
                                                                    positiveButtonClickListener.onClick(dialog,
                                                                                    DialogInterface.BUTTON_POSITIVE);
                                                            }
                                                    });
                            }
                    } else {
                            // if no confirm button just set the visibility to GONE
                            layout.findViewById(R.id.positiveButton).setVisibility(
                                            View.GONE);
                    }
                    // set the cancel button
                    if (negativeButtonText != null) {
                            ((Button) layout.findViewById(R.id.negativeButton))
                                            .setText(negativeButtonText);
                            if (negativeButtonClickListener != null) {
                                    ((Button) layout.findViewById(R.id.negativeButton))
                                                    .setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {
                                                                    // Same contract as the positive button, with
                                                                    // BUTTON_NEGATIVE as the code.
                                                                    negativeButtonClickListener.onClick(dialog,
                                                                                    DialogInterface.BUTTON_NEGATIVE);
                                                            }
                                                    });
                            }
                    } else {
                            // if no cancel button just set the visibility to GONE
                            layout.findViewById(R.id.negativeButton).setVisibility(
                                            View.GONE);
                    }
                    // set the content message
                    if (message != null) {
                            ((TextView) layout.findViewById(R.id.message)).setText(message);
                    } else if (contentView != null) {
                            // if no message set
                            // add the contentView to the dialog body
                            ((LinearLayout) layout.findViewById(R.id.content))
                                            .removeAllViews();
                            ((LinearLayout) layout.findViewById(R.id.content)).addView(
                                            contentView, new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.FILL_PARENT,
                                                            LinearLayout.LayoutParams.FILL_PARENT));
                    }
                    // This makes the inflated layout the dialog's content view, so everything
                    // configured above is what the dialog shows.
                    dialog.setContentView(layout);
        			// Touches outside the window do not dismiss the dialog; it closes only through
        			// code such as a button listener.
        			dialog.setCanceledOnTouchOutside(false);
                    return dialog;
            }

    }

}
