package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zxing.camera.CameraManager;

/**
 * Lies over the camera preview: darkens everything outside the framing rectangle and outlines
 * the rectangle.
 */
public final class ViewfinderView extends View
{
	/**
	 * The mask is drawn with a translucent colour so the preview stays visible through it.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;
	private static final int FRAME_WIDTH = 2;

	private final Paint m_paint;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		Rect frame = CameraManager.get().getFramingRect();
		int s32Width = getWidth();
		int s32Height = getHeight();

		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setColor(MASK_COLOR);
		// The four mask strips tile the view around the frame without overlapping. Top and bottom
		// span the full width, and the two side strips span only the frame's height, so no area is
		// darkened twice.
		canvas.drawRect(0, 0, s32Width, frame.top, m_paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, m_paint);
		canvas.drawRect(frame.right, frame.top, s32Width, frame.bottom, m_paint);
		canvas.drawRect(0, frame.bottom, s32Width, s32Height, m_paint);

		// The single paint is shared by the fill and the outline, so its style, width and colour
		// are set again on every draw.
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(FRAME_WIDTH);
		m_paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, m_paint);
	}

	/**
	 * Redraws the viewfinder, for example when scanning starts again.
	 */
	public void drawViewfinder()
	{
		invalidate();
	}
}
