/*
 * Shows short toasts through the context from ApplicationMain.getContext() and keeps at most one:
 * the previous toast is cancelled, so a new tip replaces it instead of queueing behind it.
 */
package com.tech.util;

import android.view.Gravity;
import android.widget.Toast;

import com.daldanix.ApplicationMain;

public class ToastUtil
{
    private static Toast m_toast = null;

    public static void showTips(String string)
    {
        if (m_toast != null) {
            m_toast.cancel();
        }
        
        m_toast = Toast.makeText(ApplicationMain.getContext(), string, Toast.LENGTH_SHORT);
        // Centred, shifted 100 dp vertically, with the offset converted to pixels for the current
        // density.
        m_toast.setGravity(Gravity.CENTER, 0, UiUtil.dp2px(100));
        m_toast.show();
        
    }
    
    public static void showTips(int s32Id)
    {
        if (m_toast != null) {
            m_toast.cancel();
        }
        
        m_toast = Toast.makeText(ApplicationMain.getContext(), ApplicationMain.getContext().getString(s32Id),
            Toast.LENGTH_SHORT);
        m_toast.setGravity(Gravity.CENTER, 0, UiUtil.dp2px(100));
        m_toast.show();
        
    }
}
