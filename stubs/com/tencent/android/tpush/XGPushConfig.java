/*
 * Stand-in for the Tencent XG push SDK's XGPushConfig (no served package has the SDK): keeps the
 * debug switch the app sets.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig
{
	static boolean s_bDebug = false;

	/**
	 * Only keeps the flag, unlike the SDK, which also turns on its debug logging.
	 */
	public static void enableDebug(Context context, boolean bDebug)
	{
		s_bDebug = bDebug;
	}
}
