package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldanix.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs on the decode thread: decodes each preview frame it gets as R.id.decode and answers the
 * result handler with R.id.decode_succeeded (obj the Result, data BARCODE_BITMAP a grey
 * thumbnail of the frame) or R.id.decode_failed. R.id.quit ends the thread's looper.
 */
public final class DecodeHandler extends Handler
{
	public static final String BARCODE_BITMAP = "barcode_bitmap";

	private final Handler m_resultHandler;
	private final MultiFormatReader m_multiFormatReader;

	/**
	 * @param vecDecodeFormats formats to look for; null or empty looks for every format
	 * @param strCharacterSet  character set of the code's text; null lets zxing guess
	 */
	public DecodeHandler(Looper looper, Handler resultHandler, Vector<BarcodeFormat> vecDecodeFormats, String strCharacterSet)
	{
		super(looper);
		m_resultHandler = resultHandler;

		// Built once; the same reader and hints serve every frame.
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (vecDecodeFormats != null && !vecDecodeFormats.isEmpty())
		{
			hints.put(DecodeHintType.POSSIBLE_FORMATS, vecDecodeFormats);
		}
		if (strCharacterSet != null)
		{
			hints.put(DecodeHintType.CHARACTER_SET, strCharacterSet);
		}
		m_multiFormatReader = new MultiFormatReader();
		m_multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case R.id.decode:
			{
				// arg1 and arg2 are the width and height, as CameraManager sends them.
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			}

			case R.id.quit:
			{
				// Runs on the decode thread, so it ends that thread's loop and lets
				// quitSynchronously's join return.
				Looper.myLooper().quit();
				break;
			}

			default:
			{
				break;
			}
		}
	}

	/**
	 * Decodes the whole frame; its Y plane (the first width * height bytes of NV21) is the
	 * luminance zxing reads.
	 */
	private void decode(byte[] data, int s32Width, int s32Height)
	{
		// The crop is the full frame, and the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, s32Width, s32Height, 0, 0, s32Width, s32Height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		Result rawResult = null;
		try
		{
			// decodeWithState reuses the hints set in the constructor instead of setting them for
			// each frame.
			rawResult = m_multiFormatReader.decodeWithState(bitmap);
		}
		catch (ReaderException re)
		{
			// no code in this frame
		}
		finally
		{
			// Reset after every attempt, hit or miss, so no reader state carries into the next
			// frame.
			m_multiFormatReader.reset();
		}

		if (rawResult != null)
		{
			Message message = Message.obtain(m_resultHandler, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail is built here on the decode thread, so the main thread only reads it
			// from the Bundle.
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		}
		else
		{
			// A miss carries no data; the result handler answers by asking for the next frame.
			Message.obtain(m_resultHandler, R.id.decode_failed).sendToTarget();
		}
	}
}
