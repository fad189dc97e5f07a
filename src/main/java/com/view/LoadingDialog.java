/*
 * Shows a themed wait dialog: text given to setText is stored and copied into the layout's text
 * view during onCreate.
 */
package com.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldanix.R;

public class LoadingDialog extends Dialog {
	private TextView m_tvText;
	private String m_strText;

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
	}

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Call this before the dialog is first shown; later calls only change the field and never
	 * reach the text view.
	 */
	public void setText(String text) {
		m_strText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wait);
		m_tvText = findViewById(R.id.tv_text);
		m_tvText.setText(m_strText);

		LinearLayout linearLayout = findViewById(R.id.LinearLayout);
		// Alpha 210 of 255 keeps the background mostly opaque.
		linearLayout.getBackground().setAlpha(210);// 0~255透明度值
	}
}
