package com.tech.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldanix.R;

/**
 * Footer row with a spinner while loading and one line of text for no more data, an error or a
 * lost network.
 */
public class SimpleFooterView extends BaseFooterView {
    private ProgressBar     m_progressBar;          // 加载中
    private TextView        m_tvText;               // 提示信息

    public SimpleFooterView(Context context) {
        super(context);
        // The layout is attached under this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_footer_view, this);
        m_progressBar = findViewById(R.id.footer_view_progressbar);
        m_tvText = findViewById(R.id.footer_view_tv);
        // The row spans the list's width so the layout's centred content sits in the middle.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoadingMore() {
        // Loading shows the spinner alone. The text is hidden, not cleared, so the last message
        // stays set.
        m_progressBar.setVisibility(VISIBLE);
        m_tvText.setVisibility(GONE);
    }

    @Override
    public void onNoMore(CharSequence strNoMore) {
        showText(strNoMore);
    }

    @Override
    public void onError(CharSequence strError) {
        showText(strError);
    }

    /**
     * A lost network is shown as text; once it is back the row shows loading again.
     */
    @Override
    public void onNetChange(boolean bIsAvailable) {
        if (bIsAvailable) {
            onLoadingMore();
        } else {
            // The same fixed text for any lost network; the caller supplies none.
            showText("网络不可用");
        }
    }

    /**
     * Every text state goes through here: spinner hidden, text shown.
     */
    private void showText(CharSequence str) {
        m_progressBar.setVisibility(GONE);
        m_tvText.setVisibility(VISIBLE);
        m_tvText.setText(str);
    }
}
