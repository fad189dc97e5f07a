/*
 * Converts dp to pixels by screen density with rounding, so 100 dp at density 2.75 gives 275.
 */
package com.tech.util;

import com.daldanix.ApplicationMain;

public class UiUtil
{
    public static int dp2px(int dpValue)
    {
        float scale = ApplicationMain.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }
}
