package com.tech.custom;

/**
 * Callbacks a footer view takes to show load-more state: error, no more data, loading, or network
 * change.
 */
public interface FooterViewListener {
    /**
     * 加载错误
     *
     * @param strError 要显示的错误信息
     */
    void onError(CharSequence strError);

    /**
     * 无更多数据
     *
     * @param strNoMore 要显示的无更多信息
     */
    void onNoMore(CharSequence strNoMore);

    /**
     * 正在加载中
     */
    void onLoadingMore();

    /**
     * 网络状态改变
     *
     * @param bIsAvailable true->网络可用，false->网络不可用
     */
    void onNetChange(boolean bIsAvailable);
}
