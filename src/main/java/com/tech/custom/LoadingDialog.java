/*
 * Shows a themed waiting dialog with one line of text. setText stores the text, and onCreate
 * builds the dialog_wait layout, puts that text in its label and makes the panel background partly
 * see-through.
 */
package com.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldanix.R;

public class LoadingDialog extends Dialog {
    private String  m_strText;
    private TextView m_tvText;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    private LoadingDialog(Context context, int s32Theme) {
        super(context, s32Theme);
    }

    public void setText(String str) {
        m_strText = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);

        m_tvText = findViewById(R.id.tv_text);
        // The stored text is read only here, when the dialog is created, so setText must be called
        // before the dialog is first shown.
        m_tvText.setText(m_strText);

        LinearLayout linearLayout = findViewById(R.id.LinearLayout);
        linearLayout.getBackground().setAlpha(210);
    }
}
