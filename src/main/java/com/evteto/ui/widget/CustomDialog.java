/*
 * Builds a themed dialog from the dialog_custom layout. The Builder collects the title, message
 * and up to two button labels with listeners; create() inflates the layout, fills the text, wires
 * or hides each button and sets the content view. The caller then shows the dialog returned by
 * create().
 */
package com.evteto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evteto.R;

/**
 * 自定义对话框：标题、内容、确定和取消按钮，由Builder设置后create()生成
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			// The dialog is created first so that the button handlers can pass it to their
			// listeners.
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			//从xml文件中获取视图
			View layout = View.inflate(context, R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.custom_dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.custom_dialog_message)).setText(message);
			TextView positiveButton = (TextView) layout.findViewById(R.id.custom_dialog_positive);
			TextView negativeButton = (TextView) layout.findViewById(R.id.custom_dialog_negative);
			// 没有设置的按钮不显示
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A button with a label but no listener does nothing when tapped, and the
						// dialog stays open.
						if (positiveButtonClickListener != null) {
							// The dialog is passed with the standard button constant, like a
							// platform dialog; dismissing it is up to the listener.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					}
				});
			} else {
				// A button whose text was never set is removed from the layout rather than left
				// empty.
				positiveButton.setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
