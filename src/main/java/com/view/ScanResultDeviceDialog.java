/*
 * Builds a dialog in the BaseDialogStyle theme from a view the caller supplies. The Builder holds
 * the content view and an optional cancel listener, and create() applies both to a new dialog.
 * Each setter returns the builder so calls can be chained, and create() is called last.
 */
package com.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.daldanix.R;

public class ScanResultDeviceDialog extends Dialog {

	public ScanResultDeviceDialog(Context context, int theme) {
		super(context, theme);
	}

	public ScanResultDeviceDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		DialogInterface.OnCancelListener cancelListener;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setOnCancelListener(
				DialogInterface.OnCancelListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		public ScanResultDeviceDialog create() {
			ScanResultDeviceDialog dialog = new ScanResultDeviceDialog(
					context, R.style.BaseDialogStyle);
			dialog.setContentView(contentView);
			// A cancel handler is attached only when a listener was set, and it passes the
			// cancelled dialog on to that listener.
			if (null != cancelListener) {
				dialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						cancelListener.onCancel(dialog);
					}
				});
			}
			return dialog;
		}
	}
}
