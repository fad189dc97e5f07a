/*
 * Wires click, long-click and press-darkening listeners onto views found by id or passed in
 * directly, returning the view, and converts between dp, pixels and screen measures. TouchDark
 * behaves like ButtonUtil.TouchDark but is a separate instance. Lookups return plain View, so any
 * view type fits, but an id missing from the searched root still ends in a NullPointerException.
 * showRightTopMenu combines dip2px and getStatusHeight to place a popup.
 */
package com.tech.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class ViewUtil
{
    public static final View.OnTouchListener TouchDark = new View.OnTouchListener()
    {
        // Same matrices as in ButtonUtil: -50 on red, green and blue while pressed, identity on
        // release. The view must have a background drawable.
        public final float BT_SELECTED[] =
                new float[] {1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0};
        public final float BT_NOT_SELECTED[] =
                new float[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //设置button的颜色变暗一些
                view.getBackground().mutate().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                view.setBackgroundDrawable(view.getBackground());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //恢复按钮原来的状态
                view.getBackground().mutate().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                view.setBackgroundDrawable(view.getBackground());
            }

            // The event stays unconsumed, so click and long-click handling still run.
            return false;
        }
    };

    /**
     * Overloads taking a View wire that view itself; those taking an id first search the
     * activity's content or the given parent.
     */
    public static View setViewListener(View view, View.OnClickListener onClickListener)
    {
        view.setOnClickListener(onClickListener);
        return view;
    }

    public static View setViewListener(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        View view = activity.findViewById(s32Id);
        view.setOnClickListener(onClickListener);
        return view;
    }

    public static View setViewListener(View viewParent, int s32Id, View.OnClickListener onClickListener)
    {
        View view = viewParent.findViewById(s32Id);
        view.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * If the caller's listener returns true, the normal click does not also fire after a long
     * click.
     */
    public static View setViewLongListener(Activity activity, int s32Id, View.OnLongClickListener onLongClickListener)
    {
        View view = activity.findViewById(s32Id);
        view.setOnLongClickListener(onLongClickListener);
        return view;
    }

    public static View setViewListenerEx(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        View view = activity.findViewById(s32Id);
        view.setOnClickListener(onClickListener);
        view.setOnTouchListener(TouchDark);
        return view;
    }

    public static View setViewListenerEx(View view, View.OnClickListener onClickListener)
    {
        view.setOnClickListener(onClickListener);
        view.setOnTouchListener(TouchDark);
        return view;
    }

    public static View setViewListenerEx(View viewParent, int s32Id, View.OnClickListener onClickListener)
    {
        View view = viewParent.findViewById(s32Id);
        view.setOnClickListener(onClickListener);
        view.setOnTouchListener(TouchDark);
        return view;
    }

    public static View setLayoutListenerEx(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        View view = activity.findViewById(s32Id);
        view.setOnClickListener(onClickListener);
        view.setOnTouchListener(TouchDark);

        return view;
    }

    /**
     * @category 获取手机的宽
     * @param context
     * @return window's width
     */
    public static int getWindowWidth(Context context)
    {
        // Pixel size comes from the default display's metrics for the current orientation, so
        // width and height swap when the screen rotates.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * @category 获取手机的高
     * @param context
     * @return window's height
     */
    public static int getWindowHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     *
     * @category 根据手机的分辨率从 dp(像素密度无关像素) 的单位 转成为 px(像素)
     * @param context
     * @param fDpValue
     * @return int
     */
    public static int dip2px(Context context, float fDpValue)
    {
        final float fScale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive input to the nearest value: 10 dp at
        // density 3 gives 30, and 7.5 dp at density 1.5 gives 11.
        return (int) (fDpValue * fScale + 0.5f);
    }

    /**
     *
     * @category 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素密度无关像素)
     * @param context
     * @param fPxValue
     * @return int
     */
    public static int px2dip(Context context, float fPxValue)
    {
        final float fScale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 47 px at density 3 is 15.67 dp, which gives
        // 16.
        return (int) (fPxValue / fScale + 0.5f);
    }

    /*
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context)
    {
        // Stays at 0 if any reflective step fails, so callers can add it as a height.
        int s32StatusHeight = 0;
        try {
            // Reads the internal status_bar_height field by reflection. Its value is a resource
            // id, which getDimensionPixelSize turns into pixels for the current density.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int s32ResId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            s32StatusHeight = context.getResources().getDimensionPixelSize(s32ResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s32StatusHeight;
    }
    
    public static void showRightTopMenu(Context context, PopupWindow popupMenu, View view)
    {
        // showAtLocation uses view only to find its window. The popup sits 10 dp from the right
        // edge and 10 dp plus the status bar height below the top; at density 3 with a 72 px
        // status bar that is x 30, y 102.
        popupMenu.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, dip2px(context, 10), dip2px(context, 10) + getStatusHeight(context));
    }
}
