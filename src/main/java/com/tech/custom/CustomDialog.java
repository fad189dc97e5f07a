/*
 * Builds a styled prompt dialog: the Builder collects the title, message and button texts with
 * their listeners, and create inflates the dialog layout, fills it and wires up the buttons. Each
 * setter returns the Builder, so calls can be chained before one final create. The Builder's
 * context both resolves string ids and becomes the dialog's context.
 */
package com.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldanix.R;

/**
 * Prompt dialog with a title, a message and up to two buttons, built through its Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * s32Theme is a style resource; within this class create passes BaseDialogStyle.
     */
    public CustomDialog(Context context, int s32Theme) {
        super(context, s32Theme);
    }

    public static class Builder {
        private Context m_context;
        private String m_strTitle;
        private String m_strMessage;
        private String m_strPositive;
        private String m_strNegative;
        private DialogInterface.OnClickListener m_positiveListener;
        private DialogInterface.OnClickListener m_negativeListener;

        public Builder(Context context) {
            m_context = context;
        }

        /**
         * Resource-id overloads look the text up at call time through the Builder's context. A
         * later setter call replaces the earlier value, whichever overload set it.
         */
        public Builder setTitle(int s32TitleId) {
            m_strTitle = m_context.getString(s32TitleId);
            return this;
        }

        public Builder setTitle(String strTitle) {
            m_strTitle = strTitle;
            return this;
        }

        public Builder setMessage(int s32MessageId) {
            m_strMessage = m_context.getString(s32MessageId);
            return this;
        }

        public Builder setMessage(String strMessage) {
            m_strMessage = strMessage;
            return this;
        }

        /**
         * listener must not be null when a text is given, because create wires the button to call
         * it directly on click.
         */
        public Builder setPositiveButton(int s32TextId, DialogInterface.OnClickListener listener) {
            m_strPositive = m_context.getString(s32TextId);
            m_positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int s32TextId, DialogInterface.OnClickListener listener) {
            m_strNegative = m_context.getString(s32TextId);
            m_negativeListener = listener;
            return this;
        }

        /**
         * A button that was not set is hidden. A click only calls the button's listener; closing
         * the dialog is left to the listener.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(m_context, R.style.BaseDialogStyle);
            // Inflated with no parent, so nothing shows until setContentView below attaches it to
            // the dialog.
            View layout = LayoutInflater.from(m_context).inflate(R.layout.dialog_custom, null);
            dialog.setContentView(layout);

            ((TextView) layout.findViewById(R.id.tv_title)).setText(m_strTitle);
            ((TextView) layout.findViewById(R.id.message)).setText(m_strMessage);

            Button btnPositive = layout.findViewById(R.id.btn_positive);
            // Visibility depends only on whether a text was set. GONE also frees the button's
            // space, so a one-button dialog lays out as if the other button did not exist.
            if (m_strPositive != null) {
                btnPositive.setText(m_strPositive);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured dialog is the one being built, so the listener can dismiss
                        // it. The button constant lets one listener tell the two buttons apart.
                        m_positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            Button btnNegative = layout.findViewById(R.id.btn_negative);
            if (m_strNegative != null) {
                btnNegative.setText(m_strNegative);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
            }

            // Returned without being shown; the caller still has to call show().
            return dialog;
        }
    }
}
