package com.tech.custom;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The footer row SwipeRecyclerView puts below the data; a subclass shows the load-more states it
 * is told through FooterViewListener.
 */
public abstract class BaseFooterView extends FrameLayout implements FooterViewListener {
    /**
     * Adds no views of its own; each subclass inflates its own row.
     */
    public BaseFooterView(Context context) {
        super(context);
    }
}
