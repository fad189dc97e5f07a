/*
 * Finds buttons and layouts by resource id in an activity or under a parent view, attaches the
 * given click listener and returns the view for further setup. Every method ending in Ex, along
 * with setButtonTouchListener(Activity, int) and showButtonAndListenerEx, also attaches the shared
 * TouchDark listener, which darkens the background while the view is pressed. A missing id ends in
 * a NullPointerException. An id that names a view of another type ends in a ClassCastException at
 * the assignment.
 */
package com.tech.util;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ButtonUtil
{
    /**
     * One instance serves every view it is attached to. It holds only the two constant matrices,
     * and the tint itself lives on each view's own background.
     */
    public static final View.OnTouchListener TouchDark = new View.OnTouchListener()
    {
        // Read as an Android 4x5 ColorMatrix, the red, green and blue rows each add -50 to their
        // channel and alpha is untouched, so a pixel of (200, 120, 30) becomes (150, 70, 0) after
        // clamping.
        public final float BT_SELECTED[] =
                new float[] {1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0};
        // This is the identity matrix, so applying it leaves colours as they were and undoes the
        // darkening.
        public final float BT_NOT_SELECTED[] =
                new float[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
        // The view needs a background drawable: with none, getBackground() returns null and the
        // first DOWN throws a NullPointerException.
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // DOWN darkens; UP, or a CANCEL such as when the finger slides out of a scrolling
            // list, restores. The background is mutated first, so views sharing its drawable
            // resource stay as they are.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //设置button的颜色变暗一些
                v.getBackground().mutate().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                v.setBackgroundDrawable(v.getBackground());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //恢复按钮原来的状态
                v.getBackground().mutate().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                v.setBackgroundDrawable(v.getBackground());
            }

            // Returning false leaves the event unconsumed, so the view still handles it and the
            // click listener fires on release.
            return false;
        }
    };

    
    public static Button setButtonListener(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        Button button = activity.findViewById(s32Id);
        button.setOnClickListener(onClickListener);
        
        return button;
    }
    
    /**
     * A view holds one touch listener, so TouchDark replaces any touch listener set earlier.
     */
    public static Button setButtonListenerEx(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        Button button = activity.findViewById(s32Id);
        button.setOnClickListener(onClickListener);
        button.setOnTouchListener(TouchDark);
        
        return button;
    }
    
    public static Button setButtonListener(View view, int s32Id, View.OnClickListener onClickListener)
    {
        Button button = view.findViewById(s32Id);
        button.setOnClickListener(onClickListener);
        
        return button;
    }
    
    public static Button setButtonListenerEx(View view, int s32Id, View.OnClickListener onClickListener)
    {
        Button button = view.findViewById(s32Id);
        button.setOnClickListener(onClickListener);
        button.setOnTouchListener(TouchDark);
        
        return button;
    }
    
    public static ImageButton setImageButtonListener(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        ImageButton button = activity.findViewById(s32Id);
        button.setOnClickListener(onClickListener);
        
        return button;
    }
    
    public static ImageButton setImageButtonListener(View view, int s32Id, View.OnClickListener onClickListener)
    {
        ImageButton button = view.findViewById(s32Id);
        button.setOnClickListener(onClickListener);
        
        return button;
    }
    
    public static Button setButtonTouchListener(Activity activity, int s32Id)
    {
        Button button = activity.findViewById(s32Id);
        button.setOnTouchListener(TouchDark);
        
        return button;
    }
    
    /**
     * s32TitleId must be a string resource id, since setText(int) resolves it through the
     * resources; an unknown id throws Resources.NotFoundException.
     */
    public static Button showButtonAndListenerEx(Activity activity, int s32Id, int s32TitleId, View.OnClickListener onClickListener)
    {
        Button button = activity.findViewById(s32Id);
        button.setVisibility(View.VISIBLE);
        button.setText(s32TitleId);
        button.setOnClickListener(onClickListener);
        button.setOnTouchListener(TouchDark);
        
        return button;
    }
    
    /**
     * Puts the caller's listener in place of TouchDark; a later Ex call on the same button swaps
     * TouchDark back in.
     */
    public static Button setButtonTouchListener(Activity activity, int s32Id, View.OnTouchListener onTouchListener)
    {
        Button button = activity.findViewById(s32Id);
        button.setOnTouchListener(onTouchListener);
        
        return button;
    }
    
    public static LinearLayout setLayoutListenerEx(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        LinearLayout layout = activity.findViewById(s32Id);
        layout.setOnClickListener(onClickListener);
        layout.setOnTouchListener(TouchDark);
        
        return layout;
    }
    
    public static LinearLayout setLayoutListener(Activity activity, int s32Id, View.OnClickListener onClickListener)
    {
        LinearLayout layout = activity.findViewById(s32Id);
        layout.setOnClickListener(onClickListener);
        
        return layout;
    }
    
    /**
     * RelativeLayout counterpart of setLayoutListenerEx, searched under a parent view rather than
     * an activity.
     */
    public static RelativeLayout setRelativeLayoutEx(View view, int s32Id, View.OnClickListener onClickListener)
    {
        RelativeLayout layout = view.findViewById(s32Id);
        layout.setOnClickListener(onClickListener);
        layout.setOnTouchListener(TouchDark);
        
        return layout;
    }
}
